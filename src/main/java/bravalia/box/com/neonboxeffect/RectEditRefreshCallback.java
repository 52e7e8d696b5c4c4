package bravalia.box.com.neonboxeffect;

/**
 * Only a successful load starts the delay timer; the other callback does nothing.
 */
class RectEditRefreshCallback implements d.f.a.j
{
    final RectEditActivity activity;

    RectEditRefreshCallback(RectEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a()
    {
    }

    @Override
    public void onSuccess()
    {
        this.activity.startDelayTimer();
    }
}
