package bravalia.box.com.neonboxeffect;

import android.graphics.Bitmap;
import android.view.View;

class ImageReadyListener implements d.c.a.h.d_2<String, Bitmap> {

    final RectEditActivity activity;

    ImageReadyListener(RectEditActivity rectEditActivity) {
        this.activity = rectEditActivity;
    }

    @Override
    public boolean a(Exception e, String model, d.c.a.h.b.j<Bitmap> target, boolean
            isFirstResource) {
        e.printStackTrace();
        return false;
    }

    @Override
    public boolean a(Bitmap resource, String model, d.c.a.h.b.j<Bitmap> target,
                           boolean isFromMemoryCache, boolean isFirstResource) {

        // The dialog closes whether or not a bitmap arrived. A null result leaves the image,
        // slider and cache as they were.
        activity.dismissAdDialog();
        if (resource != null) {
            activity.editedImage.setImageBitmap(resource);
            activity.alphaSeekBar.setVisibility(View.VISIBLE);
            // Caches the bitmap in the current effect's slot and uses it as the preview before the
            // rect preview is refreshed.
            activity.effectBitmaps[activity.effectIndex] = resource;
            activity.previewBitmap = activity.effectBitmaps[activity.effectIndex];
            activity.updateRectPreview();
        }
        return false;
    }
}
