/*
 * Runs the app's start screen. On creation it starts the ad SDKs, records the screen size in the
 * shared SS singleton and lays out buttons scaled from a 720×1280 design. It also loads or creates
 * the stored token state and, when online, fetches an ad configuration in the background. Gallery
 * and camera buttons check the network and storage permissions, and store the requested action in
 * pendingAction so that onRequestPermissionsResult can resume it. A picked or captured image goes
 * to UCrop under request code 159, and the cropped bitmap is placed in SS before RectEditActivity
 * starts.
 */
package bravalia.box.com.neonboxeffect;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import util.AppConfig;
import util.HttpRequester;
import util.LogoDownloadTask;

/**
 * The activity is the click listener for its own buttons and the Unity Ads listener registered in
 * onCreate.
 */
public class StartScreen extends Activity implements View.OnClickListener,
        IUnityAdsListener {
    /**
     * Both storage permissions are checked and requested together for the gallery, camera and
     * download-grid actions.
     */
    private static final String[] storagePermissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE };
    /**
     * Shared singleton holding the screen size, typeface, tokens and parsed ad lists; this
     * activity fills them in onCreate and parseAdData.
     */
    SS adApplication = SS.getInstance();
    LinearLayout topButtonLayout, bottomButtonLayout;
    FrameLayout nativeAdLayout;
    LinearLayout galleryButton, cameraButton;
    /**
     * Three secondary buttons are looked up through generated ids; index 0 rates the app, index 1
     * shares it and index 2 opens the download grid.
     */
    LinearLayout[] appButtons = new LinearLayout[3];
    ImageView galleryIcon, cameraIcon;
    ImageView[] appIcons = new ImageView[3];
    TextView[] appTexts = new TextView[3];
    TextView galleryText, cameraText;

    Animation scaleAnimation;
    TextView rateButton;
    Dialog exitDialog;

    /**
     * LoadAdConfigTask sets this on its background thread, and parseAdData reads it on the UI
     * thread once onPostExecute runs.
     */
    JSONArray adData;
    /**
     * onActivityResult tells the flows apart by these codes; the crop result returns under the
     * literal 159 passed in startCrop.
     */
    private final int cameraRequestCode = 100;
    private final int galleryRequestCode = 200;
    /**
     * imageUri is the crop source, either the MediaStore row made for the camera or the URI of the
     * gallery pick; croppedUri is the crop output file.
     */
    private Uri imageUri, croppedUri;
    /**
     * Built at the end of onCreate with a 1:1 aspect ratio, and startCrop reads it, so cropping
     * cannot start before onCreate finishes.
     */
    UCrop.Options cropOptions;

    /**
     * onCreate appends a blank line and the store link for this package to this text.
     */
    String shareText = "Wow, I just found new trending neon photo effect app. Download from here:\n";

    HttpRequester httpClient = new HttpRequester();
    /**
     * 0 means gallery, 1 means camera and any other value means the download grid; it is set just
     * before a permission request so the grant callback can finish the same action.
     */
    int pendingAction = 0;

    /**
     * The dialog is cancelable, so Back closes it as well as the OK button handled by
     * DialogDismissListener.
     */
    private void showNoInternetDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("Attention!");
        alertBuilder
                .setMessage("You are not connected with Internet, Please check your Internet.");
        alertBuilder.setCancelable(true);
        alertBuilder.setPositiveButton("OK", new DialogDismissListener(this));

        alertBuilder.show();

    }

    private void openGallery() {
        // The picker launches only when external storage reports MEDIA_MOUNTED; otherwise the
        // click does nothing and shows no message.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_CHECKING)) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("image/*");
                startActivityForResult(i, galleryRequestCode);
            }
        }
    }

    /**
     * Must run after onCreate sets designWidth and the typeface, because every size and font here
     * comes from them.
     */
    private void initViews() {
        topButtonLayout = (LinearLayout) findViewById(R.id.top_btn_linear);
        galleryButton = (LinearLayout) findViewById(R.id.gallery_btn);
        galleryIcon = (ImageView) findViewById(R.id.gallery_icon);
        galleryText = (TextView) findViewById(R.id.gallery_text);

        cameraButton = (LinearLayout) findViewById(R.id.camera_btn);
        cameraIcon = (ImageView) findViewById(R.id.camera_icon);
        cameraText = (TextView) findViewById(R.id.camera_text);

        bottomButtonLayout = (LinearLayout) findViewById(R.id.bottom_btn_linear);

        nativeAdLayout = (FrameLayout) findViewById(R.id.adbar_native);

        for (int i = 0; i < appIcons.length; i++) {
            // Ids are resolved by name at run time, so the layout must declare app1..app3,
            // icon1..icon3 and text1..text3, or the calls below throw NullPointerException on a
            // null view.
            appButtons[i] = (LinearLayout) findViewById(getResources()
                    .getIdentifier("app" + (i + 1), "id", getPackageName()));
            appIcons[i] = (ImageView) findViewById(getResources()
                    .getIdentifier("icon" + (i + 1), "id", getPackageName()));
            appTexts[i] = (TextView) findViewById(getResources().getIdentifier(
                    "text" + (i + 1), "id", getPackageName()));

            // Sizes multiply before dividing so integer math keeps precision; on a 1080-pixel-wide
            // screen the text is 26 × 1080 / 720 = 39 px.
            appTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    26 * adApplication.designWidth / 720);
            appTexts[i].setTypeface(adApplication.typeface);
            appButtons[i].setOnClickListener(this);
        }

        galleryText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                30 * adApplication.designWidth / 720);
        cameraText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                30 * adApplication.designWidth / 720);

        galleryText.setTypeface(adApplication.typeface);
        cameraText.setTypeface(adApplication.typeface);

        galleryButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);

        // layoutViews relies on every view above having been found.
        layoutViews();
    }

    /**
     * The camera writes its image into the new MediaStore row named by EXTRA_OUTPUT; imageUri
     * keeps that row because the camera branch of onActivityResult never reads the result Intent.
     */
    private void openCamera() {
        Intent photoCaptureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        imageUri = createCaptureUri();

        photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(photoCaptureIntent, cameraRequestCode);
    }

    /**
     * Sizes and margins scale from designWidth against 720, and the native ad's bottom margin
     * scales from designHeight against 1280; a 120 px icon becomes 180 px on a 1080-pixel-wide
     * screen.
     */
    private void layoutViews() {
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // One LayoutParams instance is shared by all three buttons, so each gets the same side
        // margins of 35 × width / 720.
        buttonParams.leftMargin = buttonParams.rightMargin = 35
                * adApplication.designWidth / 720;

        for (int i = 0; i < appIcons.length; i++) {
            appButtons[i].setLayoutParams(buttonParams);
        }

        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                120 * adApplication.designWidth / 720,
                120 * adApplication.designWidth / 720);
        iconParams.bottomMargin = 10 * adApplication.designWidth / 720;
        for (int i = 0; i < appIcons.length; i++) {
            appIcons[i].setLayoutParams(iconParams);
            appIcons[i].setPadding(30 * adApplication.designWidth / 720,
                    30 * adApplication.designWidth / 720,
                    30 * adApplication.designWidth / 720,
                    30 * adApplication.designWidth / 720);
        }

        LinearLayout.LayoutParams mainIconParams = new LinearLayout.LayoutParams(
                120 * adApplication.designWidth / 720,
                120 * adApplication.designWidth / 720);
        mainIconParams.bottomMargin = 10 * adApplication.designWidth / 720;
        galleryIcon.setLayoutParams(mainIconParams);
        cameraIcon.setLayoutParams(mainIconParams);

        galleryIcon.setPadding(30 * adApplication.designWidth / 720,
                30 * adApplication.designWidth / 720,
                30 * adApplication.designWidth / 720,
                30 * adApplication.designWidth / 720);
        cameraIcon.setPadding(30 * adApplication.designWidth / 720,
                30 * adApplication.designWidth / 720,
                30 * adApplication.designWidth / 720,
                30 * adApplication.designWidth / 720);

        LinearLayout.LayoutParams mainButtonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mainButtonParams.leftMargin = mainButtonParams.rightMargin = 35
                * adApplication.designWidth / 720;

        galleryButton.setLayoutParams(mainButtonParams);
        cameraButton.setLayoutParams(mainButtonParams);

        LinearLayout.LayoutParams bottomButtonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        bottomButtonLayout.setLayoutParams(bottomButtonParams);

        // The native ad frame keeps its XML params and only has its height and bottom margin
        // changed in place; on 1080×1920 that is 750 px high with a 75 px margin.
        LinearLayout.LayoutParams nativeParams = (LinearLayout.LayoutParams) nativeAdLayout
                .getLayoutParams();
        nativeParams.height = 500 * adApplication.designWidth / 720;
        nativeParams.bottomMargin = 50 * adApplication.designHeight / 1280;
    }

    /**
     * Inserts an empty image row into external MediaStore with a fixed title and description, and
     * returns that row's content URI for the camera to fill.
     */
    private Uri createCaptureUri() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Pic Art");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Photo Effects");
        return getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }

    /**
     * The dialog and its views are built once and cached in exitDialog; later Back presses only
     * show it again.
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new Dialog(this, R.style.Theme_Transparent);
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            exitDialog.setContentView(R.layout.exit);
            exitDialog.setCancelable(true);

            // Kept in a field because the rate button's pulse below reuses it each time the dialog
            // is shown.
            scaleAnimation = AnimationUtils.loadAnimation(this,
                    R.anim.scale_anim);

            LinearLayout mainLinear = (LinearLayout) exitDialog
                    .findViewById(R.id.main_linear);

            TextView header = (TextView) exitDialog.findViewById(R.id.title);
            TextView msg = (TextView) exitDialog.findViewById(R.id.desc);

            LinearLayout buttonLinear = (LinearLayout) exitDialog
                    .findViewById(R.id.button_linear);

            TextView exit = (TextView) exitDialog.findViewById(R.id.exit);
            rateButton = (TextView) exitDialog.findViewById(R.id.rate);
            TextView later = (TextView) exitDialog.findViewById(R.id.later);

            header.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45
                    * adApplication.designWidth / 720);
            msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35
                    * adApplication.designWidth / 720);
            exit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33
                    * adApplication.designWidth / 720);
            rateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33
                    * adApplication.designWidth / 720);
            later.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33
                    * adApplication.designWidth / 720);

            header.setTypeface(adApplication.typeface);
            msg.setTypeface(adApplication.typeface);
            exit.setTypeface(adApplication.typeface);
            rateButton.setTypeface(adApplication.typeface);
            later.setTypeface(adApplication.typeface);

            // Heights scale from designHeight over 1280 and widths from designWidth over 720; on
            // 1080×1920 the title is 150 px high and the button row is 1005 × 150 px.
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    100 * adApplication.designHeight / 1280);
            titleParams.bottomMargin = 15 * adApplication.designHeight / 1280;
            header.setLayoutParams(titleParams);

            LinearLayout.LayoutParams buttonlinearParams = new LinearLayout.LayoutParams(
                    670 * adApplication.designWidth / 720,
                    100 * adApplication.designHeight / 1280);
            buttonlinearParams.bottomMargin = 15 * adApplication.designHeight / 1280;
            buttonlinearParams.topMargin = 55 * adApplication.designHeight / 1280;
            buttonLinear.setLayoutParams(buttonlinearParams);

            // Exit and later share one weight-1 params object, while rate gets its own so that
            // only it carries side margins.
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            exit.setLayoutParams(buttonParams);
            later.setLayoutParams(buttonParams);

            LinearLayout.LayoutParams ratelinearParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            ratelinearParams.leftMargin = ratelinearParams.rightMargin = 20
                    * adApplication.designWidth / 720;
            rateButton.setLayoutParams(ratelinearParams);

            FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            mainParams.leftMargin = mainParams.rightMargin = 10
                    * adApplication.designWidth / 720;
            mainLinear.setLayoutParams(mainParams);

            exit.setOnClickListener(new ExitClickListener(this));

            rateButton.setOnClickListener(new RateClickListener(this));

            later.setOnClickListener(new DialogDismissClickListener(this));
        }

        // A dialog that is already showing is not shown again, and the pulse starts only if no
        // animation is attached to the rate button yet.
        if (exitDialog != null && !exitDialog.isShowing()) {
            exitDialog.show();
            if (rateButton.getAnimation() == null) {
                rateButton.startAnimation(scaleAnimation);
            }
        }
    }

    /**
     * Resets selectedIndexes to AppConfig.defaultSelection on every creation, after initConfig has
     * loaded or created the token array.
     */
    private void initEffectList() {
        initConfig();
        adApplication.selectedIndexes.clear();
        for (int i = 0; i < AppConfig.defaultSelection.length; i++) {
            adApplication.selectedIndexes.add(AppConfig.defaultSelection[i]);
        }
    }

    /**
     * Order matters here: screen metrics before initViews, the tokens array before initEffectList,
     * and loadKeys before LoadAdConfigTask, which builds its URL from SS.keys.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.start_new);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Each SDK init has its own try block, so one SDK failing does not stop the screen from
        // starting.
        try {
            MobileAds.initialize(this,
                    getResources().getString(R.string.app_id));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
            // Turns off StartApp's automatic interstitials.
            StartAppAd.disableAutoInterstitial();
        } catch (Exception e) {
        }

        try {
            UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", this, false);
        } catch (Exception e) {
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        adApplication.designHeight = displayMetrics.heightPixels;
        adApplication.designWidth = displayMetrics.widthPixels;

        adApplication.advanceSliderIndex();

        // The banner base URL comes from an asset decrypted with a fixed key; if reading or
        // decrypting fails it becomes the empty string.
        adApplication.imageBaseUrl = decrypt(readAssetText(
                getApplicationContext(), "getbanner.json"));

        adApplication.decryptKey = getPackageName();

        shareText += "\nhttp://play.google.com/store/apps/details?id="
                + getPackageName();

        adApplication.typeface = Typeface.createFromAsset(getAssets(),
                "text.otf");

        // Has 150 slots; initConfig either fills them with defaults or replaces the array with the
        // stored list, whose length then matches what was saved.
        adApplication.tokens = new String[150];

        initViews();

        adApplication.loadKeys(getApplicationContext());

        initEffectList();

        // When offline the config is not fetched here; gallery and camera clicks fetch it again
        // while bannerUrls is empty.
        if (adApplication.isNetworkConnected(getApplicationContext())) {
            LoadAdConfigTask task = new LoadAdConfigTask();
            task.execute();
        } else {
            showNoInternetDialog();
            Toast.makeText(getApplicationContext(), "No Internet Connection!",
                    Toast.LENGTH_SHORT).show();

        }

        cropOptions = new UCrop.Options();
        cropOptions.setStatusBarColor(getResources().getColor(
                R.color.colorPrimaryDark));
        cropOptions.setToolbarColor(getResources().getColor(
                R.color.colorPrimary));

        cropOptions.setToolbarWidgetColor(Color.WHITE);
        cropOptions.withAspectRatio(1f, 1f);
    }

    /**
     * Any denied permission ends the callback silently; otherwise pendingAction picks the action
     * the user tapped. The request code is not compared, and requestPermissions here always sends
     * 0.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        for (int i : grantResults) {
            if (i == PackageManager.PERMISSION_DENIED) {
                return;
            }
        }

        if (pendingAction == 0) {
            openGallery();
        } else if (pendingAction == 1) {
            openCamera();
        } else {
            startActivity(new Intent(getApplicationContext(),
                    DownloadGrid.class));
        }
    }

    /**
     * Reloads the banner on every resume; parseAdData also calls this after the ad lists are
     * filled, so the banner appears without leaving the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adApplication.loadBannerImage((ImageView) findViewById(R.id.banner_ad),
                getApplicationContext());
    }

    /**
     * Returns true only when every listed permission is granted; an empty array gives true.
     */
    public static boolean hasPermissions(Activity context,
            String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Always uses request code 0, and the answer arrives in onRequestPermissionsResult.
     */
    public static void requestPermissions(Activity context,
            String[] permissions) {
        ActivityCompat.requestPermissions(context, permissions, 0);
    }

    @Override
    public void onClick(View v) {
        // Gallery and camera need a network connection; if the ad config has not loaded yet
        // (bannerUrls is empty), it is fetched again before the action starts.
        if (v == galleryButton) {
            if (adApplication.isNetworkConnected(getApplicationContext())) {
                if (adApplication.bannerUrls.size() <= 0) {
                    LoadAdConfigTask loadAdConfigTask = new LoadAdConfigTask();
                    loadAdConfigTask.execute();
                }

                if (hasPermissions(this, storagePermissions)) {
                    openGallery();
                } else {
                    pendingAction = 0;
                    // pendingAction is set before the request so that the grant callback opens the
                    // gallery.
                    requestPermissions(this, storagePermissions);
                }
            } else {
                Toast.makeText(this, "Please check your internet connection!",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (v == cameraButton) {
            if (adApplication.isNetworkConnected(getApplicationContext())) {
                if (adApplication.bannerUrls.size() <= 0) {
                    LoadAdConfigTask loadAdConfigTask = new LoadAdConfigTask();
                    loadAdConfigTask.execute();
                }

                if (hasPermissions(this, storagePermissions)) {
                    openCamera();
                } else {
                    pendingAction = 1;
                    requestPermissions(this, storagePermissions);
                }
            } else {
                Toast.makeText(this, "Please check your internet connection!",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (v == appButtons[0]) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + getPackageName())));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="
                                + getPackageName())));
            }
        } else if (v == appButtons[1]) {
            // Shares shareText as plain text through a chooser; if nothing can handle it, a toast
            // is shown instead.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            sendIntent.setType("text/plain");
            try {
                startActivity(Intent.createChooser(sendIntent,
                        "Share App by..."));
            } catch (android.content.ActivityNotFoundException anfe) {
                Toast.makeText(getApplicationContext(),
                        "No Application can found", Toast.LENGTH_SHORT).show();
            }
        } else if (v == appButtons[2]) {
            // The download grid needs storage permission but, unlike gallery and camera, gets no
            // network check here.
            if (hasPermissions(this, storagePermissions)) {
                startActivity(new Intent(getApplicationContext(),
                        DownloadGrid.class));
            } else {
                pendingAction = 2;
                requestPermissions(this, storagePermissions);
            }
        }
    }

    /**
     * There are three flows. The camera (100) crops the MediaStore row made before capture, the
     * gallery (200) crops the picked URI, and the crop (159) loads its result into SS.bitmap and
     * opens RectEditActivity. Results that are not OK and unknown codes do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == cameraRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    handleImageResult(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == Activity.RESULT_OK
                && requestCode == galleryRequestCode) {
            try {
                // data carries the picked image's URI, and it must be stored in imageUri before
                // handleImageResult because startCrop reads it.
                imageUri = data.getData();
                handleImageResult(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == Activity.RESULT_OK
                && requestCode == 159) {

            try {
                Uri croppedUri = UCrop.getOutput(data);
                // The cropped image reaches RectEditActivity through SS.bitmap, not through the
                // Intent.
                adApplication.bitmap = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), croppedUri);
                startActivity(new Intent(this, RectEditActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Sorry! Please try again!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Reads the whole asset in one read sized by available() and decodes it as UTF-8; an
     * IOException leaves the result empty.
     */
    public String readAssetText(Context mContext, String filename) {
        String text = "";
        try {
            InputStream stream = mContext.getAssets().open(filename);
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            text = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Returns the empty string when AppConfig.decrypt throws, so callers get "" rather than an
     * exception.
     */
    public String decrypt(String encryptedStr) {
        String decryptedStr = "";
        try {
            decryptedStr = AppConfig.decrypt("YourSecKey", encryptedStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decryptedStr;
    }

    /**
     * The crop output goes to a fresh UUID-named file in getCacheDir, which this class overrides
     * to prefer external cache; the result returns to onActivityResult with code 159.
     */
    void startCrop() {
        File outputFile = createRandomFile(getCacheDir());
        croppedUri = Uri.fromFile(outputFile);
        UCrop.of(imageUri, croppedUri).withOptions(cropOptions)
                .start(this, 159);
    }

    /**
     * Runs the config fetch off the UI thread; downloaded stays false on any exception or when the
     * response lacks "data", and then onPostExecute does nothing.
     */
    private class LoadAdConfigTask extends AsyncTask<String, String, String> {
        boolean downloaded = false;

        @Override
        protected String doInBackground(String... params) {
            try {
                List pairs = new ArrayList<>();
                pairs.add(new BasicNameValuePair("app", getPackageName()));
                // The endpoint is keys 8, 10 and 9 joined in that order, so SS.keys must already
                // be loaded; the package name is posted as "app".
                String responseString = httpClient.makeHttpRequest(SS.keys[8] + SS.keys[10]
                        + SS.keys[9], "POST", pairs);
                // This is a plain substring test; the JSON parse below can still throw, which is
                // caught and leaves downloaded false.
                if (responseString.contains("data")) {
                    adData = new JSONObject(responseString)
                            .getJSONArray("data");
                    downloaded = true;
                   
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (downloaded) {
                parseAdData();
            }
        }
    }

    /**
     * Each entry is sorted by the first key it has among ads, int, ntv_big and ntv_small, and its
     * package and logo are added at the same index to the matching pair of SS lists. Entries with
     * none of these keys are skipped. For example, [{ads…},{int…}] adds one item each to
     * bannerUrls/bannerImageUrls and pendingUrls/pendingPaths. The lists are appended to here,
     * never cleared.
     */
    void parseAdData() {
        try {
            if (adData != null && adData.length() > 0) {
                for (int ai = 0; ai < adData.length(); ai++) {
                    if (adData.getJSONObject(ai).has("ads")) {
                        adApplication.bannerUrls.add(adData.getJSONObject(ai)
                                .getString("package"));
                        adApplication.bannerImageUrls.add(adData
                                .getJSONObject(ai).getString("logo"));
                    } else if (adData.getJSONObject(ai).has("int")) {
                        adApplication.pendingUrls.add(adData.getJSONObject(ai)
                                .getString("package"));
                        adApplication.pendingPaths.add(adData
                                .getJSONObject(ai).getString("logo"));
                    } else if (adData.getJSONObject(ai).has("ntv_big")) {
                        adApplication.nativeSlotUrls.add(adData
                                .getJSONObject(ai).getString("package"));
                        adApplication.nativeImageUrls.add(adData
                                .getJSONObject(ai).getString("logo"));
                    } else if (adData.getJSONObject(ai).has("ntv_small")) {
                        adApplication.extraStrings.add(adData.getJSONObject(ai)
                                .getString("package"));
                        adApplication.extraNames.add(adData.getJSONObject(ai)
                                .getString("logo"));
                    }
                }

                // Ad unit ids come only from the first entry; if it lacks any of these keys,
                // getString throws, the catch logs it, and the loaders, logo download and timer
                // below are skipped.
                adApplication.bannerAdUnitId = adData.getJSONObject(0)
                        .getString("banner");
                adApplication.interstitialAdUnitId = adData.getJSONObject(0)
                        .getString("interstitial");
                adApplication.videoAdUnitId = adData.getJSONObject(0)
                        .getString("video");
                adApplication.nativeAdUnitId = adData.getJSONObject(0)
                        .getString("native");
                adApplication.facebookPlacementId = adData.getJSONObject(0)
                        .getString("fb_inter");

                // The loaders run only after the ids above are stored in SS.
                adApplication.loadNativeAd(getApplicationContext());
                adApplication.loadAdmobInterstitial(this);
                adApplication.loadFacebookInterstitial(this);
                onResume();

                // Hands pendingPaths, the logos of the "int" entries, to LogoDownloadTask.
                LogoDownloadTask download = new LogoDownloadTask(this,
                        adApplication.pendingPaths);
                download.execute();
            }

            // Started whether or not adData had entries, but not when an exception was thrown
            // above.
            new NativeAdTimer(this, 3000, 1000).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the crop first and then calls maybeShowAd with false.
     */
    private void handleImageResult(int actionSource) {
        startCrop();

        adApplication.maybeShowAd(this, false);
    }

    /**
     * Token state is stored as Arrays.toString text such as "[0, 0, 0, 0, 1]", and is read back by
     * removing brackets and spaces and splitting on commas into "0","0","0","0","1".
     */
    void initConfig() {
        if (SS.loadLock().equals("")) {
            SS.saveName(AppConfig.defaultName);
            // First run: build the default token states and store them
            for (int i = 0; i < adApplication.tokens.length; i++) {
                // Indexes 4, 9, 13 and so on through 53, plus every index from 56 up, start as
                // "1"; all others start as "0".
                if (i == 4 || i == 9 || i == 13 || i == 18 || i == 23
                        || i == 28 || i == 33 || i == 38 || i == 43 || i == 48
                        || i == 53 || i >= 56) {
                    adApplication.tokens[i] = "1";
                } else {
                    adApplication.tokens[i] = "0";
                }
            }

            SS.saveLock(Arrays.toString(adApplication.tokens));
        } else {
            adApplication.tokens = SS.loadLock().replace("[", "")
                    .replace("]", "").replace(" ", "").split(",");
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
        // A "rewardedVideo" placement sends what = 127 to VideoScreen's handler, but only while
        // that handler is set. Every other placement starts the ad cooldown instead.
        if(placementId.equals("rewardedVideo")){
             if(VideoScreen.handler!=null){
                 Message msg = new Message();
                 msg.what = 127;
                 VideoScreen.handler.sendMessage(msg);
             }
        }else{
            adApplication.startAdCooldown();
        }
    }

    /**
     * Overrides the cache dir for every caller on this activity: the first external cache dir when
     * present, otherwise the internal cache.
     */
    @Override
    public File getCacheDir() {

        File[] dirs = ContextCompat.getExternalCacheDirs(getApplicationContext());
        File suitableDir;

        if (dirs != null && dirs.length > 0 && dirs[0] != null) {
            suitableDir = dirs[0];
        } else {
            suitableDir = super.getCacheDir();
        }

        return suitableDir;
    }

    /**
     * Draws random UUID names until one does not exist under base; the file itself is not created
     * here.
     */
    public File createRandomFile(File base) {
        File file;
        do {
            file = new File(base, UUID.randomUUID().toString());
        } while (file.exists());

        return file;
    }
}
