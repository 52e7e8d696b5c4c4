/*
 * Full-screen activity that shows one image with a close button that finishes it. onCreate calls
 * advanceLocalIndex on the SS instance, hands the image view to loadLocalImage, and makes the
 * button square at scale(60).
 */
package bravalia.box.com.neonboxeffect;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class AdsInterstitial extends Activity implements View.OnClickListener {
	ImageView image;
	Button closeButton;
	SS appState = SS.getInstance();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ads_interstitial);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		appState.advanceLocalIndex();

		image = findViewById(R.id.img);
		closeButton = findViewById(R.id.close);

		// The params are changed in place without setLayoutParams, which takes effect because
		// onCreate runs before the first layout pass. The cast requires the button's parent to be
		// a FrameLayout.
		FrameLayout.LayoutParams buttonLayoutParams = (FrameLayout.LayoutParams) closeButton
				.getLayoutParams();
		int len = appState.scale(60);
		buttonLayoutParams.width = len;
		buttonLayoutParams.height = len;
		appState.loadLocalImage(image, this);
		closeButton.setOnClickListener(this);
	}


}
