/*
 * Gives screens a shared way to show the user's photo theme. ThemeApplier reads
 * KeyboardPreferences and, only when the photo theme is on, opens the saved URI through the
 * content resolver and sets the decoded image as the window background.
 */
package com.valdedor.mobile.chinese.keyboard.china.language.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.valdedor.mobile.chinese.keyboard.china.language.app.KhmerKeyboard1.KeyboardPreferences;

import java.io.IOException;
import java.io.InputStream;

public class ThemeUtils {

    public static class ThemeApplier {

        /**
         * With the photo theme on, the given screen gets the saved photo as its window background.
         * Without it, or when the photo can't be opened, nothing changes.
         */
        public static void apply(Context context) {
            KeyboardPreferences settings = new KeyboardPreferences(context);
            if (!settings.isPhotoThemeEnabled()) {
                return;
            }
            // Try-with-resources closes the stream even if decoding fails; an IOException is
            // swallowed, leaving the background as it was. The cast means the context passed in
            // must be an Activity.
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(settings.getPhotoThemeUri()))) {
                ((Activity) context).getWindow().setBackgroundDrawable(Drawable.createFromStream(in, null));
            } catch (IOException e) {
            }
        }
    }
}
