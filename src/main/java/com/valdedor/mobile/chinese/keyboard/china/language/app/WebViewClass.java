/*
 * Makes a WebView the whole screen and loads the page named by the privacy_policy_url string;
 * SettingsTest expects that to be a page bundled in the assets.
 */
package com.valdedor.mobile.chinese.keyboard.china.language.app;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the privacy policy.
 */
public class WebViewClass extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getString(R.string.privacy_policy_url));
    }
}
