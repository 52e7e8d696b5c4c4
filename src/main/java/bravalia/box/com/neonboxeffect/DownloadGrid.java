/*
 * Collects every entry of the "Neon Photo Art" folder under the public Pictures directory into
 * state.names, reverses the list and shows it as square Picasso thumbnails in a grid, or shows
 * noDataText when the list is empty. onCreate runs advanceSliderIndex, initViews, initAds,
 * loadImages and maybeShowAd in that order. ImageGridAdapter reads state.names on every call and
 * hands each row's position to GridItemClickListener. The banner AdView is created once in initAds
 * and destroyed in onDestroy, while onResume reloads the banner_ad image.
 */
package bravalia.box.com.neonboxeffect;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.Collections;

import ads.BannerAdListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class DownloadGrid extends Activity implements View.OnClickListener
{
    FrameLayout topFrame;
    ImageView backButton;
    TextView topText, noDataText;
    FrameLayout adBar;
    GridView gridView;

    public static Handler handler;
    AdView bannerAdView;
    SS state = SS.getInstance();

    private void initViews()
    {
        this.topFrame = findViewById(R.id.top_frame);
        this.backButton = findViewById(R.id.back);
        this.topText = findViewById(R.id.top_text);
        this.noDataText = findViewById(R.id.no_data);
        this.adBar = findViewById(R.id.ad_bar);
        this.gridView = findViewById(R.id.gridView);
        applyLayoutSizes();
        // Text size is in raw pixels scaled from a 720-wide design: with designWidth 1080 it is
        // 1080 * 35 / 720 = 52 px. Multiplying before dividing means only the final fraction is
        // lost to integer division.
        topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, state.designWidth * 35 / 720);
        noDataText.setTextSize(TypedValue.COMPLEX_UNIT_PX, state.designWidth * 35 / 720);
        topText.setTypeface(state.typeface);
        noDataText.setTypeface(state.typeface);
        this.backButton.setOnClickListener(this);
        gridView.setOnTouchListener(new DownloadGridTouchListener(this));
    }

    // Shows an interstitial once enough actions have been counted
    final void showAdIfDue()
    {
        this.state.loadCount++;
        // With adFrequency 3 the calls raise loadCount to 1, 2 and 3 with no effect; the fourth
        // passes the > test, resets it to 0 and calls maybeShowAd with true.
        if (this.state.loadCount > this.state.adFrequency)
        {
            this.state.loadCount = 0;
            this.state.maybeShowAd(this, true);
        }
    }

    private void applyLayoutSizes()
    {
        // Sizes scale from a 1280-high design: with designHeight 1920 the header is 150 px, the
        // back button is 120 px square with a 15 px left margin, and grid rows are 15 px apart.
        int headerHeight = this.state.designHeight * 100 / 1280;
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight);
        this.topFrame.setLayoutParams(topParams);
        int backSize = this.state.designHeight * 80 / 1280;
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(backSize, backSize, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        backParams.leftMargin = this.state.designHeight * 10 / 1280;
        this.backButton.setLayoutParams(backParams);
        this.gridView.setVerticalSpacing(this.state.designHeight * 10 / 1280);
    }

    private void loadImages()
    {
        // names is cleared first so that a repeated call does not append duplicates. When the
        // folder is missing, empty or unreadable (listFiles returns null), the list stays empty.
        this.state.names.clear();
        String directoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Neon Photo Art";
        File galleryDir = new File(directoryPath);
        if (galleryDir.isDirectory())
        {
            File[] files = galleryDir.listFiles();
            if (files != null && files.length > 0)
            {
                for (int index = 0; index < files.length; ++index)
                {
                    String filePath = files[index].getAbsolutePath();
                    this.state.names.add(filePath);
                }
            }
        }

        try
        {
            Collections.reverse(this.state.names);
        }
        catch (Exception ignored)
        {
        }

        if (this.state.names.size() > 0)
        {
            this.adapter = new ImageGridAdapter();
            this.gridView.setAdapter(this.adapter);
            this.gridView.setVisibility(View.VISIBLE);
            this.noDataText.setVisibility(View.GONE);
        }
        else
        {
            this.gridView.setVisibility(View.GONE);
            this.noDataText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed() finishes the activity, but the two calls after it still run.
        // Unlike the on-screen back button, this path passes false to maybeShowAd.
        super.onBackPressed();
        this.state.advanceSliderIndex();
        this.state.maybeShowAd(this, false);
    }

    @Override
    public void onClick(View view)
    {
        if (view == this.backButton)
        {
            this.state.advanceSliderIndex();
            this.state.maybeShowAd(this, true);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_grid);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.state.advanceSliderIndex();
        initViews();
        initAds();
        loadImages();
        this.state.maybeShowAd(this, false);
    }

    @Override
    protected void onDestroy()
    {
        // The banner's web view and refresh timers go with the screen.
        bannerAdView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every return to the foreground, not only after creation, so the banner_ad image
        // is handed to loadBannerImage again each time.
        this.state.loadBannerImage((ImageView) findViewById(R.id.banner_ad), getApplicationContext());
    }

    private void initAds()
    {
        // adBar starts hidden. The handler is created before loadBannerAd so that BannerAdListener
        // receives this screen's handler instead of null or the one an earlier instance left in
        // the static field.
        this.adBar.setVisibility(View.GONE);
        handler = new Handler(new DownloadGridMessageHandler(this));
        loadBannerAd(this.adBar);
    }

    private void loadBannerAd(FrameLayout parentView)
    {
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(this.state.bannerAdUnitId);
        bannerAdView.setAdSize(AdSize.SMART_BANNER);
        bannerAdView.setAdListener(new BannerAdListener(this, handler));
        parentView.addView(bannerAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        bannerAdView.loadAd(new AdRequest.Builder().build());
    }

    ImageGridAdapter adapter;

    class ImageGridAdapter extends BaseAdapter
    {
        final DownloadGrid grid = DownloadGrid.this;

        @Override
        public int getCount()
        {
            return state.names.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the position itself, not the file path; callers look the path up in
            // state.names.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            GridItemHolder holder;
            View row = convertView;
            // Inflation and all sizing happen only for new rows. Recycled rows reuse the
            // GridItemHolder kept in their tag and keep the sizes already set.
            if (convertView == null)
            {
                LayoutInflater inflater = getLayoutInflater();
                row = inflater.inflate(R.layout.image_list_item, parent, false);
                holder = new GridItemHolder();
                holder.frame = row.findViewById(R.id.main_frame);
                holder.image = row.findViewById(R.id.image);
                holder.progress = row.findViewById(R.id.progressBar1);
                // Tiles are square at designWidth / 2.2: 1080 / 2.2 = 490.9, truncated to 490 px.
                // The 4/1280 margins give 6 px at designHeight 1920, and the spinner is 1080 / 12
                // = 90 px.
                int tileSize = (int) (state.designWidth / 2.2);
                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(tileSize, tileSize, Gravity.CENTER);
                holder.frame.setLayoutParams(frameParams);
                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                imageParams.topMargin = state.designHeight * 4 / 1280;
                imageParams.bottomMargin = state.designHeight * 4 / 1280;
                imageParams.leftMargin = state.designHeight * 4 / 1280;
                imageParams.rightMargin = state.designHeight * 4 / 1280;
                holder.image.setLayoutParams(imageParams);
                int progressSize = state.designWidth / 12;
                FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(progressSize, progressSize, Gravity.CENTER);
                holder.progress.setLayoutParams(progressParams);
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.frame.setBackgroundColor(getResources().getColor(R.color.back_color));
                row.setTag(holder);
            }
            else
            {
                holder = (GridItemHolder) row.getTag();
            }

            // The load also runs for recycled rows. Picasso cancels any earlier request on the
            // same ImageView, so a reused tile does not end up showing the previous file, and
            // fit() waits until the view has its measured size.
            RequestCreator request = Picasso.with(getApplicationContext()).load(new File(state.names.get(position)));
            request.fit();
            request.centerCrop();
            request.into(holder.image, new ImageGridLoadCallback(this, holder));
            // A new listener is made on each bind with the current position, so a recycled row
            // opens the entry it now shows.
            row.setOnClickListener(new GridItemClickListener(this, position));
            return row;
        }

        class GridItemHolder
        {
            FrameLayout frame;
            ImageView image;
            ProgressBar progress;
        }
    }
}
