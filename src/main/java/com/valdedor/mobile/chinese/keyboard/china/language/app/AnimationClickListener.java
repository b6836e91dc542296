/*
 * Handles taps on EnableKeyboardFragment's enable layout. It plays a short Tada animation, and
 * when that ends it shows the fragment's interstitial if one is loaded; otherwise it goes straight
 * to the system input-method settings and broadcasts the dialog intent. Either way it attaches a
 * KeyboardSettingsAdListener, which does those same settings steps once a shown ad is closed.
 */
package com.valdedor.mobile.chinese.keyboard.china.language.app;

import android.animation.Animator;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class AnimationClickListener implements View.OnClickListener {

    final EnableKeyboardFragment fragment;
    final RelativeLayout layout;

    AnimationClickListener(EnableKeyboardFragment fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }


    @Override
    public void onClick(View v) {
        // The end callback, not the click itself, drives the ad or settings step.
        YoYo.with(Techniques.Tada).onEnd(new AnimationEndCallback()).duration(700).repeat(1).playOn(layout);

    }

    class AnimationEndCallback implements YoYo.AnimatorCallback {
        // enclosing listener, reached by the ad listener once the ad is closed
        final AnimationClickListener outer = AnimationClickListener.this;

        @Override
        public void call(Animator animator) {
            if (fragment.adView.isLoaded())
                fragment.adView.show();
            else {
                // Request code 0 is what EnableKeyboardFragment.onActivityResult checks for when
                // the user comes back.
                fragment.startActivityForResult(
                        new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
                Intent dialogIntent = new Intent(fragment.getActivity(), Keyboard_DialogReceiver.class);
                dialogIntent.setAction("com.receiver.dialog");
                fragment.getActivity().sendBroadcast(dialogIntent);
            }
            fragment.adView.setAdListener(new KeyboardSettingsAdListener(this));
        }
    }
}
