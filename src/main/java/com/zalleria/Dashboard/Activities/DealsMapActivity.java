/*
 * Shows deals on a Google Maps map view, together with the user's current location drawn as a pin
 * inside a circle. The "from" extra picks the mode: "desp" takes one serialized deal and hides the
 * list button, while any other value takes a list of deals and shows a progress dialog. A worker
 * thread started in initializeUI posts overlay work to the UI thread and then signals MyHandelr.
 * MyHandelr dismisses the dialog, or in "desp" mode zooms to fit the pins. mLatLongItems is shared
 * state: addLocationPin creates it and addPin appends to it, so addLocationPin must run first.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.balloon.readystatesoftware.maps.OnSingleTapListener;
import com.balloon.readystatesoftware.maps.TapControlledMapView;
import com.zalleria.Business.Helper.BusinessCustomItemizedOverlay;
import com.zalleria.Business.Helper.BusinessCustomOverlayItem;
import com.zalleria.Dashboard.Model.GetDealsInfoModel;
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

public class DealsMapActivity extends MapActivity implements OnClickListener
{
	TapControlledMapView			mMapView;
	MapController					mMapController;
	
	Drawable					drawable;
	MyLocationOverlay			myLocationOverlay;
	Button						mBtnBusinessList;
	private BusinessCustomItemizedOverlay<BusinessCustomOverlayItem>	mBusinessOverlay;
	private EditText			mSearch;
	private ImageButton			mHome;
	boolean						FIRST_LOC	= true;
	MyLocOverlay				mMyLocOverlay;
	MyHandelr					myhandler	= new MyHandelr();
	private ImageButton			mMyStuff;
	Thread						mThread;
	/**
	 * Coordinates of the deal most recently pinned; each addPin call overwrites them, and
	 * getCenterPoint reads them.
	 */
	private Double				mLat, mLong;
	/**
	 * Current-location coordinates, set by addLocationPin.
	 */
	private Double				mCuLat, mCuLong;
	private CircleOverlay		mCircleOverlay;
	private CurrentLocationCustomItemizedOverlay<CurrentLocationCustomOverlayItem>	mLocationLocOverlay;
	/**
	 * Points that setZoom fits the view to; the first entry is the current location, and each deal
	 * that addPin places adds one more.
	 */
	private ArrayList<LatLongModel>	mLatLongItems;
	ArrayList<GetDealsInfoModel> mDataModelList = null;
	String mTitle,mCallFrom;
	TextView mTxtTitle;
	ImageButton mBTNHome;
	/**
	 * Stays null in "desp" mode, and MyHandelr relies on that null to choose between dismissing
	 * the dialog and zooming.
	 */
	ProgressDialog	progressDialog;
	/**
	 * Only written by getCenterPoint.
	 */
	private Double					mZoomLong			= 0.0d, mZoomLat = 0.0d;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_map_view_screen);
		initializeUI();
		// Runs after initializeUI, so the listener it sets on the home button replaces the one
		// initializeUI registered on the same view.
		setBottomBar();
	}
	
	@Override
	protected boolean isRouteDisplayed()
	{
		return false;
	}
	
	private void setBottomBar()
	{
		mHome = (ImageButton) findViewById(R.id.business_IMGB_home);
		mMyStuff = (ImageButton)findViewById(R.id.business_IMGB_mystuff);
		mSearch = (EditText) findViewById(R.id.business_TXT_serach);
		mSearch.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(DealsMapActivity.this, SearchBusinessActivity.class));
			}
		});
		mHome.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// CLEAR_TOP returns to an existing home instance rather than stacking a new one,
				// and finish removes this map from the back stack.
				Intent i = new Intent(DealsMapActivity.this, HomeActivityWithDrawer.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
		mMyStuff.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(DealsMapActivity.this, MyStuffActivity.class).putExtra("from", "bottom"));
			}
		});
	}
	
	private void initializeUI()
	{
		// The launching intent must carry extras with "from" set, or the equalsIgnoreCase calls
		// below throw.
		mCallFrom=getIntent().getExtras().getString("from");
		mTitle=getIntent().getExtras().getString("title");
		
		mTxtTitle=(TextView)findViewById(R.id.business_map_TXT_Masjid);
		mTxtTitle.setText(mTitle);
		
		mMapView = (TapControlledMapView) findViewById(R.id.mapview);
		mBtnBusinessList = (Button) findViewById(R.id.business_map_BTN_list);
		mBTNHome	=	(ImageButton)findViewById(R.id.business_IMGB_home);
		mBtnBusinessList.setOnClickListener(this);
		
		mBTNHome.setOnClickListener(this);
		
		if(mCallFrom.equalsIgnoreCase("desp"))
		{
			mBtnBusinessList.setVisibility(View.GONE);
		}
		else
		{
			// The final false makes the dialog non-cancelable, so it stays until MyHandelr
			// dismisses it.
			progressDialog=ProgressDialog.show(this, "", "Loading please wait...", true,false);
		}
		
		mMapController = mMapView.getController();
		
		// One overlay holds every deal pin; addPin adds items to it rather than creating new
		// overlays.
		mBusinessOverlay = new BusinessCustomItemizedOverlay<BusinessCustomOverlayItem>(getResources().getDrawable(R.drawable.pin_red),mMapView);
		
		try
		{
			// If MyLocOverlay cannot be built, the exception is swallowed and the map carries on
			// without it.
			mMyLocOverlay = new MyLocOverlay(this, mMapView);
			mMapView.getOverlays().add(mMyLocOverlay);
		}
		catch (Exception e)
		{
		}
		
		mThread = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					
					// The map is changed on the UI thread only. Must run before addPin, which appends
					// to the list this call creates; the UI thread runs the posts in order.
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							addLocationPin();
						}
					});
					if(mCallFrom.equalsIgnoreCase("desp"))
					{
					// The single deal is wrapped in a list so that addPin and the overlay item can
					// use mDataModelList and indexOf the same way in both modes.
					mDataModelList = null;
					mDataModelList = new ArrayList<GetDealsInfoModel>();
					mDataModelList.add((GetDealsInfoModel) getIntent().getExtras().getSerializable("data"));
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							addPin(mDataModelList.get(0));
						}
					});
					try
					{
						Thread.sleep(2000);
						// Sent about 2 seconds after the pin post; in this mode the handler then
						// zooms to fit, if a deal pin was added.
						myhandler.sendEmptyMessage(0);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					}
					else
					{
						// Waits 3 seconds before reading the list; the location-pin post queued
						// above runs during this wait.
						Thread.sleep(3000);
						mDataModelList = (ArrayList<GetDealsInfoModel>) getIntent().getExtras().getSerializable("data");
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
		
	}
	
	/**
	 * Runs on the worker thread. It queues pin placement and zooming on the UI thread, then after
	 * 100 ms signals MyHandelr to dismiss the progress dialog.
	 */
	private void locationMapPin()
	{
		
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				for(int i=0;i<mDataModelList.size();i++)
				{
					addPin(mDataModelList.get(i));
				}
				// A size above 1 means at least one deal pin was placed besides the current
				// location; with only the location there is no span to fit.
				if(mLatLongItems.size() > 1)
				{
					setZoom(mLatLongItems);
				}
			}
		});
		try
		{
			Thread.sleep(100);
			myhandler.sendEmptyMessage(0);
			// The handler's interrupt can cut this sleep short; the exception is then caught and
			// printed, and the thread ends.
			Thread.sleep(2000);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Created as a field while the activity is constructed, so it handles messages on the main
	 * thread and may touch views and the dialog.
	 */
	class MyHandelr extends Handler
	{
		public void handleMessage(Message msg)
		{
			// Every path but desp shows a progress dialog. The desp path defers its zoom to here.
			if(progressDialog != null)
			{
				progressDialog.dismiss();
			}
			else 	if(mCallFrom.equalsIgnoreCase("desp"))
			{
				if(mLatLongItems.size()>1)
				{
					setZoom(mLatLongItems);
				}
			}
			
			try
			{
				// Wakes the worker if it is still sleeping, which ends it through its
				// InterruptedException handler.
				mThread.interrupt();
				
			}
			catch (Exception e)
			{
			}
		}
	}
	
	/**
	 * Converts each point to micro-degrees and fits the bounding box. For example, (10.0, 20.0)
	 * and (10.5, 21.0) give spans of 500000×1.1=550000 and 1000000×1.1=1100000, centered at
	 * (10250000, 20500000).
	 */
	private void setZoom(ArrayList<LatLongModel> mItems)
	{
		if (mItems != null)
		{
			int	minLatitude		= Integer.MAX_VALUE;
			int	maxLatitude		= Integer.MIN_VALUE;
			int	minLongitude	= Integer.MAX_VALUE;
			int	maxLongitude	= Integer.MIN_VALUE;
			for (LatLongModel laslongitem : mItems)
			{
				double	lat					= Double.parseDouble(laslongitem.getLat());
				double	lng					= Double.parseDouble(laslongitem.getLong());
				int		latitude			= (int) (lat * 1E6);
				int		longitude			= (int) (lng * 1E6);
				maxLatitude = Math.max(latitude, maxLatitude);
				minLatitude = Math.min(latitude, minLatitude);
				maxLongitude = Math.max(longitude, maxLongitude);
				minLongitude = Math.min(longitude, minLongitude);
			}
			
			// pad the span by 10% and center the map on it
			int	spanLatitude	= (int) (Math.abs(maxLatitude - minLatitude) * 1.1);
			int	spanLongitude	= (int) (Math.abs(maxLongitude - minLongitude) * 1.1);
			mMapController.zoomToSpan(spanLatitude, spanLongitude);
			mMapController.animateTo(new GeoPoint((maxLatitude + minLatitude) / 2, (maxLongitude + minLongitude) / 2));
		}
	}
	
	private void addLocationPin()
	{
		// Builds fresh overlay state on each call; mLatLongItems is created before the try, so
		// addPin can still append to it if the location parsing below fails.
		mLocationLocOverlay = new CurrentLocationCustomItemizedOverlay<CurrentLocationCustomOverlayItem>(getResources().getDrawable(
				R.drawable.current_location_pin), mMapView);
		mLatLongItems = new ArrayList<LatLongModel>();
		
		LatLongModel mModel = new LatLongModel();
		/* Get the latitude and longitude from Current Location data class */
		try
		{
			String city = null;
			// Uses the DUMP values when a location fix was recorded, otherwise the default
			// LATITUDE/LONGITUDE and city.
			if (CurrentLocationData.CURRENT_LOCATION_FOUND)
			{
				mCuLat = Double.parseDouble(CurrentLocationData.LATITUDE_DUMP);
				mCuLong = Double.parseDouble(CurrentLocationData.LONGITUDE_DUMP);
				city = CurrentLocationData.CURRENT_CITY_DUMP;
				mModel.setLat("" + mCuLat);
				mModel.setLong("" + mCuLong);
			}
			else
			{
				mCuLat = Double.parseDouble(CurrentLocationData.LATITUDE);
				mCuLong = Double.parseDouble(CurrentLocationData.LONGITUDE);
				city = CurrentLocationData.CURRENT_CITY;
				mModel.setLat("" + mCuLat);
				mModel.setLong("" + mCuLong);
			}
			mLatLongItems.add(mModel);
			GeoPoint point = new GeoPoint((int) (mCuLat * 1E6), (int) (mCuLong * 1E6));
			mCircleOverlay = new CircleOverlay(point);
			mMapView.getOverlays().add(mCircleOverlay);
			mMapView.getOverlays().add(mLocationLocOverlay);
			mMapController.animateTo(point);
			// Starts at zoom level 5 on the user; setZoom later reframes the view once deals are
			// pinned.
			mMapController.setZoom(5);
			
			CurrentLocationCustomOverlayItem overlayItem = new CurrentLocationCustomOverlayItem(point, city, "",
					DealsMapActivity.this);
			mLocationLocOverlay.addOverlay(overlayItem);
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
	 * Returns the midpoint of the last deal and the current location; (10,20) and (12,24) give
	 * GeoPoint(11000000, 22000000). mLat and mCuLat must already be set, or unboxing throws.
	 */
	private GeoPoint getCenterPoint()
	{
		mZoomLat = (mLat + mCuLat)/2;
		mZoomLong = (mLong + mCuLong)/2;
		return new GeoPoint((int) (mZoomLat * 1E6), (int) (mZoomLong * 1E6));
	}
	
	private void addPin(GetDealsInfoModel mJsonData)
	{
		// A deal with empty or non-numeric coordinates gets no pin; the other deals are still shown.
		try
		{
			mLat = Double.parseDouble(mJsonData.getAddressLat());
			mLong = Double.parseDouble(mJsonData.getAddressLong());
		}
		catch (NumberFormatException e)
		{
			return;
		}
		GeoPoint point = new GeoPoint((int) (mLat * 1E6), (int) (mLong * 1E6));
		mMapView.getOverlays().add(mBusinessOverlay);
		LatLongModel mModel = new LatLongModel();
		mModel.setLat("" + mLat);
		mModel.setLong("" + mLong);
		mLatLongItems.add(mModel);
		
		// Joins the non-empty parts with ", ". Line1 "1 Main St", city "Springfield", state "IL"
		// and an empty zip give "1 Main St, Springfield, IL, ". Every getter must return non-null.
		String address =(mJsonData.getAddressLine1().length()>0?mJsonData.getAddressLine1()+", ":"")+
				(mJsonData.getAddressLine2().length()>0?mJsonData.getAddressLine2()+", ":"")+
						
				(mJsonData.getCityName().length()>0?mJsonData.getCityName()+", ":"")+""+
				(mJsonData.getStateCode().length()>0?mJsonData.getStateCode()+", ":"")+
				""+
				(mJsonData.getAddressZipcode().length()>0?mJsonData.getAddressZipcode():"");
				// indexOf finds the first equal entry, which links the balloon back to this deal's
				// position in the list.
				BusinessCustomOverlayItem overlayItem = new BusinessCustomOverlayItem(point, mJsonData.getBusinessTitle(),address,this, mDataModelList,mCallFrom,"deals",mDataModelList.indexOf(mJsonData),0);
		mBusinessOverlay.addOverlay(overlayItem);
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
		// Only the list button reaches this switch; it closes the map and returns to the previous
		// screen.
		switch (v.getId())
		{
			case R.id.business_map_BTN_list:
			{
				finish();
				break;
			}
		}
		
		
	}
}
