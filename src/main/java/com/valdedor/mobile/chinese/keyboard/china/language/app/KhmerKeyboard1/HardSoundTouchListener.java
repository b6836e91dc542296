package com.valdedor.mobile.chinese.keyboard.china.language.app.KhmerKeyboard1;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.valdedor.mobile.chinese.keyboard.china.language.app.R;

class HardSoundTouchListener implements View.OnTouchListener {
    final Keyboard_SoundSettingsActivity activity;

    HardSoundTouchListener(Keyboard_SoundSettingsActivity activity) {
        this.activity = activity;
    }

    // Plays the sample when the touch is released over the right-hand drawable.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // hardText must carry a right drawable, slot 2, or this throws.
        // Returning false leaves other touches to the view.
        if (event.getAction() != MotionEvent.ACTION_UP || event.getX() < (this.activity.hardText.getWidth() - this.activity.hardText.getCompoundDrawables()[2].getBounds().width())) {
            return false;
        }
        MediaPlayer player = MediaPlayer.create(this.activity, R.raw.hard);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
        return true;
    }
}
