/*
 * Builds a lone TextView naming the theme in use from KeyboardPreferences, then has
 * ThemeUtils.ThemeApplier put the saved photo behind it as the window background.
 */
package com.valdedor.mobile.chinese.keyboard.china.language.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.valdedor.mobile.chinese.keyboard.china.language.app.KhmerKeyboard1.KeyboardPreferences;

/**
 * Shows the keyboard theme in use: the photo theme as this screen's background, or the default.
 */
public class Keyboard_ThemeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView themeText = new TextView(this);
        themeText.setText(new KeyboardPreferences(this).isPhotoThemeEnabled() ? "Photo theme in use" : "Default theme in use");
        setContentView(themeText);
        // Passes this activity because the applier casts its context to Activity to reach the
        // window.
        ThemeUtils.ThemeApplier.apply(this);
    }
}
