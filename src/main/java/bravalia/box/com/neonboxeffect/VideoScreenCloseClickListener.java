package bravalia.box.com.neonboxeffect;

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
    // Result 0 is RESULT_CANCELED, so the caller sees the same outcome as in the offline path.
    videoScreen.setResult(0);
    videoScreen.finish();
  }
}
