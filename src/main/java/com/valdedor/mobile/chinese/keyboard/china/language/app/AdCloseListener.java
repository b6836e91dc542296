/*
 * Ad listener for SwitchKeyboardFragment's interstitial: when the ad is dismissed it opens the
 * system input-method picker and requests a fresh ad, so the next tap on the switch row can show
 * one again.
 */
package com.valdedor.mobile.chinese.keyboard.china.language.app;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class AdCloseListener extends AdListener {

    final SwitchClickListener owner;

    AdCloseListener(SwitchClickListener owner) {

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
        owner.fragment.showInputPicker();
        owner.fragment.adView.loadAd(new AdRequest.Builder().build());
    }
}
