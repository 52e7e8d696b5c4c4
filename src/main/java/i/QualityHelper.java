/*
 * Chooses upload quality from the screen size. Taking the longer side makes the result the same in
 * portrait and landscape.
 */
package i;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Picks the picture size and upload quality that suit the device's screen.
 */
public class QualityHelper {

    final Context context;

    public QualityHelper(Context context) {
        this.context = context;
    }

    /**
     * True when the screen's longer side has at least 1920 pixels.
     */
    public boolean isLargeScreen() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, 1080×1920 gives a longer side of 1920, so the screen is large and
        // getQuality returns 90; 720×1280 gives 80.
        return Math.max(metrics.widthPixels, metrics.heightPixels) >= 1920;
    }

    /**
     * JPEG quality of the upload.
     */
    public int getQuality() {
        return isLargeScreen() ? 90 : 80;
    }
}
