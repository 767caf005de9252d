package com.zalleria.helper;

import android.content.Context;

import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

/** The device's own location on a map, once it is turned on. */
public class MyLocOverlay extends MyLocationOverlay {

	public MyLocOverlay(Context context, MapView mapView) {
		super(context, mapView);
	}
}
