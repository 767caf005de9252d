package com.zalleria.Business.Helper;

import android.graphics.drawable.Drawable;

import com.balloon.readystatesoftware.mapviewballoons.BalloonItemizedOverlay;
import com.google.android.maps.MapView;

import java.util.ArrayList;

/** The business markers of a map, each with its balloon. */
public class BusinessCustomItemizedOverlay<Item extends BusinessCustomOverlayItem> extends BalloonItemizedOverlay<Item> {
	private final ArrayList<Item> mOverlays = new ArrayList<Item>();

	public BusinessCustomItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		super(boundCenterBottom(defaultMarker), mapView);
	}

	public void addOverlay(Item overlay) {
		mOverlays.add(overlay);
		populate();
	}

	@Override
	protected Item createItem(int i) {
		return mOverlays.get(i);
	}

	@Override
	public int size() {
		return mOverlays.size();
	}
}
