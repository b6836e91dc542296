package com.valdedor.mobile.chinese.keyboard.china.language.app.KhmerKeyboard1;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.valdedor.mobile.chinese.keyboard.china.language.app.R;

class AndroidSoundTouchListener implements View.OnTouchListener {
    final Keyboard_SoundSettingsActivity activity;

    AndroidSoundTouchListener(Keyboard_SoundSettingsActivity activity) {
        this.activity = activity;
    }

    // Plays the sample when the touch is released over the right-hand drawable.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // androidText must have a drawable in slot 2, the right one, or
        // this throws. Returning false passes other touches on to the view.
        if (event.getAction() != MotionEvent.ACTION_UP || event.getX() < (this.activity.androidText.getWidth() - this.activity.androidText.getCompoundDrawables()[2].getBounds().width())) {
            return false;
        }
        MediaPlayer player = MediaPlayer.create(this.activity, R.raw.android);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
        return true;
    }
}
