package bravalia.box.com.neonboxeffect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.CountDownTimer;
import android.view.View;

/**
 * When the countdown ends, applies the chosen frame, then captures and processes the inner layout.
 */
class RectEditCaptureTimer extends CountDownTimer
{
    final RectEditActivity activity;

    RectEditCaptureTimer(RectEditActivity activity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish()
    {
        this.activity.loader.setVisibility(View.GONE);
        this.activity.saveIcon.setVisibility(View.VISIBLE);
        // Drawables are named from 1, so selectedRect 0 maps to "r1"; a missing name yields id 0,
        // which clears the background.
        String resourceName = "r" + (this.activity.selectedRect + 1);
        int drawableId = this.activity.getResources().getIdentifier(resourceName, "drawable", this.activity.getPackageName());
        // Set before the capture so the new frame is part of the drawn bitmap.
        this.activity.innerImage.setBackgroundResource(drawableId);
        // Render the inner layout into a bitmap and show the processed copy
        Bitmap bitmapScreenShot = Bitmap.createBitmap(this.activity.parentLayout.getWidth(), this.activity.parentLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapScreenShot);
        this.activity.parentLayout.draw(canvas);
        this.activity.blurImage.setImageBitmap(this.activity.blurBitmap(bitmapScreenShot));
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
    }
}
