/*
 * Runs once the 2500 ms delay from ExportCallback ends, and passes ExportRetryRunnable to the
 * activity's runOnUiThread.
 */
package bravalia.box.com.neonboxeffect;

class ExportDelayRunnable implements Runnable {

    final ExportCallback callback;

    ExportDelayRunnable(ExportCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        callback.activity.runOnUiThread(new ExportRetryRunnable(this));
    }
}
