package bravalia.box.com.neonboxeffect;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Does for one pager page what ImageGridLoadCallback does for a cell: onError() shows the progress
 * bar and onSuccess hides it.
 */
class ImagePageLoadCallback implements com.squareup.picasso.Callback {

    final DownloadImageActivity.ImagePagerAdapter adapter;
    final ProgressBar progress;

    ImagePageLoadCallback(DownloadImageActivity.ImagePagerAdapter imagePagerAdapter, ProgressBar progress) {
        this.adapter = imagePagerAdapter;
        this.progress = progress;
    }

    @Override
    public void onError() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess() {
        progress.setVisibility(View.GONE);
    }
}
