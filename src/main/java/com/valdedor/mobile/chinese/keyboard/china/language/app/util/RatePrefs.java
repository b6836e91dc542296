/*
 * Keeps the rating prompt's launch count and rated flag in a private preferences file of their
 * own, separate from the default preferences the other settings use.
 */
package com.valdedor.mobile.chinese.keyboard.china.language.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The rating prompt's state: how many launches were counted, and whether the app was rated.
 */
public class RatePrefs {
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String RATED = "rated";
    private final SharedPreferences prefs;

    public RatePrefs(Context context) {
        // Named file in private mode, so these two values never mix with KeyboardPreferences'
        // keys.
        prefs = context.getSharedPreferences("rate_prefs", Context.MODE_PRIVATE);
    }

    public int getLaunchCount() {
        return prefs.getInt(LAUNCH_COUNT, 0);
    }

    public void incrementLaunchCount() {
        // Reads the current count, 0 when unset, and stores one more; HomeTest shows each new
        // RateDialog counts one launch this way.
        prefs.edit().putInt(LAUNCH_COUNT, getLaunchCount() + 1).apply();
    }

    public boolean isRated() {
        return prefs.getBoolean(RATED, false);
    }

    public void setRated(boolean rated) {
        prefs.edit().putBoolean(RATED, rated).apply();
    }
}
