/*
 * Shares the saved picture from the save dialog through a chooser. The intent carries a store link
 * as text and a file Uri to the saved picture.
 */
package bravalia.box.com.neonboxeffect;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final RectEditActivity activity;

    ShareClickListener(RectEditActivity rectEditActivity) {
        this.activity = rectEditActivity;
    }

    @Override
    public void onClick(View v) {

        // Shares the saved picture with the store link, as the saved-picture pager does.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // A wildcard image type lets any app that accepts images appear in the chooser.
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id="
                + activity.getPackageName());
        // filePath is the path the save step wrote; RectEditActivityTest expects exactly this Uri
        // in the chooser's inner intent.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + activity.filePath));
        activity.startActivity(Intent.createChooser(shareIntent, "Share Image by..."));
    }
}
