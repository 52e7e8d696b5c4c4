/*
 * Drives an editing screen that shows a photo inside a selectable box image, lets the user pick a
 * box and an effect from two scrolling tile rows, and saves the composed view as a PNG. onCreate
 * finds and sizes the views, builds both tile rows, writes the incoming bitmap to a private temp
 * file whose URI startEffect later resizes and uploads, and only then creates qualityHelper and
 * runs the name check. Sizes are scaled from a 720 by 1280 design grid with settings.designWidth
 * and settings.designHeight. Saving runs through SaveImageTask, and tile clicks, image loads,
 * timers and ad events are handled by listener classes that are given this activity.
 */
package bravalia.box.com.neonboxeffect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class RectEditActivity extends Activity implements OnClickListener {
	i.QualityHelper qualityHelper;
	
	
	i.NameChecker nameChecker;
	ImageView backIcon, saveIcon;
	FrameLayout adContainer;
	/**
	 * One slot per effect tile, slot 0 included, so it is one longer than
	 * settings.selectedIndexes; applyAlpha blends only a non-null entry at the current index.
	 */
	Bitmap[] effectBimaps;
	LinearLayout effectLayout, optionLayout, mainLayout;
	HorizontalScrollView optionContainer;
	FrameLayout[] effectFrameLayout;
	ImageView[] effectIcon;
	ImageView[] selectIcon;
	ImageView[] lockIcon;

	FrameLayout photoFrameLayout;
	SS settings = SS.getInstance();

	/**
	 * index selects the effect slot. Slot 0 is "no effect", and slot i shows
	 * settings.selectedIndexes.get(i - 1). startEffect reads get(index - 1), so index must be
	 * above 0 whenever it is called.
	 */
	int index = 0, prev = -1;
	ProgressBar loader;
	ProgressBar subLoader;
	Uri imageUri;
	SeekBar alphaBar;
	Bitmap bitmap;
	Bitmap alphaBitmap;
	String filePath;
	ImageView tempImage;

	ImageView alphaImage;
	TextView titleImage;
	Dialog nativeAdDialog;
	FrameLayout mAdContainer;
	Dialog saveDialog;
	FrameLayout saveAdContainer;

	ImageView banner_img;
	TextView desc;
	boolean hasChanged = false;

	String name = "";
	/**
	 * Number of box tiles built by init: tile 0 uses the bundled rr0 drawable and tiles 1 to 36
	 * are loaded by URL.
	 */
	int frameCount = 37;

	FrameLayout[] frameLayout;

	ImageView[] frameIcon;
	ImageView[] selectFrameIcon;
	ImageView[] lockFrameIcon;
	LinearLayout frameTileLayout;
	HorizontalScrollView frameContainer;

	/**
	 * Both listeners are built with this activity while its fields are still being initialised, so
	 * they must not use the activity's views until initialize has run.
	 */
	private OnClickListener frameClickListener = new RectEditPresetClickListener(this);

	private OnClickListener effectClickListener = new RectEditOptionClickListener(this);
	Handler handler;

	FrameLayout imgLayout;
	ImageView topImage;

	/**
	 * Lets onWindowFocusChanged draw the preview only on the first focus gain.
	 */
	boolean first = true;
	Animation anim;
	/**
	 * Box shown in the preview: 0 means no box and a blurred background, and any other n loads the
	 * "r" image numbered n from buildRectUrl.
	 */
	int selectedRect = 0;

	ImageView whiteImage, blurImage;
	FrameLayout parentLayout;
	ImageView innerImage;

	/**
	 * Builds the box tile row into frameTileLayout, which initialize must have found first. Each
	 * tile is square, 100/720 of designWidth with 7/720 margins on each side; for designWidth 1080
	 * that is 150 px with 10 px margins, since integer division drops the half pixel. Tile 0 gets
	 * the selected background; the others only get their select icon made visible.
	 */
	private void init() {
		frameLayout = new FrameLayout[frameCount];
		frameIcon = new ImageView[frameCount];
		selectFrameIcon = new ImageView[frameCount];
		lockFrameIcon = new ImageView[frameCount];
		int bitmapwidth = 100 * settings.designWidth / 720;
		
		for (int i = 0; i < frameCount; i++) {
			LayoutInflater inflate = getLayoutInflater();
			View layout = inflate.inflate(R.layout.frame_list_item_new, null);
			frameLayout[i] = (FrameLayout) layout.findViewById(R.id.frame);
			selectFrameIcon[i] = (ImageView) layout.findViewById(R.id.select);
			frameIcon[i] = (ImageView) layout.findViewById(R.id.image);
			lockFrameIcon[i] = (ImageView) layout.findViewById(R.id.lock);
			selectFrameIcon[i].setVisibility(View.VISIBLE);
			
			LayoutParams params = new LayoutParams(bitmapwidth, bitmapwidth,
					Gravity.CENTER);
			params.leftMargin=params.rightMargin=7*settings.designWidth/720;
			frameLayout[i].setLayoutParams(params);

			lockFrameIcon[i].setVisibility(View.GONE);

			if (i == 0) {
				frameIcon[i].setBackgroundResource(R.drawable.rr0);
			} else {
				// Thumbnails use the "rr" prefix, so tile 5 loads SS.keys[7] followed by
				// "rr5.png", while the full box in updateRectPreview uses "r".
				Picasso.with(getApplicationContext())
						.load(buildRectUrl("rr", i))
						.into(frameIcon[i]);
			}

			frameIcon[i].setOnClickListener(frameClickListener);
			frameTileLayout.addView(layout);
		}
		selectFrameIcon[0].setBackgroundResource(R.drawable.selected);
	}

	/**
	 * Builds the effect row with one tile more than settings.selectedIndexes: tile 0 is "no
	 * effect" and tile i shows the effect at selectedIndexes.get(i - 1). Tiles are 140/720 of
	 * designWidth, 210 px at a width of 1080. settings.tokens must have at least as many entries
	 * as there are tiles, or the lock check throws ArrayIndexOutOfBoundsException.
	 */
	private void initEffectLayout() {

		effectFrameLayout = new FrameLayout[settings.selectedIndexes.size() + 1];
		effectIcon = new ImageView[settings.selectedIndexes.size() + 1];
		selectIcon = new ImageView[settings.selectedIndexes.size() + 1];
		lockIcon = new ImageView[settings.selectedIndexes.size() + 1];
		effectBimaps = new Bitmap[settings.selectedIndexes.size() + 1];

		int width2 = 140 * settings.designWidth / 720;

		for (int i = 0; i < settings.selectedIndexes.size() + 1; i++) {

			LayoutInflater inflate = getLayoutInflater();
			View layout = inflate.inflate(R.layout.frame_list_item_new, null);
			effectFrameLayout[i] = (FrameLayout) layout.findViewById(R.id.frame);
			selectIcon[i] = (ImageView) layout.findViewById(R.id.select);
			effectIcon[i] = (ImageView) layout.findViewById(R.id.image);
			lockIcon[i] = (ImageView) layout.findViewById(R.id.lock);
			selectIcon[i].setVisibility(View.VISIBLE);

			LayoutParams params = new LayoutParams(width2, width2,
					Gravity.CENTER);
			params.leftMargin=params.rightMargin=7*settings.designWidth/720;
			effectFrameLayout[i].setLayoutParams(params);

			// A token of "0" marks the effect as unlocked; any other value, case aside, keeps the
			// lock icon showing.
			if (settings.tokens[i].equalsIgnoreCase("0")) {
				lockIcon[i].setVisibility(View.GONE);
			} else {
				lockIcon[i].setVisibility(View.VISIBLE);
			}

			if (i == 0) {
				effectIcon[i].setImageResource(R.drawable.no_effect);
			} else {
				Picasso.with(getApplicationContext())
						.load(settings.buildUrl(settings.selectedIndexes
								.get(i - 1)))
						.into(effectIcon[i],
								new RectEditLoadCallback(
										this));
			}

			effectIcon[i].setOnClickListener(effectClickListener);
			effectLayout.addView(layout);
		}
		selectIcon[0].setBackgroundResource(R.drawable.selected);
	}

	/**
	 * Calls settings.maybeShowAd on every (adFrequency + 1)th call: with adFrequency 3, calls one
	 * to three only count up, and the fourth pushes loadCount to 4, resets it to 0 and makes the
	 * call.
	 */
	final void tickAdCounter() {
		settings.loadCount++;
		if (settings.loadCount > settings.adFrequency) {
			settings.loadCount = 0;
			settings.maybeShowAd(this, true);
		}
	}

	/**
	 * Safe to call when the dialog was never built or is already hidden, because both cases are
	 * checked first. The dialog is not cancelable, so this is the way it closes.
	 */
	final void dismissAdDialog() {
		if (nativeAdDialog != null && nativeAdDialog.isShowing()) {
			nativeAdDialog.dismiss();
		}
	}

	/**
	 * Order matters: every view must be found before layoutViews sizes it, and effectLayout and
	 * frameTileLayout must be found before initEffectLayout and init add tiles to them.
	 */
	private void initialize() {
		mainLayout = (LinearLayout) findViewById(R.id.main_linear);
		backIcon = (ImageView) findViewById(R.id.back_btn);
		saveIcon = (ImageView) findViewById(R.id.save_btn);
		photoFrameLayout = (FrameLayout) findViewById(R.id.photo_frame);
		
		optionContainer = (HorizontalScrollView) findViewById(R.id.horizontalview);
		effectLayout = (LinearLayout) findViewById(R.id.linear_scroll);
		
		frameContainer = (HorizontalScrollView) findViewById(R.id.horizontalview1);
		frameTileLayout = (LinearLayout) findViewById(R.id.linear_scroll1);
		optionLayout = (LinearLayout) findViewById(R.id.bottom_linear);
		adContainer = (FrameLayout) findViewById(R.id.adbar);
		
		

		loader = (ProgressBar) findViewById(R.id.progressBar1);
		topImage = (ImageView) findViewById(R.id.edited_image);
		alphaBar = (SeekBar) findViewById(R.id.seekBarAlpha);
		titleImage = (TextView) findViewById(R.id.internet);
		titleImage.setVisibility(View.GONE);
		imgLayout = (FrameLayout) findViewById(R.id.image_layout);
		blurImage = (ImageView) findViewById(R.id.blur_image);
		whiteImage = (ImageView) findViewById(R.id.white_image);
		innerImage = (ImageView) findViewById(R.id.box_image);
		tempImage = (ImageView) findViewById(R.id.temp_image);
		parentLayout = (FrameLayout) findViewById(R.id.inner_layout);

		anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.from_toptobottom);
		layoutViews();
		backIcon.setOnClickListener(this);
		saveIcon.setOnClickListener(this);
		
		// The alpha bar starts hidden; this method does not show it again.
		alphaBar.setVisibility(View.GONE);

		initEffectLayout();
		init();
		alphaBar.setOnSeekBarChangeListener(new RectEditSeekBarListener(
				this));

	}

	/**
	 * Sizes views from the design grid. Heights of the scroll rows follow designWidth (150/720 and
	 * 140/720), while the back and save icons follow designHeight (90/1280, 135 px when
	 * designHeight is 1920).
	 */
	private void layoutViews() {

		int height = 150 * settings.designWidth / 720;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, height);
		optionContainer.setLayoutParams(params);

		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				140 * settings.designWidth / 720);
		frameContainer.setLayoutParams(params1);

		FrameLayout.LayoutParams backParam = new FrameLayout.LayoutParams(
				90 * settings.designHeight / 1280, 90 * settings.designHeight / 1280,
				android.view.Gravity.LEFT | android.view.Gravity.TOP);
		backIcon.setLayoutParams(backParam);

		FrameLayout.LayoutParams saveParam = new FrameLayout.LayoutParams(
				90 * settings.designHeight / 1280, 90 * settings.designHeight / 1280,
				android.view.Gravity.RIGHT | android.view.Gravity.TOP);
		saveIcon.setLayoutParams(saveParam);

		FrameLayout.LayoutParams loaderParam = new FrameLayout.LayoutParams(
				120 * settings.designWidth / 720, 120 * settings.designWidth / 720,
				android.view.Gravity.CENTER);
		loader.setLayoutParams(loaderParam);
		
		FrameLayout.LayoutParams photoParam = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER);
		
		photoFrameLayout.setLayoutParams(photoParam);

		FrameLayout.LayoutParams seekParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				android.view.Gravity.CENTER);
		seekParams.width = 710 * settings.designWidth / 720;
		seekParams.height = LayoutParams.WRAP_CONTENT;
		seekParams.bottomMargin = seekParams.topMargin = 10 * settings.designHeight / 1280;
		alphaBar.setLayoutParams(seekParams);
		alphaBar.setPadding(settings.designWidth * 30 / 720, 0,
				settings.designWidth * 30 / 720, 0);

		FrameLayout.LayoutParams titleParam = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 70 * settings.designHeight / 1280,
				android.view.Gravity.TOP);
		titleImage.setLayoutParams(titleParam);

		
		// The next four blocks change the existing params objects in place, so gravity and other
		// attributes from the XML layout are kept. For designWidth 1080 the image square is 1050
		// px and the box layout inside it is inset 96 px per side, leaving 858 px.
		FrameLayout.LayoutParams parentParams = (FrameLayout.LayoutParams) imgLayout.getLayoutParams();
		parentParams.height=parentParams.width=700*settings.designWidth/720;
		
		FrameLayout.LayoutParams boxParams = (FrameLayout.LayoutParams) parentLayout.getLayoutParams();
		boxParams.bottomMargin=boxParams.topMargin=boxParams.rightMargin=boxParams.leftMargin=64*settings.designWidth/720;
		
		FrameLayout.LayoutParams editedParams = (FrameLayout.LayoutParams) topImage.getLayoutParams();
		// 5 * 1080 / 720 is 7.5, which integer division cuts to 7 px.
		editedParams.bottomMargin=editedParams.topMargin=editedParams.rightMargin=editedParams.leftMargin=5*settings.designWidth/720;
		
		FrameLayout.LayoutParams origParams = (FrameLayout.LayoutParams) innerImage.getLayoutParams();
		origParams.bottomMargin=origParams.topMargin=origParams.rightMargin=origParams.leftMargin=5*settings.designWidth/720;
		
		titleImage.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(settings.designWidth *35/ 720));
		titleImage.setTypeface(settings.typeface);
		
		
	}

	// Target size of the image handed to the processing call.
	private int getTargetSize() {
		// qualityHelper is only assigned near the end of onCreate, so calling this any earlier
		// throws NullPointerException.
		if(qualityHelper.isLargeScreen()){
			return 1920;
		}else{
			return 1080;
		}
		
	}

	private void initName() {
		nameChecker = new i.NameChecker(this);
		nameChecker.checkName(new NameCheckListener(this));
	}

	/**
	 * getPackageInfo throws NameNotFoundException when the package is absent, which turns into
	 * false here; any installed package with that name counts.
	 */
	final boolean isWhatsappInstalled() {
		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Builds the dialog on the first call only and keeps its views in fields for later calls.
	 * Every call that finds the dialog hidden advances the slider index, reloads the banner image
	 * and native ad into it and shows it; a call while it is already showing changes nothing.
	 */
	private void showNativeAd() {

		if (nativeAdDialog == null) {
			nativeAdDialog = new Dialog(this, R.style.Theme_Transparent);
			nativeAdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			nativeAdDialog.setContentView(R.layout.native_dialog_dp);
			nativeAdDialog.setCancelable(false);

			LinearLayout mainLinear = (LinearLayout) nativeAdDialog
					.findViewById(R.id.main_linear);
			mAdContainer = (FrameLayout) nativeAdDialog.findViewById(R.id.native_frame);
			LinearLayout loaderLinear = (LinearLayout) nativeAdDialog
					.findViewById(R.id.loader_linear);
			desc = (TextView) nativeAdDialog.findViewById(R.id.desc);
			banner_img = (ImageView) nativeAdDialog.findViewById(R.id.banner_ad);
			ProgressBar progress = (ProgressBar) nativeAdDialog
					.findViewById(R.id.dotProgressBar1);
			
			
			loaderLinear.setVisibility(View.VISIBLE);

			FrameLayout.LayoutParams fparams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			mainLinear.setLayoutParams(fparams);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					80 * settings.designHeight / 1280,
					80 * settings.designHeight / 1280);
			
			params.rightMargin=15*settings.designWidth/720;
			progress.setLayoutParams(params);

			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 100 * settings.designHeight / 1280);
			
			loaderLinear.setLayoutParams(lparams);
			
			desc.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					settings.scale(38));
			desc.setTypeface(settings.typeface);

			LinearLayout.LayoutParams adParams = (LinearLayout.LayoutParams) mAdContainer
					.getLayoutParams();
			// For designWidth 1080 the ad area is 750 px high and as wide as the design width.
			adParams.height = 500 * settings.designWidth / 720;
			adParams.width = settings.designWidth;
		}

		if (nativeAdDialog != null && !nativeAdDialog.isShowing()) {
			settings.advanceSliderIndex();
			settings.loadBannerImage(banner_img, getApplicationContext());
			settings.populateNativeAd(getApplicationContext(), mAdContainer,
					R.layout.ads_install);
			nativeAdDialog.show();
		}

	}

	/**
	 * Builds the save dialog once and reuses it. Each call advances the slider index, even when
	 * the dialog is already showing, and loads the saved file into alphaImage. filePath must be
	 * non-null here, because new File(null) throws NullPointerException; SaveImageTask returns
	 * early in that case.
	 */
	private void showDialog() {
		settings.advanceSliderIndex();
		if (saveDialog == null) {

			saveDialog = new Dialog(this, R.style.Theme_Transparent);
			saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			saveDialog.setContentView(R.layout.save_dialog);
			saveDialog.setCancelable(false);

			LinearLayout mainLinear = (LinearLayout) saveDialog
					.findViewById(R.id.main_linear);

			FrameLayout topFrame = (FrameLayout) saveDialog
					.findViewById(R.id.top_linear);
			ImageView homeIcon = (ImageView) saveDialog
					.findViewById(R.id.home);
			TextView titleText = (TextView) saveDialog.findViewById(R.id.title);
			ImageView closeIcon = (ImageView) saveDialog
					.findViewById(R.id.close);
			alphaImage = (ImageView) saveDialog.findViewById(R.id.image);
			subLoader = (ProgressBar) saveDialog
					.findViewById(R.id.progressBar1);
			saveAdContainer = (FrameLayout) saveDialog.findViewById(R.id.adbar);

			LinearLayout buttonLinear = (LinearLayout) saveDialog
					.findViewById(R.id.button_linear);
			LinearLayout whatsappButton = (LinearLayout) saveDialog
					.findViewById(R.id.whatsapp_btn);
			ImageView whatsappIcon = (ImageView) saveDialog
					.findViewById(R.id.whatsappicon);
			TextView whatsappText = (TextView) saveDialog
					.findViewById(R.id.whatsapptext);

			LinearLayout shareButton = (LinearLayout) saveDialog
					.findViewById(R.id.share_btn);
			ImageView shareIcon = (ImageView) saveDialog
					.findViewById(R.id.shareicon);
			TextView shareText = (TextView) saveDialog
					.findViewById(R.id.sharetext);

			LinearLayout rateButton = (LinearLayout) saveDialog
					.findViewById(R.id.rate_btn);
			ImageView rateIcon = (ImageView) saveDialog
					.findViewById(R.id.rateicon);
			TextView rateText = (TextView) saveDialog
					.findViewById(R.id.ratetext);

			titleText.setPadding(15 * settings.designWidth / 720, 0, 0, 0);
			topFrame.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 100 * settings.designHeight / 1280));

			buttonLinear.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			buttonLinear.setPadding(0, 5 * settings.designHeight / 1280, 0, 5 * settings.designHeight
					/ 1280);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					80 * settings.designWidth / 720, 80 * settings.designWidth / 720);

			params.bottomMargin = 2 * settings.designWidth / 720;
			whatsappIcon.setLayoutParams(params);
			shareIcon.setLayoutParams(params);
			rateIcon.setLayoutParams(params);

			LinearLayout.LayoutParams adParams = (LinearLayout.LayoutParams) saveAdContainer
					.getLayoutParams();
			adParams.height = 500 * settings.designWidth / 720;

			whatsappIcon.setPadding(20 * settings.designWidth / 720,
					20 * settings.designWidth / 720,
					20 * settings.designWidth / 720,
					20 * settings.designWidth / 720);
			shareIcon.setPadding(20 * settings.designWidth / 720,
					20 * settings.designWidth / 720,
					20 * settings.designWidth / 720,
					20 * settings.designWidth / 720);
			rateIcon.setPadding(20 * settings.designWidth / 720,
					20 * settings.designWidth / 720,
					20 * settings.designWidth / 720,
					20 * settings.designWidth / 720);

			FrameLayout.LayoutParams closeParam = new FrameLayout.LayoutParams(
					80 * settings.designHeight / 1280, 80 * settings.designHeight / 1280,
					android.view.Gravity.RIGHT | android.view.Gravity.CENTER);
			closeParam.rightMargin = 15 * settings.designWidth / 720;
			closeIcon.setLayoutParams(closeParam);

			FrameLayout.LayoutParams homeParam = new FrameLayout.LayoutParams(
					90 * settings.designHeight / 1280, 90 * settings.designHeight / 1280,
					android.view.Gravity.LEFT | android.view.Gravity.CENTER);
			homeParam.leftMargin = 15 * settings.designWidth / 720;
			homeIcon.setLayoutParams(homeParam);

			FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
					android.view.Gravity.CENTER);
			mainLinear.setLayoutParams(params3);

			FrameLayout.LayoutParams aParam = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
					android.view.Gravity.CENTER);
			alphaImage.setLayoutParams(aParam);

			FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
					settings.designWidth / 10, settings.designWidth / 10,
					android.view.Gravity.CENTER);
			subLoader.setLayoutParams(params2);


			titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					settings.scale(35));
			whatsappText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					settings.scale(28));
			shareText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					settings.scale(28));
			rateText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					settings.scale(28));

			titleText.setTypeface(settings.typeface);
			whatsappText.setTypeface(settings.typeface);
			shareText.setTypeface(settings.typeface);
			rateText.setTypeface(settings.typeface);

			rateButton.setOnClickListener(new SaveDialogRateListener(this));

			closeIcon.setOnClickListener(new SaveDialogCloseListener(this));
			homeIcon.setOnClickListener(new HomeClickListener(this));

			whatsappButton.setOnClickListener(new WhatsappClickListener(this));

			shareButton.setOnClickListener(new ShareClickListener(this));

		}

		// The main loader is hidden and subLoader shown while Picasso reads the saved file back
		// into the dialog.
		loader.setVisibility(View.GONE);
		subLoader.setVisibility(View.VISIBLE);

		Picasso.with(getApplicationContext())
				.load(new File(filePath)).into(alphaImage, new SaveImageListener(this));

		settings.maybeShowAd(this, false);

		if (saveDialog != null && !saveDialog.isShowing()) {

			// This banner view is looked up in the activity's own layout rather than in
			// saveDialog.
			settings.loadBannerImage((ImageView) findViewById(R.id.banner_ad),
					getApplicationContext());
			settings.populateNativeAd(getApplicationContext(), saveAdContainer,
					R.layout.ads_install_recycle);
			saveDialog.show();
		}
	}

	/**
	 * 100 is the progress value the alpha bar is reset to; applyAlpha receives such values as the
	 * blend amount.
	 */
	final void resetSeekBar() {
		alphaBar.setProgress(100);
	}

	/**
	 * This renders imgLayout at its on-screen size, not at the source bitmap's resolution. File
	 * names are stamped to the second, so two saves within one second target the same name. A write
	 * failure is logged and leaves filePath null.
	 */
	private void saveImage() {

		// Called from SaveImageTask.doInBackground, off the UI thread, and needs imgLayout to be
		// laid out; a width or height of 0 makes createBitmap throw.
		Bitmap b = Bitmap.createBitmap(imgLayout.getWidth(), imgLayout.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		imgLayout.draw(canvas);

		File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

		File dir = new File(root, "Neon Photo Art");

		// If the directory cannot be created, opening the stream throws FileNotFoundException,
		// which the handler below turns into a null filePath.
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// The "yyyyMMdd_HHmmss" pattern gives names of the form photo_art_ followed by eight date
		// digits, an underscore and six time digits, then ".png".
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String date = dateformat.format(new Date());
		String photoFile = "photo_art" + "_" + date + ".png";

		filePath = dir.getPath() + File.separator + photoFile;

		try {
			FileOutputStream fOut = new FileOutputStream(filePath);
			b.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			filePath = null;
		} catch (IOException e) {
			e.printStackTrace();
			filePath = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request 701 with RESULT_OK unlocks anything; other codes and a cancelled result
		// leave tokens and icons as they were. The tokens are saved as the Arrays.toString text,
		// for example "[0, 0, 1]".
		if (requestCode == 701) {
			if (resultCode == Activity.RESULT_OK) {
				Toast.makeText(getApplicationContext(),
						"Congratulations, You have unlocked new Effect!",
						Toast.LENGTH_SHORT).show();
				settings.tokens[pendingUnlockIndex] = "0";
				SS.saveLock(Arrays.toString(settings.tokens));
				lockIcon[pendingUnlockIndex].setVisibility(View.GONE);

			}
		}

	}

	@Override
	public void onClick(View v) {

		// Back runs advanceSliderIndex and maybeShowAd before finish, the same steps the save
		// dialog buttons rely on elsewhere.
		if (v == backIcon) {
			settings.advanceSliderIndex();
			settings.maybeShowAd(this, true);
			
			finish();
		} else if (v == saveIcon) {
			
			titleImage.setVisibility(View.GONE);

			// Each tap runs a new task, so several saves can overlap if the save icon is tapped
			// again before the first one ends.
			SaveImageTask task = new SaveImageTask();
			task.execute();

		}
	}

	SaveProgressHelper helper;

	/**
	 * setContentView must come first because initialize looks views up by id. helper is created
	 * before any save can start, since SaveImageTask shows and dismisses it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rect_activity_dp);
		

		getWindow().addFlags(
				android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		settings.maybeShowAd(this, false);

		helper = new SaveProgressHelper(this);

		initialize();

		// The thread policy set here permits every kind of main-thread work for the rest of the
		// process, including the temp file write just below.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// The whole block shares one catch, so if writing the temp file fails, imageUri stays null
		// and startEffect later gets a null URI.
		try {

			bitmap = settings.bitmap;
			topImage.setImageBitmap(bitmap);
			loader.setVisibility(View.GONE);

			File tempFile = writeTempImage(bitmap);
			imageUri = Uri.fromFile(tempFile);

		} catch (Exception e2) {
			e2.printStackTrace();
		}

		optionContainer.setOnTouchListener(new EffectScrollTouchListener(
				this));

		
		frameContainer.setOnTouchListener(new FrameScrollTouchListener(this));

		// initBannerAds creates handler, so it has to run before anything that posts to it.
		initBannerAds();
		// getTargetSize() and startEffect depend on qualityHelper, which is set only here, after
		// initialize().
		qualityHelper = new i.QualityHelper(this);
		initName();

		if (!settings.isNetworkConnected(getApplicationContext())) {
			titleImage.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Waiting for focus means parentLayout has its real size; before layout it is 0 by 0, and the
	 * preview's createBitmap would throw IllegalArgumentException.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (first) {
			first = false;
			updateRectPreview();
		}

	}

	/**
	 * Writes into the app's private "imageDir" directory under one fixed file name, so each call
	 * overwrites the previous image. The content is PNG whatever the extension says, and the File
	 * is returned even if the write failed.
	 */
	private File writeTempImage(Bitmap b){
		File dir = this.getDir("imageDir", Context.MODE_PRIVATE);
		File file = new File(dir, "profile.jpg");
		FileOutputStream fOut = null;
		try {
			
			fOut = new FileOutputStream(file);
			b.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * The banner container starts hidden; showing it again is left to the banner listener and
	 * handler.
	 */
	private void initBannerAds() {

		adContainer.setVisibility(View.GONE);
		// The handler must exist before loadBannerAd, because the banner's listener is given it.
		handler = new Handler(new MessageHandler(this));
		loadBannerAd(adContainer);

	}

	int actionCount = 0;

	public void startEffect() {

		// The count goes up before any work, so it also rises when the resize or upload later
		// fails.
		actionCount++;
		// The native ad dialog is shown before the resize and upload and stays up until
		// dismissAdDialog is called.
		showNativeAd();

		// getTargetSize() picks 1920 or 1080 as the target for the resized bitmap.
		final Bitmap resizedBitmap = i.ImageResizer.resize(imageUri, getContentResolver(), getTargetSize());

		i.EffectClient.upload(getApplicationContext(), resizedBitmap, name, imageUri, null, 16L,
				null, settings.selectedIndexes.get(index-1), qualityHelper.getQuality(),
				new ExportCallback(this));
	}

	/**
	 * Adds a smart banner centred horizontally in parent and requests an ad at once; load events
	 * go to BannerAdListener, which is given the activity's handler.
	 */
	private void loadBannerAd(final FrameLayout parent) {

		AdView mAdView = new AdView(this);
		mAdView.setAdUnitId(settings.bannerAdUnitId);
		mAdView.setAdSize(AdSize.SMART_BANNER);
		mAdView.setAdListener(new ads.BannerAdListener(this, handler));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		parent.addView(mAdView, params);
		mAdView.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Without an image id, processing goes straight to queryEffect. Otherwise the image at
	 * the URL is loaded into tempImage first.
	 */
	public void processImage() {
		// Glide loads the URL as a bitmap into tempImage, and ImageReadyListener gets the load
		// result.
		if (settings.hasImageId()) {
			String url = settings.getImageUrl();

			Glide.with(this).load(url).asBitmap()
					.listener(new ImageReadyListener(this)).into(tempImage);

		} else {
			queryEffect();
		}

	}

	/**
	 * helper is shown on the UI thread, the file is written in the background, and the media scan
	 * and result dialog follow on the UI thread once the write has succeeded.
	 */
	class SaveImageTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			helper.show();
		}

		@Override
		protected String doInBackground(String... params) {
			saveImage();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A picture that could not be written is neither scanned nor offered.
			if (filePath == null) {
				helper.dismiss();
				Toast.makeText(getApplicationContext(), "Sorry! Please try again!!",
						Toast.LENGTH_SHORT).show();
				return;
			}
			
				try {
					// From KitKat onward a single file scan is requested, since broadcasting
					// ACTION_MEDIA_MOUNTED is refused to ordinary apps there; older versions
					// rescan the whole Pictures directory instead.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						Intent mediaScanIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						Uri contentUri = Uri.fromFile(new File(filePath));
						mediaScanIntent.setData(contentUri);
						sendBroadcast(mediaScanIntent);
					} else {
						sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_MOUNTED,
								Uri.parse("file://"
										+ Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			// The progress helper is dismissed before the save dialog opens, whether or not the
			// scan broadcast threw.
			helper.dismiss();
			showDialog();

		}

	}

	void startDelayTimer() {
		new RectEditCaptureTimer(
				this, 500, 1000).start();
	}

	/**
	 * Appends type, index and ".png" to the prefix stored at SS.keys[7]; type "r" with index 3
	 * gives that prefix followed by "r3.png".
	 */
	private String buildRectUrl(String type, int index) {

		StringBuilder builder = new StringBuilder();
		builder.append(SS.keys[7]);
		builder.append(type);
		builder.append(index);
		builder.append(".png");
		return builder.toString();
	}

	/**
	 * The save icon is hidden at the start and shown again here only on the no-box path. For box 0
	 * the inner layout is drawn into a bitmap at its current size and blurred into blurImage. For
	 * any other box the image is loaded by URL when online; offline, the title text is shown
	 * instead.
	 */
	void updateRectPreview() {
		
		saveIcon.setVisibility(View.GONE);

		if (selectedRect == 0) {
			innerImage.setBackgroundResource(0);
			innerImage.setImageResource(0);
			titleImage.setVisibility(View.GONE);
			
			saveIcon.setVisibility(View.VISIBLE);
			
			// No box selected: show a blurred copy of the inner layout as background
			Bitmap b = Bitmap.createBitmap(parentLayout.getWidth(), parentLayout.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(b);
			parentLayout.draw(canvas);
			blurImage.setImageBitmap(blurBitmap(b));

		} else {

			if (settings.isNetworkConnected(getApplicationContext())) {
				loader.setVisibility(View.VISIBLE);
				String url = buildRectUrl("r", selectedRect);
				Picasso.with(getApplicationContext())
						.load(url)
						.into(innerImage,
								new RectEditRefreshCallback(
										this));
			} else {
				// The visibility check stops repeated taps while offline from restarting the
				// animation on a title that is already showing.
				if (titleImage.getVisibility() == View.GONE) {
					titleImage.setVisibility(View.VISIBLE);
					titleImage.startAnimation(anim);
				}

			}
		}
	}

	/**
	 * Tile whose lock clears when request 701 returns RESULT_OK. It must be set before that
	 * request starts and be a valid index into settings.tokens and lockIcon.
	 */
	int pendingUnlockIndex = 0;

	/**
	 * Unlike startEffect, this sends no image: it asks EffectClient for the result of an existing
	 * job id from settings.getFallbackData, and SubmitCallback receives the answer.
	 */
	public void queryEffect() {
		actionCount++;
		String jobId = settings.getFallbackData();
		// Long.valueOf throws NumberFormatException if jobId is null or not a decimal number.
		i.EffectClient.query(name, Long.valueOf(jobId), new SubmitCallback(this));
	}

	/**
	 * A null input returns null. The radius of 25 is the largest ScriptIntrinsicBlur accepts, and
	 * U8_4 matches the ARGB_8888 bitmaps passed in here. A new RenderScript context is created and
	 * destroyed on every call.
	 */
	public Bitmap blurBitmap(Bitmap bitmap) {
		if (null == bitmap) {
			return null;
		}
		// The blur writes its result into a separate bitmap of the same size, so the allocation
		// for the input keeps the original pixels while the script runs.
		Bitmap blurred = Bitmap.createBitmap(bitmap);
		final RenderScript rs = RenderScript.create(this);
		final Allocation input = Allocation.createFromBitmap(rs, bitmap);
		final Allocation output = Allocation.createFromBitmap(rs, blurred);
		final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs,
				Element.U8_4(rs));
		script.setRadius(25f);
		script.setInput(input);
		script.forEach(output);
		output.copyTo(blurred);
		// Destroying the context frees its allocations and script too.
		rs.destroy();
		return blurred;
	}

	/**
	 * Does nothing on slot 0 or before the bitmap for the current slot exists. Otherwise it blends
	 * the original bitmap with that slot's effect bitmap at the given progress and shows the blend
	 * in topImage, keeping it in alphaBitmap.
	 */
	void applyAlpha(int progress) {
		try {
			if (index > 0) {
				if (effectBimaps[index] != null) {
					alphaBitmap = i.EffectImage.blend(bitmap,
							effectBimaps[index], progress);
					topImage.setImageBitmap(alphaBitmap);
				}

			}

		} catch (Exception e) {

		}
	}

	/**
	 * Left empty, so the hardware back key does nothing on this screen; it is left through
	 * backIcon or the save dialog's buttons.
	 */
	@Override
	public void onBackPressed() {
	}
}
