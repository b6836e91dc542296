/*
 * Listener set on EnableKeyboardFragment's interstitial after the Tada animation; once the ad is
 * closed it carries on with the setup that the ad interrupted.
 */
package com.valdedor.mobile.chinese.keyboard.china.language.app;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class KeyboardSettingsAdListener extends AdListener {

    final AnimationClickListener.AnimationEndCallback owner;

    KeyboardSettingsAdListener(AnimationClickListener.AnimationEndCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
        // Same steps as the no-ad path in AnimationEndCallback: settings with request code 0, then
        // the explicit dialog broadcast, then a new ad request, since a shown interstitial must be
        // loaded again before it can show.
        owner.outer.fragment.startActivityForResult(
                new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
        Intent dialogIntent = new Intent(owner.outer.fragment.getActivity(), Keyboard_DialogReceiver.class);
        dialogIntent.setAction("com.receiver.dialog");
        owner.outer.fragment.getActivity().sendBroadcast(dialogIntent);
        owner.outer.fragment.adView.loadAd(new AdRequest.Builder().build());
    }
}
