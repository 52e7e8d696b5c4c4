/*
 * Mixes an effect picture into the original for the opacity slider, and holds the file suffix of
 * the effect thumbnails.
 */
package i;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Effect picture helpers.
 */
public class EffectImage {

    /**
     * File suffix of the effect thumbnails.
     */
    public static String thumbnailSuffix = ".png";

    /**
     * The effect laid over the original at progress percent opacity, at the original's size.
     */
    public static Bitmap blend(Bitmap original, Bitmap effect, int progress) {
        // Drawing happens on a mutable ARGB copy, so the original bitmap is never changed.
        Bitmap blend = original.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(blend);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Maps a percentage to 0..255 with integer maths: 50 gives 127, 0 leaves the effect
        // invisible and 100 draws it fully opaque.
        paint.setAlpha(progress * 255 / 100);
        // A null source rectangle takes the whole effect, stretched to the copy's size whatever
        // the effect's own dimensions.
        canvas.drawBitmap(effect, null, new Rect(0, 0, blend.getWidth(), blend.getHeight()), paint);
        return blend;
    }
}
