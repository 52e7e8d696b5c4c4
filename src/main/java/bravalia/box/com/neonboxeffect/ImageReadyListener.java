/*
 * Receives the result of a Glide bitmap load for RectEditActivity, and closes the ad dialog in
 * both outcomes. A failure shows a retry toast. A non-null bitmap is shown in topImage, the alpha
 * bar appears, the bitmap is stored at effectBimaps[index] and in alphaBitmap, and
 * updateRectPreview redraws. Both methods return false, so Glide still applies its own default
 * handling to the target.
 */
package bravalia.box.com.neonboxeffect;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageReadyListener implements RequestListener<String, Bitmap> {

    final RectEditActivity activity;

    ImageReadyListener(RectEditActivity rectEditActivity) {
        this.activity = rectEditActivity;
    }

    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean
            isFirstResource) {
        // Glide may report a failure without an exception. The dialog closes as on the other
        // failures, with the same apology.
        if (e != null) {
            e.printStackTrace();
        }
        activity.dismissAdDialog();
        Toast.makeText(activity.getApplicationContext(), "Sorry! Please try again!!",
                Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                           boolean isFromMemoryCache, boolean isFirstResource) {

        activity.dismissAdDialog();
        // A null bitmap skips every update, so the previous image and cached bitmaps stay
        // unchanged.
        if (resource != null) {
            activity.topImage.setImageBitmap(resource);
            activity.alphaBar.setVisibility(View.VISIBLE);
            // The bitmap is cached for the current index. activity.index must be a valid position
            // in effectBimaps, or this line throws.
            activity.effectBimaps[activity.index] = resource;
            activity.alphaBitmap = activity.effectBimaps[activity.index];
            activity.updateRectPreview();
        }
        return false;
    }
}
