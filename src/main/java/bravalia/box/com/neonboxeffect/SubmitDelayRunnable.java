package bravalia.box.com.neonboxeffect;

class SubmitDelayRunnable implements Runnable {

    final SubmitCallback callback;

    SubmitDelayRunnable(SubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        // Resets the retry count, then loads the processed image.
        callback.activity.actionCount = 0;
        callback.activity.processImage();
    }
}
