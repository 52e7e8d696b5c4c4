/*
 * Receives the result of an HTTP request sent by RectEditActivity. On success it decodes the body
 * into settings.fallbackJson and, after 2500 ms, hands control to ExportDelayRunnable and then
 * ExportRetryRunnable on the UI thread. That chain resets actionCount and calls queryEffect. On
 * failure it logs the error and either gives up with a toast or calls startEffect again.
 */
package bravalia.box.com.neonboxeffect;

import android.os.Handler;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ExportCallback extends AsyncHttpResponseHandler {

    final RectEditActivity activity;

    ExportCallback(RectEditActivity rectEditActivity) {
        this.activity = rectEditActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        activity.settings.fallbackJson = activity.settings.bytesToString(responseBody);
        Handler h = new Handler();
        // The delay is posted on a Handler bound to the calling thread's Looper.
        // ExportDelayRunnable then moves the work onto the UI thread.
        h.postDelayed(new ExportDelayRunnable(this), 2500);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        error.printStackTrace();
        // Gives up once actionCount reaches 8. Below that, the upload is retried.
        if (activity.actionCount >= 8) {
            activity.dismissAdDialog();
            Toast.makeText(activity.getApplicationContext(), "Sorry! Please try again!!",
                    Toast.LENGTH_SHORT).show();
        } else {
            // This class never changes actionCount, so the 8-attempt limit depends on actionCount
            // being advanced elsewhere.
            activity.startEffect();
        }
    }
}
