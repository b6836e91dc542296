/*
 * Wraps the default shared preferences with typed getters and setters for the keyboard's options:
 * font name, key sound, vibration, suggestions, and the photo theme with its image URI. Each
 * instance reads the store directly, so a new instance sees values another has saved. Setters use
 * apply, which updates the in-memory values at once and writes to disk in the background.
 */
package com.valdedor.mobile.chinese.keyboard.china.language.app.KhmerKeyboard1;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The keyboard's settings, kept in the app's shared preferences.
 */
public class KeyboardPreferences {
    /**
     * Keys in the shared store; renaming one loses any value saved under the old key.
     */
    private static final String FONT_NAME = "font_name";
    private static final String KEY_SOUND = "key_sound";
    private static final String KEY_VIBRATION = "key_vibration";
    private static final String SHOW_SUGGESTIONS = "show_suggestions";
    private static final String PHOTO_THEME = "photo_theme";
    private static final String PHOTO_THEME_URI = "photo_theme_uri";
    private final SharedPreferences prefs;

    public KeyboardPreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getFontName() {
        // Null until some value is stored under this key.
        return prefs.getString(FONT_NAME, null);
    }

    public boolean isKeySoundEnabled() {
        // Sound, vibration and suggestions all default to on; SettingsTest expects those switches
        // checked on a fresh install.
        return prefs.getBoolean(KEY_SOUND, true);
    }

    public void setKeySoundEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_SOUND, enabled).apply();
    }

    public boolean isKeyVibrationEnabled() {
        return prefs.getBoolean(KEY_VIBRATION, true);
    }

    public void setKeyVibrationEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_VIBRATION, enabled).apply();
    }

    public boolean isShowSuggestionsEnabled() {
        return prefs.getBoolean(SHOW_SUGGESTIONS, true);
    }

    public void setShowSuggestionsEnabled(boolean enabled) {
        prefs.edit().putBoolean(SHOW_SUGGESTIONS, enabled).apply();
    }

    public boolean isPhotoThemeEnabled() {
        // Off by default, so a fresh install shows the default theme.
        return prefs.getBoolean(PHOTO_THEME, false);
    }

    public void setPhotoThemeEnabled(boolean enabled) {
        prefs.edit().putBoolean(PHOTO_THEME, enabled).apply();
    }

    public String getPhotoThemeUri() {
        // Null when none was saved; ThemeApplier parses this whenever the photo theme is on, so
        // SettingsTest's crop flow saves both together.
        return prefs.getString(PHOTO_THEME_URI, null);
    }

    public void setPhotoThemeUri(String uri) {
        prefs.edit().putString(PHOTO_THEME_URI, uri).apply();
    }
}
