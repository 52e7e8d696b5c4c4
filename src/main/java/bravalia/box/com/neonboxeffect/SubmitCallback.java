/*
 * Receives the result of RectEditActivity's effect query. On success it stores the decoded body in
 * settings.responseJson and queues SubmitDelayRunnable on the UI thread; that runnable resets
 * actionCount and calls processImage. On failure it logs the error and either retries queryEffect
 * or gives up with a toast.
 */
package bravalia.box.com.neonboxeffect;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class SubmitCallback extends AsyncHttpResponseHandler {

    final RectEditActivity activity;

    SubmitCallback(RectEditActivity rectEditActivity) {
        this.activity = rectEditActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        activity.settings.responseJson = activity.settings.bytesToString(responseBody);
        activity.runOnUiThread(new SubmitDelayRunnable(this));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        error.printStackTrace();
        // Gives up at an actionCount of 10. Below that, queryEffect is called again.
        if (activity.actionCount >= 10) {
            activity.dismissAdDialog();
            Toast.makeText(activity.getApplicationContext(), "Sorry! Please try again!!",
                    Toast.LENGTH_SHORT).show();
        } else {
            // This class never changes actionCount, so the 10-attempt limit depends on actionCount
            // being advanced elsewhere.
            activity.queryEffect();
        }
    }
}
