/*
 * Delays re-enabling ads: the timer flips SS.adsEnabled once its full duration has run, and it
 * does nothing in between.
 */
package bravalia.box.com.neonboxeffect;

import android.os.CountDownTimer;

/**
 * Ads stay disabled until this countdown completes.
 */
class AdCooldownTimer extends CountDownTimer
{
    final SS state;

    AdCooldownTimer(SS state, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.state = state;
    }

    @Override
    public void onFinish()
    {
        // Set only in onFinish; a timer cancelled early leaves adsEnabled unchanged.
        this.state.adsEnabled = true;
    }

    /**
     * Intermediate ticks are ignored; only the end of the countdown matters.
     */
    @Override
    public void onTick(long millisUntilFinished)
    {
    }
}
