/*
 * Opens DownloadImageActivity for a single grid cell. The cell's position is fixed when the
 * listener is built and is sent as the int extra INDEX.
 */
package bravalia.box.com.neonboxeffect;

import android.content.Intent;
import android.view.View;

class GridItemClickListener implements View.OnClickListener {

    final DownloadGrid.ImageGridAdapter adapter;
    final int position;

    GridItemClickListener(DownloadGrid.ImageGridAdapter imageGridAdapter, int position) {
        this.adapter = imageGridAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The adapter's outer DownloadGrid acts as the Context for the intent and also starts the
        // activity.
        Intent i = new Intent(adapter.grid, DownloadImageActivity.class);
        i.putExtra("INDEX", position);
        adapter.grid.startActivity(i);
    }
}
