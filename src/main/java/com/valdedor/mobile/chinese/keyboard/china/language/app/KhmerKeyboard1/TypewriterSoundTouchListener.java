package com.valdedor.mobile.chinese.keyboard.china.language.app.KhmerKeyboard1;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.valdedor.mobile.chinese.keyboard.china.language.app.R;

class TypewriterSoundTouchListener implements View.OnTouchListener {
    final Keyboard_SoundSettingsActivity activity;

    TypewriterSoundTouchListener(Keyboard_SoundSettingsActivity activity) {
        this.activity = activity;
    }

    // Plays the sample when the touch is released over the right-hand drawable.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // typewriterText needs a right compound drawable in slot 2, or this
        // throws. Returning false leaves other touches to the view.
        if (event.getAction() != MotionEvent.ACTION_UP || event.getX() < (this.activity.typewriterText.getWidth() - this.activity.typewriterText.getCompoundDrawables()[2].getBounds().width())) {
            return false;
        }
        MediaPlayer player = MediaPlayer.create(this.activity, R.raw.typewriter);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
        return true;
    }
}
