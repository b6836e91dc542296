/*
 * Routes bottom-navigation selections for BottomActivity. The home and settings items swap the
 * fragment in R.id.frame_layout and record it in activity.currentFragment, while share and more
 * start external activities and set SwitchKeyboardFragment.actionTaken. Every branch returns true,
 * unknown ids included, which tells the navigation view to show the item as selected.
 */
package com.valdedor.mobile.chinese.keyboard.china.language.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valdedor.mobile.chinese.keyboard.china.language.app.KhmerKeyboard1.KeyboardSettingsFragment;
import com.valdedor.mobile.chinese.keyboard.china.language.app.util.FontLoader;

class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    final BottomActivity activity;

    BottomNavListener(BottomActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.navigation_home:


                // Home refreshes the activity's analytics instance and builds a RateDialog, which
                // advances the launch count and may show itself. The chosen fragment's
                // onCreateView builds another one, so a single home selection advances the count
                // twice.
                activity.analytics = FirebaseAnalytics.getInstance(activity);
                new RateDialog(activity, 6);

                FontLoader.applyFont(activity, "DEFAULT", "fonts/simpo.ttf");


                // Picks the setup step: if this app's keyboard is already enabled the user is sent
                // to switching, otherwise to enabling it.
                if (activity.isInputMethodEnabled())
                    fragment = SwitchKeyboardFragment.newInstance();
                else
                    fragment = EnableKeyboardFragment.newInstance();
                // currentFragment must be set before the transaction, because replace reads it
                // back from the activity.
                activity.currentFragment = fragment;
                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame_layout, activity.currentFragment);
                fragmentTransaction.commit();


                return true;
            case R.id.navigation_setting:
                fragment = KeyboardSettingsFragment.newInstance();
                activity.currentFragment = fragment;
                FragmentTransaction fragmentTransaction1 = activity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction1.replace(R.id.frame_layout, activity.currentFragment);
                fragmentTransaction1.commit();
                return true;
            case R.id.navigation_share:
                SwitchKeyboardFragment.actionTaken = true;
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                // The share text carries a store link built from the running package name, so it
                // follows the installed app id.
                String shareBody = "Download Urdu Keyboard for free : \n http://play.google.com/store/apps/details?id=" + activity.getPackageName();
                share.putExtra(Intent.EXTRA_SUBJECT, "Subject here");
                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                activity.startActivity(Intent.createChooser(share, "Sharing Option"));
                return true;
            case R.id.navigation_more:
                SwitchKeyboardFragment.actionTaken = true;
                // A device with nothing that handles the link gets a toast instead of a crash.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Apps")));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(activity, "Unable to find market app", Toast.LENGTH_LONG).show();
                }
                return true;
            default:

                return true;
        }
    }


}
