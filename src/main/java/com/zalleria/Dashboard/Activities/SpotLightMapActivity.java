/*
 * Shows spotlight businesses passed in the launching Intent as pins on a Google map, together with
 * the user's current location. onCreate wires the views; initializeUI reads the "from" and "title"
 * extras, builds the overlays and starts a worker thread that posts the current-location pin and
 * then the business pins to the UI thread, then messages MyHandelr. In "desp" mode one serialized
 * model is pinned and the list button is hidden. In other modes the whole serialized list is
 * pinned under a progress dialog that the handler dismisses. mLatLongItems gathers the coordinates
 * of each pin so setZoom can fit them all in view.
 */
package com.zalleria.Dashboard.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.balloon.readystatesoftware.maps.OnSingleTapListener;
import com.balloon.readystatesoftware.maps.TapControlledMapView;
import com.zalleria.Business.Helper.BusinessCustomItemizedOverlay;
import com.zalleria.Business.Helper.BusinessCustomOverlayItem;
import com.zalleria.Dashboard.Model.GetSpotLightModel;
import com.zalleria.Main.Activities.HomeActivityWithDrawer;
import com.zalleria.Main.Activities.SearchBusinessActivity;
import com.zalleria.Map.helper.CircleOverlay;
import com.zalleria.Map.helper.CurrentLocationCustomItemizedOverlay;
import com.zalleria.Map.helper.CurrentLocationCustomOverlayItem;
import com.zalleria.Masjid.Model.LatLongModel;
import com.zalleria.MyStuff.Activities.MyStuffActivity;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;
import com.zalleria.helper.MyLocOverlay;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MyLocationOverlay;

import java.util.ArrayList;

public class SpotLightMapActivity extends MapActivity implements View.OnClickListener {

	// Variables
	TapControlledMapView mMapView;
	MapController mMapController;
	Drawable drawable;
	ProgressDialog progressDialog;
	String mTitle, mCallFrom;
	boolean FIRST_LOC = true;
	MyLocationOverlay myLocationOverlay;
	Thread mThread;
	/**
	 * Built while the activity is constructed, so handleMessage runs on the main thread, where
	 * touching the dialog and map is allowed.
	 */
	MyHandelr myhandler = new MyHandelr();

	// Controls
	private BusinessCustomItemizedOverlay<BusinessCustomOverlayItem> mBusinessOverlay;

	Button mBtnBusinessList;
	TextView mTxtTitle;
	private EditText mSearch;
	ImageButton mBTNHome;
	private ImageButton mHome, mMyStuff;
	/**
	 * Holds the current location first, if it parsed, then one entry per pinned business; setZoom
	 * reads it, so a size above one means at least two points to frame.
	 */
	private ArrayList<LatLongModel> mLatLongItems;
	/**
	 * mLat and mLong hold the most recently pinned business; mCuLat and mCuLong hold the current
	 * location.
	 */
	private Double mLat, mLong, mCuLat, mCuLong, mZoomLat = 0.0, mZoomLong = 0.0;
	/**
	 * Each overlay item gets this list plus its own index, so the list must not be replaced after
	 * pins are added.
	 */
	ArrayList<GetSpotLightModel> mDataModelList = null;
	private CurrentLocationCustomItemizedOverlay<CurrentLocationCustomOverlayItem> mLocationLocOverlay;
	private CircleOverlay mCircleOverlay;
	MyLocOverlay mMyLocOverlay;

	// ================================================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_map_view_screen);
		initializeUI();
		setBottomBar();
	}

	private void setBottomBar() {
		mHome = (ImageButton) findViewById(R.id.business_IMGB_home);
		mMyStuff = (ImageButton) findViewById(R.id.business_IMGB_mystuff);
		mSearch = (EditText) findViewById(R.id.business_TXT_serach);
		mSearch.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				startActivity(new Intent(SpotLightMapActivity.this,
						SearchBusinessActivity.class));

			}
		});
		mHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// CLEAR_TOP reuses an existing home screen and drops the activities above it;
				// finish also closes this map.
				startActivity(new Intent(SpotLightMapActivity.this,
						HomeActivityWithDrawer.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				finish();
			}
		});
		mMyStuff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(SpotLightMapActivity.this,
						MyStuffActivity.class).putExtra("from", "bottom"));
			}
		});

	}

	// ================================================================================
	private void initializeUI() {
		// get calling activity
		mCallFrom = getIntent().getExtras().getString("from");
		// Both extras must be present: a missing "from" makes the equalsIgnoreCase calls throw.
		mTitle = getIntent().getExtras().getString("title");
		mTxtTitle = (TextView) findViewById(R.id.business_map_TXT_Masjid);
		mTxtTitle.setText(mTitle);
		mMapView = (TapControlledMapView) findViewById(R.id.mapview);
		mBtnBusinessList = (Button) findViewById(R.id.business_map_BTN_list);
		mBTNHome = (ImageButton) findViewById(R.id.business_IMGB_home);
		// set listener
		mBtnBusinessList.setOnClickListener(this);
		mBTNHome.setOnClickListener(this);

		// check for calling activity
		if (mCallFrom.equalsIgnoreCase("desp")) {
			mBtnBusinessList.setVisibility(View.GONE);
		} else {
			// MyHandelr dismisses the dialog.
			progressDialog = ProgressDialog.show(SpotLightMapActivity.this, "",
					"Loading please wait...", true, false);
		}

		// The controller must exist before the worker posts addLocationPin and before setZoom
		// runs.
		mMapController = mMapView.getController();

		mBusinessOverlay = new BusinessCustomItemizedOverlay<BusinessCustomOverlayItem>(
				getResources().getDrawable(R.drawable.pin_red), mMapView);
		// If the location overlay cannot be built, the map still opens without it.
		try {
			mMyLocOverlay = new MyLocOverlay(this, mMapView);
			mMapView.getOverlays().add(mMyLocOverlay);
		} catch (Exception e) {

		}

		// ============for close infoWindow of pin on touch screen======

		mMapView.setOnSingleTapListener(new OnSingleTapListener() {
			// Taps on the map close any open business info balloon; returning true consumes the
			// tap.
			public boolean onSingleTap(MotionEvent event) {
				mBusinessOverlay.hideAllBalloons();

				return true;
			}
		});

		// This worker thread posts the pins to the UI thread, which alone changes the map, and
		// tells the Handler when they are ready. addLocationPin must run first because it creates
		// mLatLongItems, which addPin appends to; the UI thread runs the posts in order.
		mThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							addLocationPin();
						}
					});
					// desp mode wraps the single model in a one-item list so addPin's indexOf
					// yields index 0.
					if (mCallFrom.equalsIgnoreCase("desp")) {
						mDataModelList = null;
						mDataModelList = new ArrayList<GetSpotLightModel>();
						mDataModelList.add((GetSpotLightModel) getIntent()
								.getExtras().getSerializable("data"));
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								addPin(mDataModelList.get(0));
							}
						});
						try {
							// The sleep delays the handler message; the handler's interrupt then
							// ends this thread.
							Thread.sleep(2000);

							myhandler.sendEmptyMessage(0);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						// List mode waits three seconds before reading the data and posting the
						// pins.
						Thread.sleep(3000);
						mDataModelList = (ArrayList<GetSpotLightModel>) getIntent()
								.getExtras().getSerializable("data");
						locationMapPin();
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		mThread.start();
	}

	// ================================================================================
	private void locationMapPin() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < mDataModelList.size(); i++) {
					addPin(mDataModelList.get(i));
				}
				// Zoom is fitted only when there are two or more points; with one, the span would
				// be zero and the earlier zoom level 5 stays.
				if (mLatLongItems.size() > 1) {
					setZoom(mLatLongItems);
				}
			}
		});
		try {
			Thread.sleep(100);

			// Dismisses the dialog; the sleep after it is normally cut short by the handler's
			// interrupt.
			myhandler.sendEmptyMessage(0);
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	// ================================================================================
	private void setZoom(ArrayList<LatLongModel> latLongItems) {
		if (latLongItems != null) {
			int minLatitude = Integer.MAX_VALUE;
			int maxLatitude = Integer.MIN_VALUE;
			int minLongitude = Integer.MAX_VALUE;
			int maxLongitude = Integer.MIN_VALUE;
			for (LatLongModel lModel : latLongItems) {

				// The strings were written as "" + a Double, so they parse back to the same
				// values.
				double findLat = Double.parseDouble(lModel.getLat());
				double findLon = Double.parseDouble(lModel.getLong());

				// GeoPoint uses integer microdegrees; the cast truncates toward zero.
				int latitude = (int) (findLat * 1E6);
				int longitude = (int) (findLon * 1E6);

				maxLatitude = Math.max(latitude, maxLatitude);
				minLatitude = Math.min(latitude, minLatitude);
				maxLongitude = Math.max(longitude, maxLongitude);
				minLongitude = Math.min(longitude, minLongitude);
			}

			int mapLatSpan = Math.abs(maxLatitude - minLatitude);
			int mapLongSpan = Math.abs(maxLongitude - minLongitude);
			// Adds a 10% margin so pins at the edges are not on the border. Example: lat 40.0 to
			// 41.0 and long -74.0 to -73.0 give spans 1000000, enlarged to 1100000 each, centred
			// at (40500000, -73500000).
			double latSpanCustom = mapLatSpan * 1.1;
			double longSpanCustom = mapLongSpan * 1.1;
			int latSpanC = (int) latSpanCustom;
			int longSpanC = (int) longSpanCustom;

			mMapController.zoomToSpan(latSpanC, longSpanC);
			mMapController
					.animateTo(new GeoPoint((maxLatitude + minLatitude) / 2,
							(maxLongitude + minLongitude) / 2));
		}
	}

	// ================================================================================
	private void addLocationPin() {

		mLocationLocOverlay = new CurrentLocationCustomItemizedOverlay<CurrentLocationCustomOverlayItem>(
				getResources().getDrawable(R.drawable.current_location_pin),
				mMapView);
		// Created before the try, so addPin can append even when the location fails to parse.
		mLatLongItems = new ArrayList<LatLongModel>();
		LatLongModel LLModel = new LatLongModel();
		try {
			// The flag picks which pair of stored strings supplies the position, and below, which
			// city string labels the pin.
			if (CurrentLocationData.CURRENT_LOCATION_FOUND) {
				mCuLat = Double
						.parseDouble(CurrentLocationData.LATITUDE_DUMP);
				mCuLong = Double
						.parseDouble(CurrentLocationData.LONGITUDE_DUMP);
				LLModel.setLat("" + mCuLat);
				LLModel.setLong("" + mCuLong);
			} else {
				mCuLat = Double.parseDouble(CurrentLocationData.LATITUDE);
				mCuLong = Double.parseDouble(CurrentLocationData.LONGITUDE);
				LLModel.setLat("" + mCuLat);
				LLModel.setLong("" + mCuLong);
			}
			// Added first, so a later setZoom frame includes the user's position alongside the
			// businesses.
			mLatLongItems.add(LLModel);
			GeoPoint point = new GeoPoint((int) (mCuLat * 1000000),
					(int) (mCuLong * 1000000));

			mCircleOverlay = new CircleOverlay(point);
			mMapView.getOverlays().add(mCircleOverlay);

			mMapView.getOverlays().add(mLocationLocOverlay);

			mMapController.animateTo(point);
			// A starting zoom; list mode replaces it through setZoom when there are two or more
			// points.
			mMapController.setZoom(5);
			String location = "";
			if (CurrentLocationData.CURRENT_LOCATION_FOUND) {
				location = CurrentLocationData.CURRENT_CITY_DUMP;
			} else {
				location = CurrentLocationData.CURRENT_CITY;
			}
			CurrentLocationCustomOverlayItem overlayItem = new CurrentLocationCustomOverlayItem(
					point, location, "", SpotLightMapActivity.this);

			mLocationLocOverlay.addOverlay(overlayItem);

			// Taps now close the current-location balloon.
			mMapView.setOnSingleTapListener(new OnSingleTapListener() {
				public boolean onSingleTap(MotionEvent event) {
					mLocationLocOverlay.hideAllBalloons();
					return true;
				}
			});
		} catch (Exception e) {

		}
	}

	// ================================================================================
	@SuppressWarnings("unused")
	private GeoPoint getCenterPoint() {
		mZoomLat = (mLat + mCuLat) / 2;
		mZoomLong = (mLong + mCuLong) / 2;

		return new GeoPoint(
				(int) (mZoomLat * 1000000), (int) (mZoomLong * 1000000));

	}

	// ================================================================================
	private void addPin(final GetSpotLightModel model) {

		// A spotlight with empty or non-numeric coordinates gets no pin; the others are still
		// shown.
		try {
			// A spotlight with unparseable coordinates gets no pin and no zoom entry, but the
			// others are still shown.
			mLat = Double.parseDouble(model.getAddressLat());
			mLong = Double.parseDouble(model.getAddressLong());
		} catch (NumberFormatException e) {
			return;
		}
		final GeoPoint point = new GeoPoint(
				(int) (mLat * 1000000), (int) (mLong * 1000000));

		mMapView.getOverlays().add(mBusinessOverlay);
		LatLongModel LLModel = new LatLongModel();
		LLModel.setLat("" + mLat);
		LLModel.setLong("" + mLong);
		// Records this business so setZoom frames it.
		mLatLongItems.add(LLModel);
		String address = "";
		// Non-empty parts are joined with ", ". Example: "12 Main St", "", "Springfield", "IL",
		// "62701" becomes "12 Main St, Springfield, IL, 62701". Each getter must return non-null.
		address = (model.getAddressLine1().length() > 0 ? model
				.getAddressLine1() + ", " : "")
				+ (model.getAddressLine2().length() > 0 ? model
						.getAddressLine2() + ", " : "")
				+ (model.getCityName().length() > 0 ? model.getCityName()
						+ ", " : "")
				+ ""
				+ (model.getStateCode().length() > 0 ? model.getStateCode()
						+ ", " : "")
				+ ""
				+ (model.getAddressZipcode().length() > 0 ? model
						.getAddressZipcode() : "");
		// indexOf uses equals, so for duplicate models the item gets the first matching index.
		final BusinessCustomOverlayItem overlayItem = new BusinessCustomOverlayItem(
				point, model.getBusinessTitle(), address, this,
				mDataModelList, mCallFrom, "spotlight", mDataModelList.indexOf(model));
		mBusinessOverlay.addOverlay(overlayItem);

	}

	// ================================================================================
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The list button simply closes the map, returning to the caller.
		case R.id.business_map_BTN_list:
			finish();
			break;

		default:
			break;
		}
	}

	// ================================================================================
	@Override
	protected boolean isRouteDisplayed() {
		// MapActivity requires this; no route is drawn.
		return false;
	}

	// ================================================================================
	class MyHandelr extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Only list mode creates the dialog, so list mode just dismisses it; desp mode fits
			// the zoom here because its worker path never calls setZoom.
			if (progressDialog != null) {
				progressDialog.dismiss();
			} else if (mCallFrom.equalsIgnoreCase("desp")) {
				if (mLatLongItems.size() > 1) {
					setZoom(mLatLongItems);
				}
			}

			try {
				// Stops the worker's remaining sleep so the thread ends.
				mThread.interrupt();
			} catch (Exception e) {
			}

		}
	}
}
