/*
 * Hosts the app's four bottom tabs. onCreate inflates activity_bottom, hands tab selection to a
 * BottomNavListener built over this activity, then selects Home so that listener runs once at
 * start. isInputMethodEnabled reports whether this app's keyboard is turned on, and the tests show
 * that Home's screen depends on exactly that.
 */
package com.valdedor.mobile.chinese.keyboard.china.language.app;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The launcher screen: four bottom tabs, whose BottomNavListener shows each tab's screen in
 * frame_layout. Home is selected at start.
 */
public class BottomActivity extends AppCompatActivity {

    FirebaseAnalytics analytics;
    /**
     * Package-private; the tests expect it to be the very fragment that is placed in frame_layout.
     */
    Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavListener(this));
        // Must come after the listener is attached, since selecting the item is what makes the
        // listener put Home's screen in place.
        navigation.setSelectedItemId(R.id.navigation_home);
    }

    /**
     * True when any enabled input method belongs to this app's package.
     */
    boolean isInputMethodEnabled() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Matches on package only, so any input method this app declares counts; an empty list
        // falls through to false.
        for (InputMethodInfo method : imm.getEnabledInputMethodList()) {
            if (method.getPackageName().equals(getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
