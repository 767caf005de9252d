/*
 * Shows a map with the user's current location (pin plus circle) and one or more organization pins
 * taken from the launching intent's "data" extra. initializeUI starts a worker thread that posts
 * addLocationPin to the UI thread, then either adds the single item passed for "desp" or, after a
 * delay, adds every item in the list through addPin. addLocationPin must run first, because it
 * creates mLatLongItems, which addPin appends to and setZoom reads to fit the map to all points.
 * When the worker finishes, it messages MyHandelr, which dismisses the progress dialog or, in the
 * "desp" case, fits the zoom, and then interrupts the worker.
 */
package com.zalleria.Hasanat.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.balloon.readystatesoftware.maps.OnSingleTapListener;
import com.balloon.readystatesoftware.maps.TapControlledMapView;
import com.zalleria.Hasanat.Helper.HasanatCustomItemizedOverlay;
import com.zalleria.Hasanat.Helper.HasanatCustomOverlayItem;
import com.zalleria.Hasanat.Model.BusinessDetailModelNew;
import com.zalleria.Main.Activities.HomeActivityWithDrawer;
import com.zalleria.Main.Activities.SearchBusinessActivity;
import com.zalleria.Map.helper.CircleOverlay;
import com.zalleria.Map.helper.CurrentLocationCustomItemizedOverlay;
import com.zalleria.Map.helper.CurrentLocationCustomOverlayItem;
import com.zalleria.Masjid.Model.LatLongModel;
import com.zalleria.MyStuff.Activities.MyStuffActivity;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;
import com.zalleria.Views.AnalyticsWrapper;
import com.zalleria.helper.MyLocOverlay;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MyLocationOverlay;

import java.util.ArrayList;

public class HasanatMapActivity extends MapActivity implements	OnClickListener
{
	boolean											FIRST_LOC			= true;
	
	TapControlledMapView							mMapView;
	MapController									mMapController;
	MyLocOverlay									mMyLocOverlay;
	private HasanatCustomItemizedOverlay<HasanatCustomOverlayItem>					mBusinessOverlay;
	private ImageButton								mHome, mMyStuff;
	private CircleOverlay							mCircleOverlay;
	private CurrentLocationCustomItemizedOverlay<CurrentLocationCustomOverlayItem>	mLocationLocOverlay;
	
	TextView										mTxtTitle;
	ImageButton										mBTNHome;
	Button											mBtnBusinessList;
	private EditText								mSearch;
	/**
	 * Shared with each overlay item, which receives the whole list plus its own index in it.
	 */
	ArrayList<BusinessDetailModelNew>					mDataModelList	= null;
	String											mCallFrom, mTitle;
	Thread											mThread;
	/**
	 * Built while the activity is constructed on the main thread, so its messages are handled on
	 * that thread and may touch views.
	 */
	MyHandelr										myhandler		= new MyHandelr();
	
	/**
	 * mLat/mLong hold the most recently parsed pin; mCuLat/mCuLong hold the current location and
	 * stay null if addLocationPin fails.
	 */
	private Double									mLat, mLong, mCuLat, mCuLong;
	private Double									mZoomLat = 0.0, mZoomLong = 0.0;
	/**
	 * Holds the current location first, then one entry per pin whose coordinates parsed; it is the
	 * only input to setZoom.
	 */
	private ArrayList<LatLongModel>					mLatLongItems;
		
	ProgressDialog									progressDialog;
	Drawable drawable;
	MyLocationOverlay myLocationOverlay;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_map_view_screen);
		initializeUI();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		AnalyticsWrapper.getAnalyticsWrapper(getApplicationContext()).sendView("HasanatMapScreen");
	}

	protected boolean isRouteDisplayed()
	{
		return false;
	}

	private void initializeUI()
	{
		// The intent must carry extras with "from" set, since mCallFrom is dereferenced below
		// without a null check.
		mCallFrom = getIntent().getExtras().getString("from");
		mTitle = getIntent().getExtras().getString("title");
		mTxtTitle = (TextView) findViewById(R.id.business_map_TXT_Masjid);
		mTxtTitle.setText(mTitle);
		mMapView = (TapControlledMapView) findViewById(R.id.mapview);
		
		mBtnBusinessList = (Button) findViewById(R.id.business_map_BTN_list);
		mBTNHome = (ImageButton) findViewById(R.id.business_IMGB_home);

		mBtnBusinessList.setOnClickListener(this);
		mBTNHome.setOnClickListener(this);

		// "desp" means a single organization: the list button is hidden and no dialog is shown, so
		// MyHandelr zooms instead of dismissing.
		if (mCallFrom.equalsIgnoreCase("desp"))
		{
			mBtnBusinessList.setVisibility(View.GONE);
		}
		else
		{
			// Only shown when not "desp"; MyHandelr dismisses it.
			progressDialog = ProgressDialog.show(this, "", "Loading please wait...", true, false);
		}
		mMapController = mMapView.getController();

		// One overlay holds every organization pin, so they share the red marker drawable.
		mBusinessOverlay = new HasanatCustomItemizedOverlay<HasanatCustomOverlayItem>(getResources().getDrawable(R.drawable.pin_red), mMapView);
		// If the my-location overlay cannot be built, the error is ignored and the map works
		// without it.
		try
		{
			mMyLocOverlay = new MyLocOverlay(HasanatMapActivity.this, mMapView);// my loc overlay
			mMapView.getOverlays().add(mMyLocOverlay); 
			
		}
		catch (Exception e)
		{
		}
		mThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// The map is changed on the UI thread only, which runs the posts in order.
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							addLocationPin();
						}
					});
					if (mCallFrom.equalsIgnoreCase("desp"))
					{
						mDataModelList = null;
						// The single serialized item is wrapped in a list so addPin and the
						// overlay item's index lookup work as in the list case (index 0).
						mDataModelList = new ArrayList<BusinessDetailModelNew>();
						mDataModelList.add((BusinessDetailModelNew)getIntent().getExtras().getSerializable("data"));						
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								addPin(mDataModelList.get(0));
							}
						});
						try
						{
							// Gives the posted pin runnables time to run before the handler reads
							// mLatLongItems to zoom.
							Thread.sleep(2000);
							myhandler.sendEmptyMessage(0);
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
						}
						
					}
					else
					{
						// The location pin is posted before this delay, so it is added before any
						// organization pin.
						Thread.sleep(3000);
						// Here "data" must be an ArrayList of BusinessDetailModelNew, or the cast
						// throws ClassCastException.
						mDataModelList = (ArrayList<BusinessDetailModelNew>) getIntent().getExtras().getSerializable("data");
						locationMapPin();
						
						
					}
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		});
		mThread.start();
		
		setBottomBar();
	}

	private void setBottomBar()
	{
		mHome = (ImageButton) findViewById(R.id.business_IMGB_home);
		mMyStuff = (ImageButton) findViewById(R.id.business_IMGB_mystuff);
		mSearch = (EditText) findViewById(R.id.business_TXT_serach);
		mSearch.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(HasanatMapActivity.this,
						SearchBusinessActivity.class));
			}
		});
		
		// This is the same view as mBTNHome, so this listener replaces the activity's own listener
		// set in initializeUI.
		mHome.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(HasanatMapActivity.this,
						HomeActivityWithDrawer.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				finish();
			}
		});
		
		mMyStuff.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity((new Intent(HasanatMapActivity.this,
						MyStuffActivity.class)
						.putExtra("from", "bottom")));
			}
		});
		
		
		
	}
	
	private void locationMapPin()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				for (int i = 0; i < mDataModelList.size(); i++)
				{
					addPin(mDataModelList.get(i));
				}

				// More than one point means the current location plus at least one parsed pin;
				// with only one point, the zoom level 5 from addLocationPin is kept.
				if (mLatLongItems.size() > 1)
				{
					setZoom(mLatLongItems);
				}
			}
		});
		try
		{
			Thread.sleep(100);
			// The handler interrupts this thread, which cuts the next 2-second sleep short; the
			// resulting InterruptedException is caught below and printed.
			myhandler.sendEmptyMessage(0);
			Thread.sleep(2000);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		
		
	}

	/**
	 * Fits the map to the bounding box of all points, converted to microdegrees. For example,
	 * (24.5, 54.3) and (25.0, 55.0) give spans of 500000 and 700000, scaled to 550000 and 770000,
	 * and a center of (24750000, 54650000). Parsing the stored strings works because each one was
	 * produced from a Double.
	 */
	private void setZoom(ArrayList<LatLongModel> list)
	{
		if (list != null)
		{
			int minLatitude = Integer.MAX_VALUE;
			int maxLatitude = Integer.MIN_VALUE;
			int minLongitude = Integer.MAX_VALUE;
			int maxLongitude = Integer.MIN_VALUE;
			for (LatLongModel item : list)
			{
				double latitude = Double.parseDouble(item.getLat());
				double longitude = Double.parseDouble(item.getLong());
				int lat = (int) (latitude * 1E6);
				int lng = (int) (longitude * 1E6);
				maxLatitude = Math.max(lat, maxLatitude);
				minLatitude = Math.min(lat, minLatitude);
				maxLongitude = Math.max(lng, maxLongitude);
				minLongitude = Math.min(lng, minLongitude);
			}
			// The 1.1 factor adds a 10% margin so pins at the edge of the box are not on the
			// screen border.
			int zoomLevel = (int) (Math.abs(maxLatitude - minLatitude) * 1.1);
			int zoomLevel2 = (int) (Math.abs(maxLongitude - minLongitude) * 1.1);
			mMapController.zoomToSpan(zoomLevel, zoomLevel2);
			mMapController.animateTo(new GeoPoint((maxLatitude + minLatitude) / 2, (maxLongitude + minLongitude) / 2));
		}
	}
	
	/**
	 * Uses the *_DUMP fields when CURRENT_LOCATION_FOUND is set, otherwise the other fields. If
	 * anything fails, for example a non-numeric string, the exception is swallowed, mLatLongItems
	 * stays empty and no location pin is drawn.
	 */
	private void addLocationPin()
	{
		mLocationLocOverlay = new CurrentLocationCustomItemizedOverlay<CurrentLocationCustomOverlayItem>(getResources().getDrawable(R.drawable.current_location_pin), mMapView);
		mLatLongItems = new ArrayList<LatLongModel>();
		LatLongModel latlong = new LatLongModel();
		try
		{
			String cuMasjid;
			if (CurrentLocationData.CURRENT_LOCATION_FOUND) {
				mCuLat = Double.parseDouble(CurrentLocationData.LATITUDE_DUMP);
				mCuLong = Double.parseDouble(CurrentLocationData.LONGITUDE_DUMP);
				cuMasjid = CurrentLocationData.CURRENT_CITY_DUMP;
				latlong.setLat(mCuLat+"");
				latlong.setLong(mCuLong+"");
			} else {
				mCuLat = Double.parseDouble(CurrentLocationData.LATITUDE);
				mCuLong = Double.parseDouble(CurrentLocationData.LONGITUDE);
				cuMasjid = CurrentLocationData.CURRENT_CITY;
				latlong.setLat(mCuLat+"");
				latlong.setLong(mCuLong+"");
			}
			mLatLongItems.add(latlong);
			GeoPoint currentLocationPoint = new GeoPoint((int) (mCuLat * 1E6),(int) (mCuLong * 1E6));
			mCircleOverlay = new CircleOverlay(currentLocationPoint);
			mMapView.getOverlays().add(mCircleOverlay);
			
			mMapView.getOverlays().add(mLocationLocOverlay);
			mMapController.animateTo(currentLocationPoint);
			// An initial wide zoom; setZoom later replaces it when there are organization pins.
			mMapController.setZoom(5);

			CurrentLocationCustomOverlayItem overlayitem1 = new CurrentLocationCustomOverlayItem(currentLocationPoint, cuMasjid,"",this);
			mLocationLocOverlay.addOverlay(overlayitem1);
			// Tapping the map closes any open balloon of the location pin.
			mMapView.setOnSingleTapListener(new OnSingleTapListener()
			{
				@Override
				public boolean onSingleTap(MotionEvent e)
				{
					mLocationLocOverlay.hideAllBalloons();
					return true;
				}
			});
		}
		catch (Exception e)
		{

		}
	}
	
	/**
	 * Midpoint between the last pin and the current location. For example, 24.0 and 25.0 give
	 * 24.5, or 24500000 as a GeoPoint coordinate. If either value is null, unboxing throws
	 * NullPointerException.
	 */
	private GeoPoint getCenterPoint()
	{
		mZoomLat = (mLat + mCuLat) / 2;
		mZoomLong = (mLong + mCuLong) / 2;
		GeoPoint centerGeoPoint = new GeoPoint((int) (mZoomLat * 1E6),(int) (mZoomLong * 1E6));
		return centerGeoPoint;
	}
	
	private void addPin(BusinessDetailModelNew data)
	{
		// An organization with empty or non-numeric coordinates gets no pin; the others are still
		// shown.
		try
		{
			mLat = Double.parseDouble(data.getAddressLat());
			mLong = Double.parseDouble(data.getAddressLong());
		}
		catch (NumberFormatException e)
		{
			return;
		}
		// GeoPoint takes integer microdegrees; the cast truncates anything below 1e-6 degree.
		GeoPoint point = new GeoPoint((int) (mLat * 1E6), (int) (mLong * 1E6));
		mMapView.getOverlays().add(mBusinessOverlay);
		LatLongModel latlong = new LatLongModel();
		latlong.setLat(mLat+"");
		latlong.setLong(mLong+"");
		// Recorded so setZoom can include this pin in the bounding box.
		mLatLongItems.add(latlong);
		// Joins the non-empty parts with ", ". For example, "12 Main St", "", "Springfield", "IL"
		// and "" give "12 Main St, Springfield, IL, ", with a trailing separator when the zipcode
		// is empty. Each getter must return a non-null string.
		String address = (data.getAddressLine1().length() > 0 ? data.getAddressLine1() + ", " : "")
				+ (data.getAddressLine2().length() > 0 ? data.getAddressLine2() + ", " : "")
				+ (data.getCityName().length() > 0 ? data.getCityName() + ", " : "")
				+ ""
				+ (data.getStateCode().length() > 0 ? data.getStateCode() + ", " : "")
				+ ""
				+ (data.getAddressZipcode().length() > 0 ? data.getAddressZipcode() : "");
		
		// indexOf finds the first element equal to data, which is the index the item reports.
		HasanatCustomOverlayItem overlayitem = new HasanatCustomOverlayItem(point, data.getBusinessTitle(), address, this, mDataModelList, mCallFrom, mDataModelList.indexOf(data));
		mBusinessOverlay.addOverlay(overlayitem);
		// Tapping the map closes any open balloon of the organization pins.
		mMapView.setOnSingleTapListener(new OnSingleTapListener()
		{
			@Override
			public boolean onSingleTap(MotionEvent e)
			{
				mBusinessOverlay.hideAllBalloons();
				return true;
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.business_map_BTN_list:
			{
				// The list button just closes this screen.
				finish();
			}
				break;
		}
	}
	
	/**
	 * Runs once per worker message: it shows the finished state, then interrupts the worker.
	 */
	class MyHandelr extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (progressDialog != null)
			{
				progressDialog.dismiss();
			}
			else
			{
				if (mCallFrom.equalsIgnoreCase("desp"))
				{
					if (mLatLongItems.size() > 1)
					{
						setZoom(mLatLongItems);
					}
				}
			}
			
			try
			{
				// Wakes the worker from any sleep so it ends; any exception from the call is
				// ignored.
				mThread.interrupt();
			}
			catch (Exception e)
			{
				
			}
			
		}
	}
}
