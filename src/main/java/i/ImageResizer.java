/*
 * Decodes a picture from a content Uri and scales it for upload to the effect service, keeping its
 * aspect ratio.
 */
package i;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a picture for the effect service.
 */
public class ImageResizer {

    /**
     * The picture at the Uri, scaled so that its longer side is size; null when it cannot be read.
     */
    public static Bitmap resize(Uri uri, ContentResolver resolver, int size) {
        try {
            InputStream in = resolver.openInputStream(uri);
            Bitmap picture = BitmapFactory.decodeStream(in);
            in.close();
            // Both sides are scaled by size/longer, multiplying before dividing so that integer
            // division keeps precision. For example, 4000×3000 with size 1080 becomes 1080×810.
            // Smaller pictures are enlarged the same way.
            int longer = Math.max(picture.getWidth(), picture.getHeight());
            return Bitmap.createScaledBitmap(picture, picture.getWidth() * size / longer,
                    picture.getHeight() * size / longer, true);
        } catch (IOException e) {
            // Only I/O failures while opening, reading or closing end here and give null.
            e.printStackTrace();
            return null;
        }
    }
}
