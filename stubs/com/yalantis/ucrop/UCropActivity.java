// Replacement for the uCrop library's UCropActivity (not served here): with no UI, it crops the
// largest centred region of the requested aspect ratio and returns it at once.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri source = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float ratioX = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        try {
            Bitmap picture;
            try (InputStream input = getContentResolver().openInputStream(source)) {
                picture = BitmapFactory.decodeStream(input);
            }
            if (picture == null) {
                throw new IOException("Cannot decode " + source);
            }
            int width = picture.getWidth();
            int height = picture.getHeight();
            // Without a ratio the whole picture is kept.
            if (ratioX > 0 && ratioY > 0) {
                width = Math.min(width, Math.round(picture.getHeight() * ratioX / ratioY));
                height = Math.min(height, Math.round(picture.getWidth() * ratioY / ratioX));
            }
            Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
                    (picture.getHeight() - height) / 2, width, height);
            try (OutputStream output = getContentResolver().openOutputStream(destination)) {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, output);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
