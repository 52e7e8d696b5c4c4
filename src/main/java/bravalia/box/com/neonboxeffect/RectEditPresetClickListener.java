/*
 * Handles taps on the frame preset icons. Offline, it only reveals and animates titleImage if
 * hidden and returns. Online, it marks the tapped icon, clears every other marker, counts the tap
 * through tickAdCounter, and stores the position in selectedRect before refreshing the preview.
 */
package bravalia.box.com.neonboxeffect;

import android.view.View;

class RectEditPresetClickListener implements View.OnClickListener
{
    final RectEditActivity activity;

    RectEditPresetClickListener(RectEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (!this.activity.settings.isNetworkConnected(this.activity.getApplicationContext()))
        {
            if (this.activity.titleImage.getVisibility() == View.GONE)
            {
                this.activity.titleImage.setVisibility(View.VISIBLE);
                this.activity.titleImage.startAnimation(this.activity.anim);
            }
            return;
        }

        for (int index = 0; index < this.activity.frameIcon.length; ++index)
        {
            if (view == this.activity.frameIcon[index])
            {
                this.activity.tickAdCounter();
                this.activity.titleImage.setVisibility(View.GONE);
                this.activity.selectFrameIcon[index].setBackgroundResource(R.drawable.selected);
                // selectedRect is zero-based; RectEditCaptureTimer adds 1 to build the drawable
                // name, so 0 picks r1.
                this.activity.selectedRect = index;
                this.activity.updateRectPreview();
            }
            else
            {
                this.activity.selectFrameIcon[index].setBackgroundResource(0);
            }
        }
    }
}
