/*
 * Accepts either a list or a single Serializable in the "data" extra, wrapping a single one in a
 * list. Each business or community project with parseable coordinates becomes a marker on one
 * overlay. While markers are added, their bounding box is tracked in microdegrees, and afterwards
 * the map zooms to it and centres on it. Each marker is built with the whole list, the caller's
 * "from" value, its kind and its index.
 */
package com.zalleria.Business.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.balloon.readystatesoftware.maps.OnSingleTapListener;
import com.balloon.readystatesoftware.maps.TapControlledMapView;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.zalleria.Business.Helper.BusinessCustomItemizedOverlay;
import com.zalleria.Business.Helper.BusinessCustomOverlayItem;
import com.zalleria.Business.Helper.BusinessListModelNew;
import com.zalleria.CommunityProject.Models.CommunityProjectModel;
import com.zalleria.Main.Activities.HomeActivityWithDrawer;
import com.zalleria.MyStuff.Activities.MyStuffActivity;
import com.zalleria.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The businesses of a list ("from" = "list", "c_list": "data" is the list) or one business
 * ("desp": "data" is the business) as markers on the map, under the "title". A marker's balloon
 * shows its name and address; a tap on the balloon opens its detail.
 */
public class BusinessMapActivity extends MapActivity {

	TapControlledMapView mMapView;
	MapController mMapController;
	BusinessCustomItemizedOverlay<BusinessCustomOverlayItem> mBusinessOverlay;
	String mCallFrom;
	/**
	 * A raw list, because it may hold BusinessListModelNew or CommunityProjectModel entries.
	 */
	ArrayList mDataModelList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_map_view_screen);
		mCallFrom = getIntent().getStringExtra("from");
		((TextView) findViewById(R.id.business_map_TXT_Masjid)).setText(getIntent().getStringExtra("title"));
		Serializable data = getIntent().getSerializableExtra("data");
		if (data instanceof ArrayList) {
			mDataModelList = (ArrayList) data;
		} else {
			mDataModelList = new ArrayList();
			mDataModelList.add(data);
		}
		mMapView = (TapControlledMapView) findViewById(R.id.mapview);
		mMapController = mMapView.getController();
		mBusinessOverlay = new BusinessCustomItemizedOverlay<BusinessCustomOverlayItem>(
				getResources().getDrawable(R.drawable.pin_red), mMapView);
		// The start values are the opposite extremes, so the first marker sets all four bounds.
		// Entries that yield no marker leave them untouched.
		int minLat = Integer.MAX_VALUE, maxLat = Integer.MIN_VALUE, minLng = Integer.MAX_VALUE, maxLng = Integer.MIN_VALUE;
		for (int i = 0; i < mDataModelList.size(); i++) {
			BusinessCustomOverlayItem item = overlayItem(mDataModelList.get(i), i);
			if (item != null) {
				mBusinessOverlay.addOverlay(item);
				minLat = Math.min(minLat, item.getPoint().getLatitudeE6());
				maxLat = Math.max(maxLat, item.getPoint().getLatitudeE6());
				minLng = Math.min(minLng, item.getPoint().getLongitudeE6());
				maxLng = Math.max(maxLng, item.getPoint().getLongitudeE6());
			}
		}
		mMapView.getOverlays().add(mBusinessOverlay);
		// Guarded because, with no markers, the bounds still hold MAX_VALUE and MIN_VALUE, and the
		// span would overflow.
		if (mBusinessOverlay.size() > 0) {
			// padded by 10% so the edge markers stay inside
			mMapController.zoomToSpan((int) ((maxLat - minLat) * 1.1), (int) ((maxLng - minLng) * 1.1));
			// The centre is the midpoint of the box: latitudes 40000000 and 41000000 give
			// 40500000.
			mMapController.animateTo(new GeoPoint((maxLat + minLat) / 2, (maxLng + minLng) / 2));
		}
		// A single tap on the map closes every open balloon and reports the tap as handled.
		mMapView.setOnSingleTapListener(new OnSingleTapListener() {
			@Override
			public boolean onSingleTap(MotionEvent e) {
				mBusinessOverlay.hideAllBalloons();
				return true;
			}
		});
		setBottomBar();
	}

	/** A marker for a business or community project with coordinates, or null. */
	private BusinessCustomOverlayItem overlayItem(Object model, int position) {
		String lat, lng, title, address, kind;
		// The address adds line one and the city, each followed by ", ", only when non-empty, then
		// always ends with the state code. For example, an empty line one, "Springfield" and "XY"
		// give "Springfield, XY".
		if (model instanceof BusinessListModelNew) {
			BusinessListModelNew b = (BusinessListModelNew) model;
			lat = b.getAddressLat();
			lng = b.getAddressLong();
			title = b.getBusinessTitle();
			address = (b.getAddressLine1().length() > 0 ? b.getAddressLine1() + ", " : "")
					+ (b.getCityName().length() > 0 ? b.getCityName() + ", " : "") + b.getStateCode();
			kind = "business";
		} else if (model instanceof CommunityProjectModel) {
			CommunityProjectModel c = (CommunityProjectModel) model;
			lat = c.getLat();
			lng = c.getLng();
			title = c.getTitle();
			address = c.getAddressLine1();
			// Community projects carry the kind "c_list" and only their first address line.
			kind = "c_list";
		} else {
			return null;
		}
		try {
			// Degrees are scaled to integer microdegrees, so 12.5 becomes 12500000. A null or
			// non-numeric coordinate throws, and the entry gets no marker.
			GeoPoint point = new GeoPoint((int) (Double.parseDouble(lat) * 1E6), (int) (Double.parseDouble(lng) * 1E6));
			return new BusinessCustomOverlayItem(point, title, address, this, mDataModelList, mCallFrom, kind, position);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * List returns to the caller by finishing. Home starts the home screen with
	 * FLAG_ACTIVITY_CLEAR_TOP and closes this one. My Stuff opens on top with from="bottom".
	 */
	private void setBottomBar() {
		findViewById(R.id.business_map_BTN_list).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.business_IMGB_home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BusinessMapActivity.this, HomeActivityWithDrawer.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				finish();
			}
		});
		findViewById(R.id.business_IMGB_mystuff).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BusinessMapActivity.this, MyStuffActivity.class).putExtra("from", "bottom"));
			}
		});
	}

	@Override
	protected boolean isRouteDisplayed() {
		// MapActivity requires subclasses to say whether a route is shown, and this screen shows
		// none.
		return false;
	}
}
