/*
 * Fetches the rotating banner list for one fixed masjid on a background parser while a
 * non-cancelable wait dialog is shown, then loads the first three banner images into three image
 * views when the handler receives the data.
 */
package com.zalleria.Main.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.zalleria.Masjid.Model.Masjid_Rotating_Banner_Model;
import com.zalleria.Masjid.Parser.Masjid_Rotating_Banner_Parser;
import com.zalleria.R;
import com.zalleria.helper.ImageDownloader;

import java.util.ArrayList;

public class TestClass extends Activity{

	private ProgressDialog iProgressDialog;
	private ArrayList<Masjid_Rotating_Banner_Model> iMasjidRotatingBannerData = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testlayout);

		iProgressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);

		iProgressDialog.setCancelable(false);
		iProgressDialog.setMessage("Wait");
		iProgressDialog.show();

		String iUrl = "http://www.service.example/servicenew/NewServiceInfo.asmx/GetLocalMasjidBannerByMasjid_Id?Masjid_Business_Id=7946&Section_Announcment=false&Section_PrayerSchedual=true";
			// Started after the dialog is shown; the parser is handed iRotatingBannerHandler, the
			// only place the dialog is dismissed.
			new Masjid_Rotating_Banner_Parser(iUrl, iRotatingBannerHandler).start();
	}

	/**
	 * Built during field initialization on the main thread, so its messages are handled on the UI
	 * thread, where the image views are touched.
	 */
	Handler iRotatingBannerHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Dismissed first for every message, so the later dismiss calls have no further
			// effect.
			iProgressDialog.dismiss();
			// Code 100 carries the list under the bundle key "data"; code 200 only ends the wait.
			if (msg.what == 100) {
				iMasjidRotatingBannerData = (ArrayList<Masjid_Rotating_Banner_Model>) msg
						.getData().get("data");
				// Each of the three image views needs an entry, so null or fewer than three items
				// leaves them empty; for example, two banners return here.
				if (iMasjidRotatingBannerData == null || iMasjidRotatingBannerData.size() < 3) {
					return;
				}


				// Loading three images
				ImageView imgOne = (ImageView) findViewById(R.id.iv_one);
				ImageView imgTwo = (ImageView) findViewById(R.id.iv_two);
				ImageView imgThree = (ImageView) findViewById(R.id.iv_three);

				new ImageDownloader().download(
						"http://service.example/images/MasjidBanner/"
								+ iMasjidRotatingBannerData.get(0)
								.getBanner_Image(), imgOne);

				new ImageDownloader().download(
						"http://service.example/images/MasjidBanner/"
								+ iMasjidRotatingBannerData.get(1)
								.getBanner_Image(), imgTwo);

				new ImageDownloader().download(
						"http://service.example/images/MasjidBanner/"
								+ iMasjidRotatingBannerData.get(2)
								.getBanner_Image(), imgThree);

				Log.d("0","http://service.example/images/MasjidBanner/"
						+ iMasjidRotatingBannerData.get(0).getBanner_Image());

				iProgressDialog.dismiss();

			} else if (msg.what == 200) {

				iProgressDialog.dismiss();
			}
		}
	};
}
