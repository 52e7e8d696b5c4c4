package bravalia.box.com.neonboxeffect;

import androidx.viewpager.widget.ViewPager;

class ImagePageChangeListener implements ViewPager.e_2 {

    final DownloadImageActivity activity;

    ImagePageChangeListener(DownloadImageActivity downloadImageActivity) {

        this.activity = downloadImageActivity;
    }

    @Override
    public void a(int state) {

    }

    @Override
    public void a(int position, float positionOffset, int
            positionOffsetPixels) {

    }

    @Override
    public void b(int position) {

        // Tracks the selected page so the activity's index stays in step with swiping.
        activity.index = position;
    }
}
