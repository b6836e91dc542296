/*
 * Rate-the-app prompt whose whole decision runs in the constructor. It reads RatePrefs and shows
 * itself when the stored launch count is a multiple of the given interval and the app is not yet
 * rated; then it increments the count. Showing triggers onCreate, which inflates the layout, fills
 * in the fixed texts and wires both buttons to onClick.
 */
package com.valdedor.mobile.chinese.keyboard.china.language.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valdedor.mobile.chinese.keyboard.china.language.app.util.RatePrefs;

import java.util.ArrayList;

public class RateDialog extends Dialog implements View.OnClickListener {
    private static String TAG = "com.valdedor.mobile.chinese.keyboard.china.language.app.RateDialog";
    Button positiveButton, negativeButton;
    TextView titleView, messageView;
    Context context;
    RatePrefs prefs;
    ArrayList<String> entries = new ArrayList<String>();
    private static String titleLabel = "Enjoying Our Keyboard?";
    private static String messageText = "Please Take a Moment To Rate Us On The Play Store";
    private static String positiveLabel = "Rate Now";
    private static String negativeLabel = "Not Now";

    public RateDialog(Context context, int remindMaybeLaterCount) {
        super(context);
        this.context = context;

        prefs = new RatePrefs(context);
        // With an interval of 6, counts 0, 6 and 12 show the dialog and 1 to 5 do not. An interval
        // of 0 throws ArithmeticException here.
        if ((prefs.getLaunchCount() % remindMaybeLaterCount) == 0 && !prefs.isRated()) {
            try {
                // Any exception from show() is only logged, so the count below still advances.
                this.show();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        // Runs on every construction, shown or not, so each new RateDialog is one step in the
        // interval.
        prefs.incrementLaunchCount();


    }


    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_positive:
                    try {
                        ((Activity) context).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + ((Activity) context).getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(((Activity) context), " unable to find market app", Toast.LENGTH_LONG).show();
                    }
                    // Rated is stored even when no store app opened, so after a positive tap the
                    // dialog is no longer offered.
                    if (prefs != null) {
                        prefs.setRated(true);
                    }
                    cancel();
                    break;
                case R.id.btn_negative:
                    // Not now only closes the dialog; the count keeps advancing, so the dialog
                    // comes back after the next interval.
                    cancel();
                    break;
                default:
                    break;
            }
        } catch (RuntimeException e) {
            Log.d(TAG, e.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);


        setContentView(R.layout.khmerkeyboard_fragment_review_dialog);

        titleView = (TextView) findViewById(R.id.text_title);
        messageView = (TextView) findViewById(R.id.text_msg);
        positiveButton = (Button) findViewById(R.id.btn_positive);
        negativeButton = (Button) findViewById(R.id.btn_negative);

        titleView.setText(titleLabel);
        messageView.setText(messageText);
        positiveButton.setText(positiveLabel);
        negativeButton.setText(negativeLabel);
        positiveButton.setOnClickListener(this);

        negativeButton.setOnClickListener(this);
    }

}
