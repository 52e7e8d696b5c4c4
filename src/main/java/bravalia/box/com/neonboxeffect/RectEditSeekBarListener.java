/*
 * Forwards every progress change, whether it comes from the user or is set in code, to the
 * activity's applyAlpha. Touch start and stop are ignored.
 */
package bravalia.box.com.neonboxeffect;

import android.widget.SeekBar;

class RectEditSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final RectEditActivity activity;

    RectEditSeekBarListener(RectEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        this.activity.applyAlpha(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
    }
}
