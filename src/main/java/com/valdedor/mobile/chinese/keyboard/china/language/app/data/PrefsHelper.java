/*
 * Lazily builds one PrefsHelper per process over the default shared preferences; getInstance is
 * synchronized so two threads can't each create one.
 */
package com.valdedor.mobile.chinese.keyboard.china.language.app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * One instance over the app's shared preferences.
 */
public class PrefsHelper {
    private static PrefsHelper instance;
    private final SharedPreferences prefs;

    private PrefsHelper(Context context) {
        // Holds the application context rather than the caller's, so the static instance doesn't
        // keep an activity alive.
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static synchronized PrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsHelper(context);
        }
        return instance;
    }
}
