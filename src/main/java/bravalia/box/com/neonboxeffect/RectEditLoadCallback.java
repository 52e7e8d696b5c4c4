package bravalia.box.com.neonboxeffect;

/**
 * Both callbacks are empty, so the load result is ignored here.
 */
class RectEditLoadCallback implements d.f.a.j
{
    final RectEditActivity activity;

    RectEditLoadCallback(RectEditActivity activity)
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
    }
}
