/*
 * Click listener that holds a VideoScreen reference and does nothing when clicked.
 */
package bravalia.box.com.neonboxeffect;

import android.view.View;

class VideoScreenIgnoreClickListener implements android.view.View.OnClickListener
{

  final VideoScreen videoScreen;

  VideoScreenIgnoreClickListener(VideoScreen videoscreen)
  {
    videoScreen = videoscreen;
  }

  @Override
  public void onClick(View view)
  {

  }
}
