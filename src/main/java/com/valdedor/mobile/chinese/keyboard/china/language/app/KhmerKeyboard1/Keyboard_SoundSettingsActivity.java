/*
 * Binds the seven sound rows from the layout and gives each its own touch listener built over this
 * activity. SettingsTest shows the behaviour: a touch pressed on a row's right end and released
 * there plays that row's raw sound, while one released elsewhere plays nothing.
 */
package com.valdedor.mobile.chinese.keyboard.china.language.app.KhmerKeyboard1;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.valdedor.mobile.chinese.keyboard.china.language.app.R;

/**
 * Lists the key sounds. A touch released on a row's play icon plays that row's sound.
 */
public class Keyboard_SoundSettingsActivity extends Activity {

    /**
     * Package-private so SettingsTest can send touches to each row; all are null until onCreate
     * runs.
     */
    TextView androidText;
    TextView hardText;
    TextView iphoneText;
    TextView samsungText;
    TextView typewriterText;
    TextView waterText;
    TextView woodText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.khmerkeyboard_activity_sound_settings);
        androidText = findViewById(R.id.android_sound);
        hardText = findViewById(R.id.hard_sound);
        iphoneText = findViewById(R.id.iphone_sound);
        samsungText = findViewById(R.id.samsung_sound);
        typewriterText = findViewById(R.id.typewriter_sound);
        waterText = findViewById(R.id.water_sound);
        woodText = findViewById(R.id.wood_sound);
        // Each row gets its own listener type; in SettingsTest the rows from android to wood pair
        // with the raw sounds of the same names, in this order.
        androidText.setOnTouchListener(new AndroidSoundTouchListener(this));
        hardText.setOnTouchListener(new HardSoundTouchListener(this));
        iphoneText.setOnTouchListener(new IphoneSoundTouchListener(this));
        samsungText.setOnTouchListener(new SamsungSoundTouchListener(this));
        typewriterText.setOnTouchListener(new TypewriterSoundTouchListener(this));
        waterText.setOnTouchListener(new WaterSoundTouchListener(this));
        woodText.setOnTouchListener(new WoodSoundTouchListener(this));
    }
}
