/*
 * Application object shared by every screen: it holds ad state, preference access, banner, local
 * and native image lists with their rotating indexes, and the decrypted key list. Interstitials
 * flow from maybeShowAd through showAdOrFallback or showRandomAd to the network-specific show
 * methods, and each successful show calls startAdCooldown, which clears adsEnabled so maybeShowAd
 * returns early. Native ads are requested by loadNativeAd, stored by NativeAdLoadListener in
 * nativeAd, and drawn by populateNativeAd, which falls back to an image placeholder. onCreate must
 * run before the static preference helpers, and loadKeys before getImageUrl or buildUrl.
 */
package bravalia.box.com.neonboxeffect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.bumptech.glide.Glide;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.onesignal.OneSignal;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.unity3d.ads.UnityAds;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

public class SS extends Application {

    public final String appName = "Neon Photo Art";
    public String responseJson;
    public String fallbackJson;
    public int loadCount = 0;
    public int adFrequency = 50;
    /**
     * Read here only by maybeShowAd; startAdCooldown sets it false each time an interstitial is
     * shown.
     */
    boolean adsEnabled = true;
    /**
     * Holds the running cooldown so startAdCooldown can cancel it before starting another, keeping
     * at most one alive.
     */
    CountDownTimer adCooldownTimer = null;
    InterstitialAd fbInterstitial;
    com.google.android.gms.ads.InterstitialAd admobInterstitial = null;
    /**
     * Filled by loadKeys with decrypted asset entries; index 4 prefixes getImageUrl, index 5 goes
     * to i.EffectClient.baseUrl and index 6 prefixes buildUrl.
     */
    public static String[] keys;
    /**
     * Key handed to util.AppConfig.decrypt for every entry passed through decrypt.
     */
    public String decryptKey = "";
    String tag = "";
    public static SS instance;

    public String bannerAdUnitId = "ca-app-pub-0000000000000000/0000000001";
    public String interstitialAdUnitId = "ca-app-pub-0000000000000000/0000000002";
    public String videoAdUnitId = "ca-app-pub-0000000000000000/0000000003";
    public String nativeAdUnitId = "ca-app-pub-0000000000000000/0000000004";
    public String facebookPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID";

    /**
     * Starts at -1 so the first advanceSliderIndex lands on 0; loadBannerImage reads it without
     * advancing, so advance first.
     */
    int sliderIndex = -1;
    public ArrayList<String> bannerUrls = new ArrayList<>();
    public ArrayList<String> bannerImageUrls = new ArrayList<>();
    /**
     * Prefix joined in front of each banner and native image path before Glide loads it.
     */
    public String imageBaseUrl = "";

    /**
     * Same -1 start as sliderIndex; advanceLocalIndex must run before loadLocalImage.
     */
    int localImageIndex = -1;
    public ArrayList<String> pendingUrls = new ArrayList<>();
    public ArrayList<String> pendingPaths = new ArrayList<>();
    public ArrayList<String> localImageFiles = new ArrayList<>();
    public Bitmap bitmap;

    /**
     * Same -1 start; showPlaceholderAd advances it before each loadNativeImage call.
     */
    int nativeIndex = -1;
    public ArrayList<String> nativeSlotUrls = new ArrayList<>();
    public ArrayList<String> nativeImageUrls = new ArrayList<>();
    /**
     * Latest loaded native ad, set by NativeAdLoadListener; null makes populateNativeAd draw a
     * placeholder instead.
     */
    UnifiedNativeAd nativeAd;
    public Typeface typeface;
    /**
     * Target screen size; scale and the native layout sizes divide by a 720 by 1280 reference, so
     * these defaults leave sizes unchanged.
     */
    public int designWidth = 720;
    public int designHeight = 1280;

    int extraIndex = -1;
    public ArrayList<String> extraStrings = new ArrayList<>();
    public ArrayList<String> extraNames = new ArrayList<>();

    public int maxSlots = 66;
    /**
     * Sized once from maxSlots when the object is built; changing maxSlots later does not resize
     * it.
     */
    public String[] slotNames = new String[maxSlots];

    public String[] tokens;
    int counter = 0;
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<Integer> selectedIndexes = new ArrayList<>();

    public final String marketUrl = "market://details?id=";

    public final String playStoreUrl = "http://play.google.com/store/apps/details?id=";

    public final String samsungStoreUrl = "samsungapps://ProductDetail/";

    public final String samsungAppsUrl = "http://www.samsungapps.com/appquery/appDetail.as?appId=";

    public final String amazonUrl = "amzn://apps/android?p=";

    public final String amazonWebUrl = "http://www.amazon.com/gp/mas/dl/android?p=";


    /**
     * Set in onCreate; the static helpers below dereference it and its editor, so they fail if
     * used earlier.
     */
    static SharedPreferences prefs;

    static SharedPreferences.Editor prefsEditor;


    /**
     * commit writes synchronously; its success result is ignored.
     */
    public static void saveName(String s) {
        prefsEditor.putString("name", s).commit();
    }

    public static void saveLock(String s) {
        prefsEditor.putString("lock1", s).commit();
    }

    /**
     * Returns an empty string when nothing has been saved.
     */
    public static String loadName() {
        return prefs.getString("name", "");
    }

    public static String loadLock() {
        return prefs.getString("lock1", "");
    }

    /**
     * Runs once when the process starts: it publishes this instance, resets the VM StrictMode
     * policy, starts push notifications and opens preferences.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance hands every screen this running application.
        instance = this;

        try {
            // A builder with no detections enabled, so installing it clears every VM-wide
            // StrictMode check.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Push setup errors are swallowed so they cannot stop startup or the preference setup
            // below.
            OneSignal.Builder builder = OneSignal.startInit(this);
            builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
            builder.unsubscribeWhenNotificationsAreDisabled(true);
            builder.init();
        } catch (Exception ex) {

        }

        prefs = this.getSharedPreferences(
                "Neon Photo Art", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

    }

    /**
     * Returns the object registered in onCreate; only if that has not run does it create a plain
     * SS, whose onCreate is not called here.
     */
    public static SS getInstance() {
        if (instance == null) {
            instance = new SS();
        }
        return instance;
    }

    /**
     * Integer scaling from the 720-wide reference, multiplying first to keep precision: with
     * designWidth 1080, scale(32) = 32 * 1080 / 720 = 48.
     */
    public int scale(int pixel) {
        return pixel * designWidth / 720;
    }

    /**
     * Called after every shown interstitial: cancels any previous cooldown, blocks maybeShowAd
     * through adsEnabled, and starts an 18000 ms timer ticking every 1000 ms.
     */
    public void startAdCooldown() {
        try {
            if (adCooldownTimer != null) {
                adCooldownTimer.cancel();
                adCooldownTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adsEnabled = false;
        adCooldownTimer = new AdCooldownTimer(this, 18000, 1000).start();
    }

    /**
     * Returns an empty string on any failure, so to callers a failed decrypt looks the same as
     * empty plaintext.
     */
    public String decrypt(String encryptedText) {
        String decryptedText = "";
        try {
            decryptedText = util.AppConfig.decrypt(decryptKey, encryptedText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedText;
    }

    /**
     * True only when the mobile or Wi-Fi network reports CONNECTED; a null context or any other
     * transport gives false.
     */
    public boolean isNetworkConnected(Context ctx) {
        if (ctx == null) return false;
        ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null &&
                connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) ||
                (connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null &&
                        connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * Tries Facebook first; if nothing shows, nextInt(3) gives 0, 1 or 2, so AdMob is tried two
     * times in three, falling back if it is not ready, and the fallback chain runs otherwise.
     * Errors are swallowed.
     */
    public void showAdOrFallback(Activity act) {
        try {
            boolean shown = showFacebookInterstitial(act);
            if (!shown) {
                int r = new Random().nextInt(3);
                boolean showAdmob = r <= 1;
                if (showAdmob) {
                    boolean adm = showAdmobInterstitial(act);
                    if (!adm) showFallbackAd(act);
                } else {
                    showFallbackAd(act);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same AdMob-or-fallback draw as showAdOrFallback, without trying Facebook first.
     */
    public void showRandomAd(Activity act) {
        try {
            int r = new Random().nextInt(3);
            boolean showAdmob = r <= 1;
            if (showAdmob) {
                boolean adm = showAdmobInterstitial(act);
                if (!adm) showFallbackAd(act);
            } else {
                showFallbackAd(act);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Coin flip: 0 tries the local interstitial screen, 1 tries Unity's video placement if it is
     * ready; StartApp covers both misses and any exception, and each shown ad starts the cooldown.
     */
    public void showFallbackAd(Activity act) {
        try {
            int r = new Random().nextInt(2);
            if (r == 0) {
                boolean localShown = tryShowInterstitialActivity(act);
                if (!localShown) {
                    StartAppAd.showAd(act);
                    startAdCooldown();
                }
            } else {
                if (UnityAds.isReady("video")) {
                    UnityAds.show(act, "video");
                    startAdCooldown();
                } else {
                    StartAppAd.showAd(act);
                    startAdCooldown();
                }
            }
        } catch (Exception e) {
            StartAppAd.showAd(act);
            startAdCooldown();
        }
    }

    /**
     * Entry point for screens: it does nothing during cooldown, then shows an ad on half of calls.
     * With useRandom false, two in three of those go to showAdOrFallback, so Facebook is tried on
     * 1/2 * 2/3 = 1/3 of calls.
     */
    public void maybeShowAd(Activity act, boolean useRandom) {
        if (!adsEnabled) return;
        int r = new Random().nextInt(2);
        boolean shouldShow = r == 1;
        if (!shouldShow) return;
        if (useRandom) {
            showRandomAd(act);
        } else {
            int s = new Random().nextInt(3);
            boolean showNormal = s >= 1;
            if (showNormal) {
                showAdOrFallback(act);
            } else {
                showRandomAd(act);
            }
        }
    }

    /**
     * Builds a new Facebook interstitial on each call, replacing the old reference; with no
     * listener set, readiness is checked later through isAdLoaded.
     */
    public void loadFacebookInterstitial(final Activity act) {
        try {
            fbInterstitial = new InterstitialAd(act, facebookPlacementId);
            fbInterstitial.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Shows only an ad that has already loaded, then starts a new load after every call, whether
     * or not an ad was shown.
     */
    public boolean showFacebookInterstitial(final Activity act) {
        boolean shown = false;
        try {
            if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                fbInterstitial.show();
                shown = true;
                startAdCooldown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadFacebookInterstitial(act);
        return shown;
    }

    /**
     * Builds a new AdMob interstitial on each call; InterstitialCloseListener reloads it after it
     * closes or fails to load.
     */
    public void loadAdmobInterstitial(final Activity act) {
        try {
            admobInterstitial = new com.google.android.gms.ads.InterstitialAd(act);
            admobInterstitial.setAdUnitId(interstitialAdUnitId);
            AdRequest adReq = new AdRequest.Builder().build();
            admobInterstitial.loadAd(adReq);
            admobInterstitial.setAdListener(new InterstitialCloseListener(SS.this, act));
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only if a loaded ad was shown; when none is ready, or show throws, it starts a
     * load and returns false so callers fall back.
     */
    public boolean showAdmobInterstitial(final Activity act) {
        boolean shown = false;
        try {
            if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                admobInterstitial.show();
                shown = true;
                startAdCooldown();
            } else {
                loadAdmobInterstitial(act);
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadAdmobInterstitial(act);
        }
        return shown;
    }

    /**
     * Loads the current banner image by sliderIndex and makes it clickable through
     * BannerClickListener; a bad index or a load error is swallowed.
     */
    public void loadBannerImage(ImageView img, Context cx) {
        try {
            Glide.with(cx).load(imageBaseUrl + bannerImageUrls.get(sliderIndex)).asBitmap().into(img);
            img.setOnClickListener(new BannerClickListener(this, cx));
        } catch (Exception e) {
        }
    }

    /**
     * Wraps to 0 at the end: with 3 banners the index goes -1, 0, 1, 2, 0. It is bounded by
     * bannerUrls but read against bannerImageUrls, so both lists need the same length.
     */
    public void advanceSliderIndex() {
        sliderIndex++;
        if (sliderIndex >= bannerUrls.size()) {
            sliderIndex = 0;
        }
    }

    /**
     * Same wrap as advanceSliderIndex, bounded by localImageFiles.
     */
    public void advanceLocalIndex() {
        localImageIndex++;
        if (localImageIndex >= localImageFiles.size()) {
            localImageIndex = 0;
        }
    }

    /**
     * Loads the current local file into the view and routes clicks to LocalImageClickListener;
     * errors are swallowed.
     */
    public void loadLocalImage(ImageView img, final Activity act) {
        try {
            Glide.with(act).load(new File(localImageFiles.get(localImageIndex))).into(img);
            img.setOnClickListener(new LocalImageClickListener(this, act));
        } catch (Exception e) {
        }
    }

    /**
     * Native counterpart of loadBannerImage, indexed by nativeIndex into nativeImageUrls.
     */
    public void loadNativeImage(ImageView img, Context cx) {
        try {
            Glide.with(cx).load(imageBaseUrl + nativeImageUrls.get(nativeIndex)).asBitmap().into(img);
            img.setOnClickListener(new NativeClickListener(this, cx));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bounded by nativeSlotUrls although loadNativeImage reads nativeImageUrls, so the two lists
     * are expected to match in length.
     */
    public void advanceNativeIndex() {
        nativeIndex++;
        if (nativeIndex >= nativeSlotUrls.size()) {
            nativeIndex = 0;
        }
    }

    /**
     * Parses responseJson on each call; true only when data has an imageId that is not JSON null,
     * and false on missing fields or bad JSON.
     */
    public boolean hasImageId() {
        try {
            JSONObject parentObj = new JSONObject(responseJson);
            JSONObject dataObj = parentObj.getJSONObject("data");
            return !dataObj.isNull("imageId");
        } catch (Exception ej) {
            ej.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the data field as a string, or the raw fallbackJson when it cannot be parsed.
     */
    public String getFallbackData() {
        try {
            return new JSONObject(fallbackJson).getString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fallbackJson;
    }

    /**
     * Joins keys[4] with data.filepath from responseJson; any failure, including keys not yet
     * loaded, returns fallbackJson instead.
     */
    public String getImageUrl() {
        try {
            JSONObject parent = new JSONObject(responseJson);
            JSONObject dataObj = parent.getJSONObject("data");
            String path = dataObj.getString("filepath");
            return keys[4] + path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fallbackJson;
    }

    /**
     * Half the time returns false at once; otherwise opens AdsInterstitial only if at least one
     * local image file exists. Through showFallbackAd, that screen opens on at most a quarter of
     * fallback calls.
     */
    public boolean tryShowInterstitialActivity(Activity act) {
        int r = new Random().nextInt(2);
        boolean show = r != 0;
        if (!show) return false;
        boolean shown = false;
        if (localImageFiles != null && localImageFiles.size() > 0) {
            act.startActivity(new Intent(act, AdsInterstitial.class));
            shown = true;
            startAdCooldown();
        }
        return shown;
    }

    /**
     * Inflates the given layout, sizes it for the screen, binds the current nativeAd's assets and
     * puts it into holder; with no ad, or on any error, it shows an image placeholder instead.
     * Either way a new native ad is requested for the next call.
     */
    public void populateNativeAd(Context ctx, FrameLayout holder, int layoutId) {
        try {
            if (nativeAd != null) {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(ctx).inflate(layoutId, null);
                ImageView iconView = (ImageView) adView.findViewById(R.id.ad_app_icon);
                TextView headlineView = (TextView) adView.findViewById(R.id.ad_headline);
                TextView bodyView = (TextView) adView.findViewById(R.id.ad_body);
                AppCompatRatingBar ratingBar = (AppCompatRatingBar) adView.findViewById(R.id.ad_stars);
                TextView priceView = (TextView) adView.findViewById(R.id.ad_price);
                Button ctaView = (Button) adView.findViewById(R.id.ad_call_to_action);
                headlineView.setTypeface(typeface);
                bodyView.setTypeface(typeface);
                priceView.setTypeface(typeface);
                ctaView.setTypeface(typeface);
                ctaView.setTypeface(typeface);
                // Full-size layout: heights are fractions of designHeight on a 1280 reference, so
                // at designHeight 1920 the button is 150 px high and the icon 120 px square.
                if (layoutId == R.layout.ads_install) {
                    headlineView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(32));
                    bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(21));
                    priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(25));
                    ctaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(25));
                    LinearLayout.LayoutParams ctaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, designHeight * 100 / 1280);
                    ctaView.setLayoutParams(ctaParams);
                    ctaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(30));
                    int iconSize = designHeight * 80 / 1280;
                    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                    iconParams.leftMargin = scale(5);
                    iconParams.rightMargin = scale(5);
                    iconView.setLayoutParams(iconParams);
                } else if (layoutId == R.layout.ads_install_recycle) {
                    headlineView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
                    bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(18));
                    priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(25));
                    ctaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(25));
                    LinearLayout.LayoutParams ctaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, designHeight * 80 / 1280);
                    ctaView.setLayoutParams(ctaParams);
                    ctaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(30));
                    int iconSize = designHeight * 70 / 1280;
                    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                    iconParams.leftMargin = scale(5);
                    iconParams.rightMargin = scale(5);
                    iconView.setLayoutParams(iconParams);
                }
                // Media binding has its own catch, so a video or media failure still leaves the
                // text and icon ad in place.
                try {
                    nativeAd.getVideoController().setVideoLifecycleCallbacks(new VideoEndListener(this));
                    MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
                    adView.setMediaView(mediaView);
                    adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clearing first keeps a single ad view in the holder across repeated calls.
                holder.removeAllViews();
                holder.addView(adView);
                // Asset views are registered here, before setNativeAd at the end binds the ad to
                // them.
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                // No media view is set when the media setup above failed.
                if (adView.getMediaView() != null) {
                    adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                }
                // INVISIBLE rather than GONE keeps the layout spacing when an asset is missing.
                if (nativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.INVISIBLE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                if (nativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                }
                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                adView.setNativeAd(nativeAd);
            } else {
                showPlaceholderAd(ctx, holder, layoutId);
            }
            // Requesting here replaces nativeAd once the load completes, so the next call can show
            // a different ad.
            loadNativeAd(ctx);
        } catch (Exception e) {
            e.printStackTrace();
            showPlaceholderAd(ctx, holder, layoutId);
            loadNativeAd(ctx);
        }
    }

    /**
     * Reads the key.json asset, splits it into entries, decrypts each in place and sets
     * i.EffectClient.baseUrl from entry 5. Only IOException is caught, so an asset with fewer than
     * six entries throws out of this method.
     */
    public void loadKeys(Context ctx) {
        try {
            InputStream input = ctx.getAssets().open("key.json");
            int size = input.available();
            byte[] buffer = new byte[size];
            input.read(buffer);
            input.close();
            String str = new String(buffer, "UTF-8");
            // entries in the asset are separated by the literal text "UTF-8"
            keys = str.split("UTF-8");
            for (int i = 0; i < keys.length; i++) {
                keys[i] = decrypt(keys[i]);
            }
            i.EffectClient.baseUrl = keys[5];
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public String bytesToString(byte[] bytes) {
        return new String(bytes);
    }

    /**
     * Requests one native ad with video starting muted; the result reaches nativeAd through
     * NativeAdLoadListener. new Handler() binds to the calling thread's Looper, so this must run
     * on a thread that has one.
     */
    public void loadNativeAd(Context ctx) {
        AdLoader.Builder builder = new AdLoader.Builder(ctx, nativeAdUnitId);
        builder.forUnifiedNativeAd(new NativeAdLoadListener(SS.this));
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder()
                .setStartMuted(true).build()).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new ads.BannerAdListener(ctx, new Handler())).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Replaces the holder's content with a black ImageView, steps nativeIndex forward and loads
     * that promo image into it.
     */
    public void showPlaceholderAd(Context ref, FrameLayout holder, int layoutId) {
        try {
            holder.removeAllViews();
            ImageView img = new ImageView(ref);
            img.setBackgroundColor(Color.BLACK);
            holder.addView(img);
            advanceNativeIndex();
            loadNativeImage(img, ref);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs loadKeys first: for idx 12 it returns keys[6] + "12" + i.EffectImage.thumbnailSuffix.
     */
    public String buildUrl(int idx) {
        String base = keys[6];
        String suffix = i.EffectImage.thumbnailSuffix;
        return base + idx + suffix;
    }
}
