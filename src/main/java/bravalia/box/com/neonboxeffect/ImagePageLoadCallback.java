package bravalia.box.com.neonboxeffect;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Does for one pager page what ImageGridLoadCallback does for a cell: a() shows the progress bar
 * and onSuccess hides it.
 */
class ImagePageLoadCallback implements d.f.a.j {

    final DownloadImageActivity.ImagePagerAdapter adapter;
    final ProgressBar progress;

    ImagePageLoadCallback(DownloadImageActivity.ImagePagerAdapter imagePagerAdapter, ProgressBar progress) {
        this.adapter = imagePagerAdapter;
        this.progress = progress;
    }

    @Override
    public void a() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess() {
        progress.setVisibility(View.GONE);
    }
}
