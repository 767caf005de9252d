package com.zalleria.Business.Helper;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.balloon.readystatesoftware.mapviewballoons.BalloonItemizedOverlay;
import com.google.android.maps.MapView;
import com.zalleria.Dashboard.Activities.DealsDetailDesp;
import com.zalleria.Dashboard.Activities.SpotlightDetailDesp;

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

	/** A deal's or spotlight's balloon opens it; the markers are added in the list's order. */
	@Override
	protected boolean onBalloonTap(int index, Item item) {
		Class<?> detail = "deals".equals(item.mType) ? DealsDetailDesp.class
				: "spotlight".equals(item.mType) ? SpotlightDetailDesp.class : null;
		if (detail == null) {
			return false;
		}
		item.context.startActivity(new Intent(item.context, detail).putExtra("from", "list")
				.putExtra("data", (java.io.Serializable) item.mDataModelList.get(index)));
		return true;
	}
}
