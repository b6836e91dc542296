/*
 * Handles taps on the switch row: marks actionTaken, shows the loaded interstitial or else the
 * input-method picker, and attaches AdCloseListener so the picker also follows a closed ad.
 */
package com.valdedor.mobile.chinese.keyboard.china.language.app;

import android.view.View;

class SwitchClickListener implements View.OnClickListener {

    final SwitchKeyboardFragment fragment;

    SwitchClickListener(SwitchKeyboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SwitchKeyboardFragment.actionTaken = true;

        if (fragment.adView.isLoaded())
            fragment.adView.show();
        else
            fragment.showInputPicker();

        fragment.adView.setAdListener(new AdCloseListener(this));
    }
}
