/*
 * Pages full screen through the files in state.names with a ViewPager, starting at the position
 * passed in the INDEX extra. Previous and Next move one page and count toward showAdIfDue. Share
 * sends the file at index together with the app's store listing, Rate opens the store page, and
 * the WhatsApp button offers the file to the com.whatsapp package through a Set As chooser. Each
 * page is a freshly inflated view that destroyItem removes, and the banner AdView is attached to
 * adBar from initAds.
 */
package bravalia.box.com.neonboxeffect;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

import ads.BannerAdListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class DownloadImageActivity extends Activity implements View.OnClickListener
{
    FrameLayout topFrame;
    ImageView backButton;
    TextView titleText, shareText, whatsappText, rateText;
    ViewPager pager;
    Button previousButton, nextButton;
    FrameLayout adBar;
    LinearLayout bottomLayout, shareButton, whatsappButton, rateButton;
    ImageView shareIcon, whatsappIcon, rateIcon;
    int index = 0;

    Handler handler;
    SS state = SS.getInstance();

    private void initViews()
    {
        this.topFrame = findViewById(R.id.top_frame);
        this.backButton = findViewById(R.id.back);
        this.titleText = findViewById(R.id.title_text);
        this.pager = findViewById(R.id.pager);
        this.previousButton = findViewById(R.id.previous);
        this.nextButton = findViewById(R.id.next);
        this.adBar = findViewById(R.id.ad_bar);
        this.bottomLayout = findViewById(R.id.bottom_linear);
        this.shareText = findViewById(R.id.sharetext);
        this.whatsappText = findViewById(R.id.whatsapptext);
        this.rateText = findViewById(R.id.ratetext);
        this.shareButton = findViewById(R.id.share_btn);
        this.whatsappButton = findViewById(R.id.whatsapp_btn);
        this.rateButton = findViewById(R.id.rate_btn);
        this.shareIcon = findViewById(R.id.shareicon);
        this.whatsappIcon = findViewById(R.id.whatsappicon);
        this.rateIcon = findViewById(R.id.rateicon);
        // Title text is 35/720 and the labels are 32/720 of designWidth, in raw pixels: 1080 gives
        // 52 px and 48 px. Icon padding of 20/720 gives 30 px on every side.
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.state.designWidth * 35 / 720);
        this.shareText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.state.designWidth * 32 / 720);
        this.whatsappText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.state.designWidth * 32 / 720);
        this.rateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.state.designWidth * 32 / 720);
        this.titleText.setTypeface(this.state.typeface);
        this.shareText.setTypeface(this.state.typeface);
        this.whatsappText.setTypeface(this.state.typeface);
        this.rateText.setTypeface(this.state.typeface);
        this.whatsappIcon.setPadding(this.state.designWidth * 20 / 720, this.state.designWidth * 20 / 720, this.state.designWidth * 20 / 720, this.state.designWidth * 20 / 720);
        this.shareIcon.setPadding(this.state.designWidth * 20 / 720, this.state.designWidth * 20 / 720, this.state.designWidth * 20 / 720, this.state.designWidth * 20 / 720);
        this.rateIcon.setPadding(this.state.designWidth * 20 / 720, this.state.designWidth * 20 / 720, this.state.designWidth * 20 / 720, this.state.designWidth * 20 / 720);
        // applyLayoutSizes runs after every view has been found, because it sets params on most of
        // them.
        applyLayoutSizes();
        this.backButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.previousButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.whatsappButton.setOnClickListener(this);
        this.rateButton.setOnClickListener(this);
    }

    // Shows an interstitial once enough actions have been counted
    final void showAdIfDue()
    {
        // With adFrequency 2, the third counted press passes the > test and loadCount goes back to
        // 0.
        this.state.loadCount++;
        if (this.state.loadCount > this.state.adFrequency)
        {
            this.state.loadCount = 0;
            this.state.maybeShowAd(this, true);
        }
    }

    private void applyLayoutSizes()
    {
        // Sizes scale from a 1280-high design. At designHeight 1920 the header is 150 px, the
        // bottom bar gets 15 px of padding above and below, and the nav buttons are 180 px high
        // and 180 * 80 / 120 = 120 px wide. The icons are 120 px square with a 7 px bottom margin
        // (7.5 truncated), and the back button is 120 px square.
        int headerHeight = this.state.designHeight * 100 / 1280;
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight);
        this.topFrame.setLayoutParams(topParams);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.bottomLayout.setLayoutParams(bottomParams);
        this.bottomLayout.setPadding(0, this.state.designHeight * 10 / 1280, 0, this.state.designHeight * 10 / 1280);
        int navButtonHeight = this.state.designHeight * 120 / 1280;
        int navButtonWidth = navButtonHeight * 80 / 120;
        FrameLayout.LayoutParams previousParams = new FrameLayout.LayoutParams(navButtonWidth, navButtonHeight, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        this.previousButton.setLayoutParams(previousParams);
        FrameLayout.LayoutParams nextParams = new FrameLayout.LayoutParams(navButtonWidth, navButtonHeight, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        this.nextButton.setLayoutParams(nextParams);
        int iconSize = this.state.designHeight * 80 / 1280;
        // All three icons share one params object, so any later change to it affects all of them.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.bottomMargin = this.state.designHeight * 5 / 1280;
        this.shareIcon.setLayoutParams(iconParams);
        this.whatsappIcon.setLayoutParams(iconParams);
        this.rateIcon.setLayoutParams(iconParams);
        int backSize = this.state.designHeight * 80 / 1280;
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(backSize, backSize, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        backParams.leftMargin = this.state.designHeight * 10 / 1280;
        this.backButton.setLayoutParams(backParams);
    }

    private boolean isWhatsappInstalled()
    {
        PackageManager packageManager = this.getPackageManager();
        try
        {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that is
            // the only path that returns false.
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            return true;
        }
        catch (PackageManager.NameNotFoundException ignored)
        {
        }
        return false;
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed() finishes the activity, yet the two calls after it still run. Here
        // maybeShowAd gets true, unlike on DownloadGrid's back press.
        super.onBackPressed();
        this.state.advanceSliderIndex();
        this.state.maybeShowAd(this, true);
    }

    @Override
    public void onClick(View view)
    {
        if (view == this.shareButton)
        {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            // The text extra is the store listing for this app's own package name, and the stream
            // extra is a file URI built from the path at index.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + this.getPackageName());
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + this.state.names.get(this.index)));
            startActivity(Intent.createChooser(shareIntent, "Share Image by..."));
        }
        else if (view == this.previousButton)
        {
            // The press is counted before the move. ViewPager clamps the target, so Previous on
            // the first page or Next on the last leaves the page unchanged but still counts.
            showAdIfDue();
            this.pager.setCurrentItem(this.pager.getCurrentItem() - 1);
        }
        else if (view == this.nextButton)
        {
            showAdIfDue();
            this.pager.setCurrentItem(this.pager.getCurrentItem() + 1);
        }
        else if (view == this.backButton)
        {
            this.state.advanceSliderIndex();
            this.state.maybeShowAd(this, true);
            finish();
        }
        else if (view == this.rateButton)
        {
            try
            {
                // Tries the market: URI first. If no app handles it, ActivityNotFoundException
                // switches to the web listing for the same package.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName()));
                startActivity(rateIntent);
            }
            catch (ActivityNotFoundException ignored)
            {
                Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName()));
                startActivity(fallbackIntent);
            }
        }
        else if (view == this.whatsappButton)
        {
            if (isWhatsappInstalled())
            {
                try
                {
                    String filePath = this.state.names.get(this.index);
                    // The extension is the text after the last dot, so /pics/a.jpg gives jpg and
                    // image/jpeg. A path with no dot yields the whole path, and an unknown
                    // extension gives a null type.
                    String extension = filePath.substring(filePath.lastIndexOf('.') + 1);
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    // The ACTION_ATTACH_DATA intent is limited to the com.whatsapp package, grants
                    // read permission on the URI, and is shown in a chooser titled Set As.
                    Intent whatsappIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    whatsappIntent.setDataAndType(Uri.parse("file:///" + this.state.names.get(this.index)), mimeType);
                    whatsappIntent.putExtra("mimeType", mimeType);
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(whatsappIntent, "Set As"));
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    // Any failure while building or starting the intent shows the same toast as a
                    // missing app.
                    Toast.makeText(this.getApplicationContext(), "Whatsapp is not installed", Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Toast.makeText(this.getApplicationContext(), "Whatsapp is not installed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager_screen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // advanceSliderIndex comes first. The adapter is set before setCurrentItem so that the
        // target page exists, and INDEX is read just before that jump. getExtras() must not be
        // null, so the starting intent has to carry INDEX.
        this.state.advanceSliderIndex();
        initViews();
        this.pagerAdapter = new ImagePagerAdapter();
        this.pager.setAdapter(this.pagerAdapter);
        Bundle extras = this.getIntent().getExtras();
        this.index = extras.getInt("INDEX");
        this.pager.setCurrentItem(this.index);
        initAds();
        // The listener is attached after the initial jump, so that jump is never reported to it.
        this.pager.setOnPageChangeListener(new ImagePageChangeListener(this));
        this.state.maybeShowAd(this, false);
        this.pager.setOnTouchListener(new DownloadImageTouchListener(this));
        this.titleText.setText("Saved Pic!!!");
    }

    ImagePagerAdapter pagerAdapter;

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on each return to the foreground, so the banner_ad image is passed to
        // loadBannerImage again every time.
        this.state.loadBannerImage((ImageView) findViewById(R.id.banner_ad), getApplicationContext());
    }

    private void initAds()
    {
        // adBar starts hidden. The handler is built before loadBannerAd so that BannerAdListener
        // is given it rather than null.
        this.adBar.setVisibility(View.GONE);
        this.handler = new Handler(new DownloadImageMessageHandler(this));
        loadBannerAd(this.adBar);
    }

    private void loadBannerAd(FrameLayout parentView)
    {
        AdView bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(this.state.bannerAdUnitId);
        bannerAdView.setAdSize(AdSize.SMART_BANNER);
        bannerAdView.setAdListener(new BannerAdListener(this, handler));
        parentView.addView(bannerAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        bannerAdView.loadAd(new AdRequest.Builder().build());
    }

    class ImagePagerAdapter extends PagerAdapter
    {
        private ImagePagerAdapter()
        {
        }

        @Override
        public int getCount()
        {
            // Read live from state.names, so the list must not change under the pager without
            // notifyDataSetChanged.
            return state.names.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // A page's key object is its own view, since instantiateItem returns pageView, so
            // comparing the two is enough.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            LayoutInflater layoutInflater = getLayoutInflater();
            // Every page gets a freshly inflated view. Nothing is recycled, and destroyItem
            // removes the view when the pager drops the page.
            View pageView = layoutInflater.inflate(R.layout.image_list_item, container, false);
            FrameLayout frame = pageView.findViewById(R.id.main_frame);
            ImageView imageView = pageView.findViewById(R.id.image);
            ProgressBar progress = pageView.findViewById(R.id.progressBar1);
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            frame.setLayoutParams(frameParams);
            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            // Margins are 7/1280 of designHeight (10 px at 1920), and the spinner is designWidth /
            // 7 (154 px at 1080).
            imageParams.topMargin = state.designHeight * 7 / 1280;
            imageParams.bottomMargin = state.designHeight * 7 / 1280;
            imageParams.leftMargin = state.designHeight * 7 / 1280;
            imageParams.rightMargin = state.designHeight * 7 / 1280;
            imageView.setLayoutParams(imageParams);
            int progressSize = state.designWidth / 7;
            FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(progressSize, progressSize, Gravity.CENTER);
            progress.setLayoutParams(progressParams);
            RequestCreator request = Picasso.with(getApplicationContext()).load(new File(state.names.get(position)));
            request.fit();
            request.centerCrop();
            // ImagePageLoadCallback receives the spinner, and fit() defers the decode until the
            // image view has been measured.
            request.into(imageView, new ImagePageLoadCallback(this, progress));
            // The pager requires instantiateItem to add the view to the container itself; index 0
            // places it first among the container's children.
            container.addView(pageView, 0);
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // Removes the exact view that instantiateItem returned for that position.
            container.removeView((View) object);
        }
    }
}
