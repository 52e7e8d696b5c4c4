package bravalia.box.com.neonboxeffect;

import android.app.Activity;
import android.view.View;

class VideoScreenCloseClickListener
    implements android.view.View.OnClickListener
{

  final VideoScreen videoScreen;

  VideoScreenCloseClickListener(VideoScreen videoscreen)
  {
    videoScreen = videoscreen;
  }

  @Override
  public void onClick(View view)
  {
    // The caller sees the same outcome as in the offline path.
    videoScreen.setResult(Activity.RESULT_CANCELED);
    videoScreen.finish();
  }
}
