/*
 * Shows a prayer-schedule image fetched from the URL passed in the launching intent, with a
 * rotating three-image banner underneath. Setup waits for the first global layout pass, so the
 * schedule view has a measured size. That pass starts the background download and a blocking
 * progress dialog. When the download finishes, the image is scaled to the measured size, the three
 * banner bitmaps are decoded from app resources, the dialog is dismissed and a runnable begins
 * cycling the banner every five seconds. Tapping the banner opens the web page that matches the
 * image on screen, and the back button closes the screen.
 */
package com.zalleria.More.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.zalleria.R;
import com.zalleria.Views.ScaleImageView;

import java.io.InputStream;
import java.net.URL;

public class PrayerSchedualScreen extends Activity implements View.OnClickListener,
		ViewTreeObserver.OnGlobalLayoutListener {
	private ProgressDialog iProgressDialog;
	private ImageView iBackButton, iBannerImageView;
	private ScaleImageView iPrayerSchedualImageView;
	private Bitmap[] iBannerBitmap;
	/**
	 * Measured size of the schedule view, captured in onGlobalLayout before the download starts
	 * and used as the target size when the downloaded bitmap is scaled.
	 */
	private int iBannerCount, iScrolImageWidth, iScrolImageHieght;
	/**
	 * Becomes true once the first layout pass has been handled; the layout listener is never
	 * removed, so this guard keeps later passes from starting another download and dialog.
	 */
	private boolean isFirstTime;
	private String iPSURL;
	/**
	 * Its length sizes iBannerBitmap to three slots, matching the three resources decoded in
	 * loadBannerImage and the wrap-after-2 rotation.
	 */
	private String[] iBannerURL = {
			"https://fbcdn-sphotos-b-a.akamaihd.net/hphotos-ak-prn2/c2.0.851.315/p851x315/1401523_430845860350732_1311055701_o.jpg",
			"http://t2.gstatic.com/images?q=tbn:ANd9GcR2c_t0fM0uxfEVE9_xZSM6D0HOcmQ4e3Hij5gEA71clhHHHwVSHw",
			"http://foundation.example/UserFiles/Image/app-info.jpg" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prayerschedualscreen);
		System.gc();
		initializeUI();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the pending banner rotation; without this the runnable keeps reposting itself
		// every five seconds after the screen is gone.
		iBannerImageView.removeCallbacks(iRunnablr);
		if (iProgressDialog != null)
			iProgressDialog.dismiss();
		iBackButton = null;
		// Nulling this view also makes a schedule download that completes after destruction return
		// early in onPostExecute instead of touching views or the dialog.
		iBannerImageView = null;
		iPrayerSchedualImageView = null;
		for (int index = 0; index < iBannerBitmap.length; index++)
			iBannerBitmap[index] = null;
		System.gc();
	}

	private void initializeUI() {
		isFirstTime = false;
		iBannerCount = 0;

		iBackButton = (ImageView) findViewById(R.id.psback);
		iBackButton.setOnClickListener(this);
		iBannerBitmap = new Bitmap[iBannerURL.length];
		iBannerImageView = (ImageView) findViewById(R.id.banner);
		iBannerImageView.setOnClickListener(this);
		iPrayerSchedualImageView = (ScaleImageView) findViewById(R.id.psimage);

		// Defers the download until layout, because measured sizes are zero before the views are
		// laid out.
		iBannerImageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		// The launching intent must carry a non-null "image" string extra, since onGlobalLayout
		// calls toString on it.
		iPSURL = getIntent().getStringExtra("image");
	}

	private void loadBannerImage() {
		iBannerBitmap[0]=BitmapFactory.decodeResource(getResources(),
				R.drawable.nd);
		iBannerBitmap[1] = BitmapFactory.decodeResource(getResources(),
				R.drawable.mnasik);
		iBannerBitmap[2] = BitmapFactory.decodeResource(getResources(),
				R.drawable.bld);
		// The dialog was created and shown in onGlobalLayout, which runs before the download whose
		// completion leads here.
		iProgressDialog.dismiss();
		startBannerUpdate();
	}

	private void startBannerUpdate() {
		iBannerImageView.post(iRunnablr);
	}

	/**
	 * Each run shows the bitmap at iBannerCount, advances the index through 0, 1, 2, 0 and reposts
	 * itself after 5000 ms. Because the index moves after display, it points at the next banner
	 * rather than the one on screen.
	 */
	Runnable iRunnablr = new Runnable() {

		@Override
		public void run() {
			Log.d("0", "Run");
			setBannerBitmap(iBannerCount);
			iBannerCount++;
			if (iBannerCount > 2)
				iBannerCount = 0;
			iBannerImageView.postDelayed(this, 5000);
		}
	};

	private void setBannerBitmap(int i) {
		iBannerImageView.setImageBitmap(iBannerBitmap[i]);
	}

	@Override
	public void onClick(View v) {
		final int click = v.getId();
		switch (click) {
		case R.id.psback:
			finish();
			break;
		case R.id.banner:
			// iBannerCount has already moved past the banner on screen: that one is the one before.
			switch ((iBannerCount + 2) % 3) {
			// Worked example: after a run shows banner 0, iBannerCount is 1 and (1 + 2) % 3 = 0;
			// after banner 2 it has wrapped to 0 and (0 + 2) % 3 = 2.
			case 0:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://www.banner-one.example")));
				break;
			case 1:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://www.banner-two.example")));
				break;
			case 2:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://banner-three.example")));
			}
		}
	}

	/**
	 * Fetches the image named by the first URL argument off the main thread; network or decode
	 * failures are logged and yield null.
	 */
	private class DownloadImagePrayerTimeImage extends
			AsyncTask<String, Void, Bitmap> {
		ImageView bmImage;

		public DownloadImagePrayerTimeImage(ImageView bmImage) {
			this.bmImage = bmImage;
		}

		protected Bitmap doInBackground(String... urls) {
			String urldisplay = urls[0];
			Bitmap mIcon11 = null;
			try {
				InputStream in = new URL(urldisplay).openStream();
				try {
					mIcon11 = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return mIcon11;
		}

		protected void onPostExecute(Bitmap result) {
			// The activity was destroyed while downloading, so stop before touching views or the
			// dialog.
			if (iBannerImageView == null)
				return;
			// A null result leaves the view empty but still continues to the banner setup, so the
			// dialog is dismissed either way.
			if (result != null) {
				Bitmap bp = Bitmap.createScaledBitmap(result, iScrolImageWidth,
						iScrolImageHieght, true);
				bmImage.setImageBitmap(bp);
			}
			loadBannerImage();
		}
	}

	/**
	 * Downloads one banner bitmap; onPostExecute stores it in the slot given by iBannerCount and
	 * advances that index, starting the rotation once the third slot is filled.
	 */
	private class DownloadImageBanner extends AsyncTask<String, Void, Bitmap> {
		public DownloadImageBanner() {
		}

		protected Bitmap doInBackground(String... urls) {
			String urldisplay = urls[0];
			Bitmap mIcon11 = null;
			try {
				InputStream in = new URL(urldisplay).openStream();
				mIcon11 = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return mIcon11;
		}

		protected void onPostExecute(Bitmap result) {
			iBannerBitmap[iBannerCount] = result;
			++iBannerCount;
			if (iBannerCount > 2) {
				iBannerCount = 0;
				iProgressDialog.dismiss();
				startBannerUpdate();
			} else
				loadBannerImage();
		}
	}

	@Override
	public void onGlobalLayout() {
		if (!isFirstTime) {
			iScrolImageWidth = iPrayerSchedualImageView.getMeasuredWidth();
			iScrolImageHieght = iPrayerSchedualImageView.getMeasuredHeight();
			new DownloadImagePrayerTimeImage(iPrayerSchedualImageView)
					.execute(new String[] { iPSURL.toString() });

			// Not cancelable, so the user waits until loadBannerImage dismisses it.
			iProgressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
			iProgressDialog.setCancelable(false);
			iProgressDialog.setMessage("Please, wait ...");
			iProgressDialog.show();
			isFirstTime = true;
		}
	}

}
