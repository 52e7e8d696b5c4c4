package bravalia.box.com.neonboxeffect;

class ExportRetryRunnable implements Runnable {

    final ExportDelayRunnable delayRunnable;

    ExportRetryRunnable(ExportDelayRunnable runnable) {
        this.delayRunnable = runnable;
    }

    @Override
    public void run() {

        // Resets the retry count before the job is queried on the UI thread.
        delayRunnable.callback.activity.actionCount = 0;
        delayRunnable.callback.activity.queryEffect();
    }
}
