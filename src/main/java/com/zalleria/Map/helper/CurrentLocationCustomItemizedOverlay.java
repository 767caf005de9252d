/*
 * Keeps a list of current-location markers and serves them to the balloon overlay base class,
 * which draws each one and opens a balloon on a tap. addOverlay appends an item and calls
 * populate, after which the base class reads size() and createItem(i); createBalloonOverlayView
 * supplies the custom balloon.
 */
package com.zalleria.Map.helper;

import android.graphics.drawable.Drawable;

import com.balloon.readystatesoftware.mapviewballoons.BalloonItemizedOverlay;
import com.balloon.readystatesoftware.mapviewballoons.BalloonOverlayView;
import com.google.android.maps.MapView;

import java.util.ArrayList;

/** The current-location marker of a map; its balloon names the city. */
public class CurrentLocationCustomItemizedOverlay<Item> extends BalloonItemizedOverlay<CurrentLocationCustomOverlayItem> {
	private final ArrayList<CurrentLocationCustomOverlayItem> mOverlays = new ArrayList<CurrentLocationCustomOverlayItem>();

	public CurrentLocationCustomItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		// boundCenterBottom sets the drawable's bounds so the marker's bottom center sits on the
		// map point.
		super(boundCenterBottom(defaultMarker), mapView);
	}

	public void addOverlay(CurrentLocationCustomOverlayItem overlay) {
		mOverlays.add(overlay);
		// populate makes the base class rebuild its items from size() and createItem(), so an
		// added item is drawn only after this call.
		populate();
	}

	@Override
	protected CurrentLocationCustomOverlayItem createItem(int i) {
		return mOverlays.get(i);
	}

	@Override
	public int size() {
		return mOverlays.size();
	}

	@Override
	protected BalloonOverlayView<CurrentLocationCustomOverlayItem> createBalloonOverlayView() {
		return new CurrentLocationCustomBalloonOverlayView<CurrentLocationCustomOverlayItem>(getMapView().getContext(),
				getBalloonBottomOffset());
	}
}
