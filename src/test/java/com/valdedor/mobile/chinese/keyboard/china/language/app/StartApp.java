/*
 * Builds BottomActivity through Robolectric with the Choreographer paused, calls
 * HomeTest.frames(100), then prints the selected navigation tab's title and, depth first, each
 * visible non-empty text of the activity and of the latest dialog.
 */
package com.valdedor.mobile.chinese.keyboard.china.language.app;

import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test: starts BottomActivity under Robolectric as a device would and prints what the screen
 * shows. Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        ShadowChoreographer.setPaused(true);
        BottomActivity activity = Robolectric.setupActivity(BottomActivity.class);
        HomeTest.frames(100);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        System.out.println("Selected tab: " + navigation.getMenu().findItem(navigation.getSelectedItemId()).getTitle());
        print(activity.getWindow().getDecorView());
        // Robolectric keeps only the most recent dialog here, so at most one dialog is printed,
        // after the activity's own views.
        if (ShadowDialog.getLatestDialog() != null) {
            System.out.println("Dialog:");
            print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // A view that is invisible or gone hides its whole subtree, so the walk stops there and
        // none of its texts print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and subclasses of TextView such as Button print here too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
