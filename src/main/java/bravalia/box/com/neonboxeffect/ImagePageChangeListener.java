/*
 * Keeps DownloadImageActivity.index equal to the currently selected pager page. Only
 * onPageSelected does anything; the scroll callbacks are intentionally empty.
 */
package bravalia.box.com.neonboxeffect;

import androidx.viewpager.widget.ViewPager;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

    final DownloadImageActivity activity;

    ImagePageChangeListener(DownloadImageActivity downloadImageActivity) {

        this.activity = downloadImageActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int
            positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // For example, swiping from the first image to the second sets index from 0 to 1.
        activity.index = position;
    }
}
