/*
 * Fills the whole screen with one TextView holding the help_text string; it keeps no state and
 * reads no settings.
 */
package com.valdedor.mobile.chinese.keyboard.china.language.app.KhmerKeyboard1;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.valdedor.mobile.chinese.keyboard.china.language.app.R;

/**
 * Shows how to enable and switch to this keyboard, and what the Settings rows do.
 */
public class Keyboard_HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView helpText = new TextView(this);
        // Taken from resources, so localized strings apply; SettingsTest compares the shown text
        // with this same resource.
        helpText.setText(R.string.help_text);
        setContentView(helpText);
    }
}
