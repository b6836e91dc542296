/*
 * Shows one long toast telling the user to switch this keyboard on in the list; it keeps no state
 * and ignores the intent's extras.
 */
package com.valdedor.mobile.chinese.keyboard.china.language.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Sent com.receiver.dialog as input method settings open: tells the user what to do there.
 */
public class Keyboard_DialogReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // HomeTest matches this text exactly, so changing it breaks that test.
        Toast.makeText(context, "Turn this keyboard on in the list that has just opened", Toast.LENGTH_LONG).show();
    }
}
