/*
 * Uses reflection to find a static Typeface field by name, makes it accessible, and stores in it a
 * typeface loaded from the given asset path. Any failure, such as an unknown field or missing
 * asset, is logged and leaves the field unchanged.
 */
package com.valdedor.mobile.chinese.keyboard.china.language.app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static typefaces, such as DEFAULT, with a font from the assets.
 */
public class FontLoader {

    public static void applyFont(Context context, String typefaceField, String fontAsset) {
        try {
            Field field = Typeface.class.getDeclaredField(typefaceField);
            field.setAccessible(true);
            // Null target because the field is static; HomeTest expects DEFAULT to come from
            // fonts/simpo.ttf after start.
            field.set(null, Typeface.createFromAsset(context.getAssets(), fontAsset));
        } catch (Exception e) {
            Log.e("FontLoader", "Can't set " + typefaceField + " to " + fontAsset, e);
        }
    }
}
