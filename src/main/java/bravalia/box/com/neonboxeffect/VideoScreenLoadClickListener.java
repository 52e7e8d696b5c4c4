/*
 * Handles the load button on VideoScreen. When online, it shows the rewarded video if it is
 * loaded, and otherwise shows a loading dialog and starts VideoScreen's timer. When offline, it
 * shows a toast and finishes the screen.
 */
package bravalia.box.com.neonboxeffect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

class VideoScreenLoadClickListener
    implements android.view.View.OnClickListener
{

  final VideoScreen videoScreen;

  VideoScreenLoadClickListener(VideoScreen videoscreen)
  {
    videoScreen = videoscreen;
  }

  @Override
  public void onClick(View view)
  {
    // Offline, the screen finishes as cancelled.
    if (videoScreen.settings.isNetworkConnected(videoScreen.getApplicationContext()))
    {
      // An ad that is already loaded is shown at once, and no dialog or timer is used.
      if (videoScreen.rewardedVideoAd.isLoaded())
        videoScreen.rewardedVideoAd.show();
      else
      {
        // The poll count is reset before polling starts, so polls count from zero.
        videoScreen.progressDialog = ProgressDialog.show(videoScreen, "", "Loading...");
        videoScreen.tickCount = 0;
        videoScreen.startTimer();
      }

    } else
    {
      Toast.makeText(videoScreen,
          "Please check your internet connection!", Toast.LENGTH_SHORT).show();
      videoScreen.setResult(Activity.RESULT_CANCELED);
      videoScreen.finish();
    }
  }
}
