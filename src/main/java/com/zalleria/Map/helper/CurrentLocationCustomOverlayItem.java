/*
 * Map marker with a point, title and snippet, as in OverlayItem, plus a public Context that code
 * handling the item can use.
 */
package com.zalleria.Map.helper;

import android.content.Context;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

public class CurrentLocationCustomOverlayItem extends OverlayItem {
	public Context context;

	public CurrentLocationCustomOverlayItem(GeoPoint point, String title, String snippet, Context context) {
		super(point, title, snippet);
		this.context = context;
	}
}
