/*
 * Handles taps on the effect icons. Offline, it only reveals and animates titleImage if hidden and
 * returns without touching the selection. Online, it walks every icon: non-matching icons lose
 * their marker, and the tapped one applies its effect when its settings token is "0". Otherwise it
 * stores pendingUnlockIndex and starts VideoScreen for a result with request code 701.
 */
package bravalia.box.com.neonboxeffect;

import android.content.Intent;
import android.view.View;

class RectEditOptionClickListener implements View.OnClickListener
{
    final RectEditActivity activity;

    RectEditOptionClickListener(RectEditActivity activity)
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

        // tokens is read with the same index as effectIcon, so it must be at least as long.
        for (int index = 0; index < this.activity.effectIcon.length; ++index)
        {
            if (view == this.activity.effectIcon[index])
            {
                // Effects not marked "0" are opened through VideoScreen first
                if (this.activity.settings.tokens[index].equalsIgnoreCase("0"))
                {
                    this.activity.tickAdCounter();
                    this.activity.titleImage.setVisibility(View.GONE);
                    this.activity.selectIcon[index].setBackgroundResource(R.drawable.selected);

                    // Index 0 shows the base bitmap. A missing cached bitmap resets actionCount
                    // and calls startEffect. A cached bitmap is swapped in only if it isn't
                    // already current, so tapping the active effect again only ticks the counter
                    // and marks the icon.
                    if (index == 0)
                    {
                        this.activity.index = 0;
                        this.activity.resetSeekBar();
                        this.activity.topImage.setImageBitmap(this.activity.bitmap);
                        this.activity.updateRectPreview();
                    }
                    else if (this.activity.effectBimaps[index] == null)
                    {
                        this.activity.index = index;
                        this.activity.resetSeekBar();
                        this.activity.actionCount = 0;
                        this.activity.startEffect();
                    }
                    else if (this.activity.index != index)
                    {
                        this.activity.index = index;
                        this.activity.resetSeekBar();
                        this.activity.alphaBitmap = this.activity.effectBimaps[index];
                        this.activity.topImage.setImageBitmap(this.activity.alphaBitmap);
                        this.activity.updateRectPreview();
                    }
                }
                else
                {
                    // This branch leaves the tapped icon's marker unchanged while the loop still
                    // clears every other marker.
                    this.activity.pendingUnlockIndex = index;
                    Intent videoIntent = new Intent(this.activity, VideoScreen.class);
                    this.activity.startActivityForResult(videoIntent, 701);
                }
            }
            else
            {
                this.activity.selectIcon[index].setBackgroundResource(0);
            }
        }
    }
}
