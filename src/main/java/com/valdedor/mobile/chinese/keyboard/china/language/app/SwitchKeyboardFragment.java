/*
 * Second setup screen, for when the keyboard is enabled but may not be the selected one.
 * onCreateView loads an interstitial, starts the hint animations, builds a RateDialog and wires
 * the four rows. Switching goes through SwitchClickListener and AdCloseListener to the system
 * input-method picker, while the settings, share and more-apps rows set the static actionTaken
 * flag. The switch row flashes in an endless loop, since each run's end callback starts the next,
 * until onDestroyView clears switchLayout and stops the current run.
 */
package com.valdedor.mobile.chinese.keyboard.china.language.app;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.valdedor.mobile.chinese.keyboard.china.language.app.data.PrefsHelper;

import java.util.ArrayList;

public class SwitchKeyboardFragment extends Fragment implements YoYo.AnimatorCallback {
    /**
     * Process-wide flag, set true by each row listener here, by SwitchClickListener and by
     * BottomNavListener's share and more items. Being static, it outlives any one fragment
     * instance.
     */
    public static Boolean actionTaken = false;
    ImageView handImage;
    TextView firstText;
    TextView secondText;


    int index = 0;
    int count = 0;
    InputMethodManager inputMethodManager;
    ArrayList<String> items = new ArrayList<>();
    PrefsHelper prefs;
    LinearLayout switchLayout;

    LinearLayout switchDetailsLayout;
    LinearLayout settingsLayout;
    LinearLayout themesLayout;
    LinearLayout moreAppsLayout;
    /**
     * Used by SwitchClickListener and AdCloseListener, which show it, swap in a listener and
     * reload it after it closes.
     */
    InterstitialAd adView;
    /**
     * Handle to the flash run in progress, kept so onDestroyView can stop it.
     */
    YoYo.YoYoString flash;

    public static boolean isPackageOfComponent(String name, String packageName) {
        // Null or empty names give false. Otherwise the flattened component, such as "pkg/.Ime",
        // is split and its package "pkg" is compared.
        return !TextUtils.isEmpty(name) && ComponentName.unflattenFromString(name).getPackageName().equals(packageName);
    }

    public static boolean isDefaultKeyboard(Context context) {
        // The secure DEFAULT_INPUT_METHOD setting holds the selected keyboard's component, so this
        // is true only while this app's keyboard is the active one.
        return isPackageOfComponent(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD), context.getPackageName());
    }

    public static SwitchKeyboardFragment newInstance() {

        return new SwitchKeyboardFragment();
    }

    /**
     * switchLayout is null until onCreateView runs and after onDestroyView, and no animation plays
     * then.
     */
    private void startFlashAnimation() {
        if (switchLayout != null)
            flash = YoYo.with(Techniques.Flash).onEnd(this).duration(3500).repeat(1).playOn(switchLayout);
    }

    final void showInputPicker() {
        // The manager is looked up again on each call, so the fragment must still be attached to
        // an activity.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showInputMethodPicker();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

  // As on the enable screen, each view creation loads a new interstitial under the same unit id.
  adView = new InterstitialAd(getContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
// Initiate a generic request to load it with an ad
        adView.loadAd(new AdRequest.Builder().build());
        prefs = PrefsHelper.getInstance(getContext());



        View view = inflater.inflate(R.layout.khmerkeyboard_activity_keyboad_switch, container, false);
        handImage = view.findViewById(R.id.act_keyboard_switch_iv_hand);
        YoYo.with(Techniques.Pulse).repeat(100).delay(1000).playOn(handImage);

        firstText = view.findViewById(R.id.text1);
        secondText = view.findViewById(R.id.text2);
        firstText.setVisibility(View.VISIBLE);

        YoYo.with(Techniques.ZoomInLeft).repeat(0).pivot(0, 100).delay(1000).playOn(firstText);
        YoYo.with(Techniques.ZoomInRight).repeat(0).pivot(100, 1).delay(1000).playOn(secondText);

        // switchLayout must be assigned before startFlashAnimation; otherwise the first run would
        // be skipped and flash would be left null for onDestroyView.
        switchLayout = view.findViewById(R.id.layout_switch);
        switchDetailsLayout = view.findViewById(R.id.layout_switch_details);
        settingsLayout = view.findViewById(R.id.keyboard_settings);
        themesLayout = view.findViewById(R.id.keyboard_themes);
        moreAppsLayout = view.findViewById(R.id.more_apps);

        new RateDialog(getActivity(), 6);
        startFlashAnimation();
        // Debug trace of whether this keyboard is the selected one; nothing else uses the result.
        Log.d("TAG", isDefaultKeyboard(getActivity()) ? "true" : "false");
        switchLayout.setOnClickListener(new SwitchClickListener(this));
        settingsLayout.setOnClickListener(new SettingsClickListener());
        // The themes row is given the share listener, so it opens the share chooser.
        themesLayout.setOnClickListener(new ShareClickListener());
        moreAppsLayout.setOnClickListener(new MoreAppsClickListener());
        return view;
    }

    /**
     * Ends the flash loop with its view. switchLayout is cleared first, so the stopped animation's
     * onEnd starts no new one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        switchLayout = null;
        flash.stop();
    }

    @Override
    public void call(Animator animator) {
        // Each finished flash run starts the next, giving a loop of 3.5 s runs until switchLayout
        // is cleared.
        startFlashAnimation();


    }


    class SettingsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            actionTaken = true;
            // KeyboardSettingsFragment is the Settings tab, which BottomNavListener shows.
            ((BottomNavigationView) getActivity().findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_setting);
        }
    }

    class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            actionTaken = true;
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            // The link is built from the running package name, so it matches the installed app.
            String shareBody = "Download soft keyboard from the below link : \n http://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
            share.putExtra(Intent.EXTRA_SUBJECT, "Subject here");
            share.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(share, "Sharing Option"));
        }
    }

    class MoreAppsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            actionTaken = true;
            // Without an app that opens the link, a toast is shown instead of a crash.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample%20Studio%20Ltd.&hl=en")));
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(getActivity(), "Unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
    }
}
