package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Replacement for the image cropper, with no interactive frame: cuts the largest centred rectangle
 * of the requested aspect ratio out of the source image, writes it to the app's cache and returns
 * its Uri. An image that can't be read ends the crop as cancelled.
 */
public class CropImageActivity extends Activity {
    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            Bitmap source = BitmapFactory.decodeStream(in);
            int width = source.getWidth();
            int height = source.getHeight();
            int aspectX = getIntent().getIntExtra(EXTRA_ASPECT_X, width);
            int aspectY = getIntent().getIntExtra(EXTRA_ASPECT_Y, height);
            int cropWidth = Math.min(width, height * aspectX / aspectY);
            int cropHeight = cropWidth * aspectY / aspectX;
            Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
            File file = new File(getCacheDir(), "cropped.jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            // Any failure, including an image that decodes to null, returns RESULT_CANCELED; the
            // library's activity returns its own error result code with the exception.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
