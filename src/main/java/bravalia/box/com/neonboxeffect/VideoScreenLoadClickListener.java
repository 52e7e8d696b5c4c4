package bravalia.box.com.neonboxeffect;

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
    // Offline, the screen finishes with result 0 (RESULT_CANCELED). Duration 0 is
    // Toast.LENGTH_SHORT.
    if (videoScreen.adApplication.isNetworkConnected(videoScreen.getApplicationContext()))
    {
      if (videoScreen.videoAd.isLoaded())
        videoScreen.videoAd.show();
      else
      {
        // The retry count is reset before each new load, so retries count from zero.
        videoScreen.progressDialog = ProgressDialog.show(videoScreen, "", "Loading...");
        videoScreen.retryCount = 0;
        videoScreen.loadVideoAd();
      }

    } else
    {
      Toast.makeText(videoScreen,
          "Please check your internet connection!", 0).show();
      videoScreen.setResult(0);
      videoScreen.finish();
    }
  }
}
