/*
 * Picasso callback whose success and error handlers are both empty, so a finished or failed load
 * triggers nothing.
 */
package bravalia.box.com.neonboxeffect;

class RectEditLoadCallback implements com.squareup.picasso.Callback
{
    final RectEditActivity activity;

    RectEditLoadCallback(RectEditActivity activity)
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
    }
}
