/*
 * First setup screen, shown while this app's keyboard is not yet enabled. onCreateView loads an
 * interstitial into adView, starts the hint animations and hands taps on the enable layout to
 * AnimationClickListener. That listener, together with KeyboardSettingsAdListener, uses adView and
 * opens the system input-method settings with request code 0. onActivityResult then checks whether
 * the keyboard is now enabled and, if so, starts a new BottomActivity and finishes the current
 * one.
 */
package com.valdedor.mobile.chinese.keyboard.china.language.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.valdedor.mobile.chinese.keyboard.china.language.app.data.PrefsHelper;

import java.util.List;

public class EnableKeyboardFragment extends Fragment {


    PrefsHelper prefs;
    TextView firstText;
    TextView secondText;
    /**
     * Package-visible so the click and ad listeners can test isLoaded, show the ad and request a
     * new one after it closes.
     */
    InterstitialAd adView;
    private ImageView handImage;
    private Animation zoomAnimation;
    int index = 0;

    public static EnableKeyboardFragment newInstance() {
        return new EnableKeyboardFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // A fresh interstitial is built on every view creation, so a recreated view starts loading
        // its own ad.
        adView = new InterstitialAd(getContext());
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
// Initiate a generic request to load it with an ad
        adView.loadAd(new AdRequest.Builder().build());


        View view = inflater.inflate(R.layout.khmerkeyboard_activity_keyboard_enable, container, false);

        handImage = view.findViewById(R.id.act_keyboard_iv_hand);
        prefs = PrefsHelper.getInstance(getContext());

        zoomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);


        YoYo.with(Techniques.Pulse).delay(2000).repeat(100).playOn(handImage);
        // Building the dialog advances the shared launch count even when the dialog does not show.
        new RateDialog(getActivity(), 6);

        RelativeLayout relativeLayout=  view.findViewById(R.id.layout_enable);
        // The listener keeps this fragment so its callbacks can reach adView and start activities
        // for a result here.
        relativeLayout.setOnClickListener(new AnimationClickListener(this,relativeLayout));
        firstText = (TextView) view.findViewById(R.id.text1);
        secondText = (TextView) view.findViewById(R.id.text2);
        YoYo.with(Techniques.ZoomInLeft).repeat(0).pivot(0, 100).delay(1000).playOn(firstText);
        YoYo.with(Techniques.ZoomInRight).repeat(0).pivot(100, 1).delay(1000).playOn(secondText);

        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checking RESULT_CANCELED means any return from settings without an explicit
        // result passes this check.
        if (requestCode == 0 && resultCode == Activity.RESULT_CANCELED) {


            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            List<InputMethodInfo> ims = imm.getEnabledInputMethodList();
            // Matching by package name covers any input method this app declares. The enabled list
            // comes from the system, so it reflects the choice just made in settings.
            for (InputMethodInfo method : ims) {
                if (method.getPackageName().equals(getActivity().getPackageName())) {

                    startActivity(new Intent(getActivity(), BottomActivity.class));
                    getActivity().finish();

                }

            }


        }
    }

}
