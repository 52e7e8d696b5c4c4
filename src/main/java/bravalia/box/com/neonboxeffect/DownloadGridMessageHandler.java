/*
 * Updates DownloadGrid's views from messages posted to its handler. Code 123 shows the ad bar.
 * Code 1 refreshes the grid from grid.state.names: it shows the grid when the list is non-empty
 * and shows the no-data text when it is empty.
 */
package bravalia.box.com.neonboxeffect;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DownloadGridMessageHandler implements Handler.Callback {

    final DownloadGrid grid;

    DownloadGridMessageHandler(DownloadGrid grid) {
        this.grid = grid;
    }

    @Override
    public boolean handleMessage(Message msg) {

        if (msg.what == 123) {
            grid.adBar.setVisibility(View.VISIBLE);
        }
        if (msg.what == 1) {
            if (grid.state.names.size() > 0) {
                // The adapter is built the first time the list is non-empty. Later refreshes call
                // notifyDataSetChanged on the same adapter, so the GridView keeps a single
                // adapter.
                if (grid.adapter == null) {
                    grid.adapter = grid.new ImageGridAdapter();
                    grid.gridView.setAdapter(grid.adapter);
                } else {
                    grid.adapter.notifyDataSetChanged();
                }
                grid.gridView.setVisibility(View.VISIBLE);
                grid.noDataText.setVisibility(View.GONE);
            } else {
                grid.gridView.setVisibility(View.GONE);
                grid.noDataText.setVisibility(View.VISIBLE);
            }
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }
}
