/*
 * Shows an image whose URL arrives as the "image" intent extra, passing it to
 * ImageDownloaderZoomNew together with the zoomable view and the message text view.
 */
package com.zalleria.More.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zalleria.R;
import com.zalleria.Views.ScaleImageView;
import com.zalleria.helper.ImageDownloaderZoomNew;

public class DisplayPrayerURLData extends Activity {

	private ScaleImageView mImg_Photo;
	private TextView mTxt_msg;
	private String imgURL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prayer_time_url);
		initializeUI();
	}

	private void initializeUI() {
		mImg_Photo = (ScaleImageView) findViewById(R.id.description_IMG_photo);
		mTxt_msg = (TextView) findViewById(R.id.description_photo_TXT_msg);
		// getStringExtra gives null when the extra is absent, and that null is passed on to the
		// downloader unchanged.
		imgURL = getIntent().getStringExtra("image");
		ImageDownloaderZoomNew imgDownloader = new ImageDownloaderZoomNew();
		imgDownloader.download(imgURL, mImg_Photo, "show", "big", mTxt_msg);
	}
}
