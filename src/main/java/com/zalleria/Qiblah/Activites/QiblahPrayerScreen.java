/*
 * Builds the Qiblah screen from three parts that run independently. The compass view is turned by
 * orientation-sensor readings. The list shows six of today's prayer times for saved location 0.
 * The banner rotates through images. The sensor listener is registered only between onResume and
 * onPause, and the local broadcast receiver only between onCreate and onDestroy. The banner list
 * arrives once from a background parser through bannerHandler. After that, showNextBanner reposts
 * itself on the banner view every 5000 ms until the list is empty or the activity is finishing.
 */
package com.zalleria.Qiblah.Activites;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalleria.Main.Activities.TimingsAdapter;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;
import com.zalleria.Utilities.Urls;
import com.zalleria.Views.QiblahRotate;
import com.zalleria.helper.AlarmReceiverForNamaz;
import com.zalleria.helper.AlarmReceiverForNamazReminder;
import com.zalleria.helper.AppSettings;
import com.zalleria.helper.ImageDownloader;
import com.zalleria.helper.PrayTime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The Qiblah compass, turned by the heading sensor, today's prayers of the current place with
 * their alarm switches, and the Qiblah banners, one every five seconds.
 */
public class QiblahPrayerScreen extends Activity implements SensorEventListener {

	/**
	 * Display names in the order of the time keys left after one key is removed in onCreate; index
	 * i names keys.get(i).
	 */
	private static final int[] NAMES = {R.string.fajr, R.string.shurooq, R.string.dhuhr, R.string.asr, R.string.maghrib, R.string.isha};

	private SensorManager sensorManager;
	private QiblahRotate compass;
	private ImageView banner;
	private ArrayList<QiblahRotatingBannerModel> banners = new ArrayList<>();
	/**
	 * Counts banners shown and is taken modulo the list size, so with 3 banners the order is 0, 1,
	 * 2, 0, 1, and so on.
	 */
	private int bannerShown;

	/** A switch turned in the list re-arms the prayer alarms (TimingsAdapter's "updatePrayers"). */
	private final BroadcastReceiver updatePrayers = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			// Uses the activity as the context rather than the receiver's argument.
			Context context = QiblahPrayerScreen.this;
			AlarmReceiverForNamaz namaz = new AlarmReceiverForNamaz();
			// Cancels before setting, so each broadcast rebuilds the alarms from the current
			// settings.
			namaz.cancelAlarmForNamaz(context);
			namaz.setAlarmForNamaz(context);
			AlarmReceiverForNamazReminder reminder = new AlarmReceiverForNamazReminder();
			reminder.cancelAlarmForNamazReminder(context);
			// The reminder is set only when location 0's reminder time is above zero; zero leaves
			// it cancelled.
			if (AppSettings.getInstance(context).getReminderTime(0) > 0) {
				reminder.setAlarmForNamazReminder(context);
			}
		}
	};

	private final Handler bannerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only code 100 carries the banner list under "Data"; any other code leaves the list
			// empty, so no banner is shown.
			if (msg.what == 100) {
				banners = (ArrayList<QiblahRotatingBannerModel>) msg.getData().getSerializable("Data");
				showNextBanner();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qiblah_prayer_screen);
		compass = new QiblahRotate(this);
		((FrameLayout) findViewById(R.id.qiblah_compass)).addView(compass);
		banner = (ImageView) findViewById(R.id.qiblah_banner);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		AppSettings settings = AppSettings.getInstance(this);
		LinkedHashMap<String, String> times = PrayTime.getPrayerTimes(this, 0, settings.getLatFor(0), settings.getLngFor(0), settings.getTimeFormatFor(0));
		List<String> keys = new ArrayList<>(times.keySet());
		// This is List.remove(int), dropping the fifth key in the map's insertion order so the
		// remaining keys line up with NAMES.
		keys.remove(4); // sunset
		ArrayList<TimeVariables> prayers = new ArrayList<>();
		for (int i = 0; i < NAMES.length; i++) {
			// The key list must still hold at least six entries here, or keys.get throws.
			prayers.add(new TimeVariables(false, getString(NAMES[i]), times.get(keys.get(i))));
		}
		((ListView) findViewById(R.id.qiblah_prayer_list)).setAdapter(new TimingsAdapter(this, prayers));
		// Only in-process broadcasts with the action "updatePrayers" reach this receiver through
		// the local manager.
		LocalBroadcastManager.getInstance(this).registerReceiver(updatePrayers, new IntentFilter("updatePrayers"));

		// Banners are requested for the current location's coordinates, and the result comes back
		// through bannerHandler.
		new QiblahRotatingBannerParser(String.format(Urls.QiblahBanners, CurrentLocationData.LATITUDE, CurrentLocationData.LONGITUDE), bannerHandler).start();
	}

	private void showNextBanner() {
		// Ends the self-reposting chain once the activity is finishing, and never starts it with
		// no banners.
		if (banners.isEmpty() || isFinishing()) {
			return;
		}
		// The banner's image name is appended to the base image URL.
		new ImageDownloader().download(Urls.QiblahBannerImage + banners.get(bannerShown % banners.size()).getBanner_Image(), banner);
		bannerShown++;
		banner.postDelayed(new Runnable() {
			@Override
			public void run() {
				showNextBanner();
			}
		}, 5000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// SENSOR_DELAY_GAME gives frequent readings for smooth turning; onPause unregisters, so
		// the sensor is not used in the background.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(updatePrayers);
		super.onDestroy();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// values[0] of the orientation sensor is the azimuth in degrees, which the compass view
		// takes as its direction.
		compass.setDirection(event.values[0]);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
