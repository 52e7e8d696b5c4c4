package bravalia.box.com.neonboxeffect;

import android.view.View;

/**
 * Ties one grid cell's spinner to its image load: onError() shows the spinner and onSuccess hides
 * it.
 */
class ImageGridLoadCallback implements com.squareup.picasso.Callback {

    final DownloadGrid.ImageGridAdapter adapter;
    final DownloadGrid.ImageGridAdapter.GridItemHolder holder;

    ImageGridLoadCallback(DownloadGrid.ImageGridAdapter imageGridAdapter,
                          DownloadGrid.ImageGridAdapter.GridItemHolder holder) {
        this.adapter = imageGridAdapter;
        this.holder = holder;
    }

    @Override
    public void onError() {
        holder.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess() {
        holder.progress.setVisibility(View.GONE);
    }
}
