/*
 * Picasso callback that starts the activity's delay timer once an image load succeeds; a failed
 * load starts nothing.
 */
package bravalia.box.com.neonboxeffect;

class RectEditRefreshCallback implements com.squareup.picasso.Callback
{
    final RectEditActivity activity;

    RectEditRefreshCallback(RectEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onError()
    {
    }

    @Override
    public void onSuccess()
    {
        this.activity.startDelayTimer();
    }
}
