package com.zalleria.Hasanat.Helper;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.balloon.readystatesoftware.mapviewballoons.BalloonItemizedOverlay;
import com.google.android.maps.MapView;
import com.zalleria.Hasanat.Activities.OrganizationDetailActivity;

import java.util.ArrayList;

/** The organization markers of a map; a balloon tap opens that organization's dashboard. */
public class HasanatCustomItemizedOverlay<Item extends HasanatCustomOverlayItem> extends BalloonItemizedOverlay<Item> {
	private final ArrayList<Item> mOverlays = new ArrayList<Item>();

	public HasanatCustomItemizedOverlay(Drawable defaultMarker, MapView mapView) {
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

	/** The markers are added in the list's order, so the index is the organization's position. */
	@Override
	protected boolean onBalloonTap(int index, Item item) {
		item.context.startActivity(new Intent(item.context, OrganizationDetailActivity.class)
				.putExtra("data", item.mDataModelList).putExtra("pos", index));
		return true;
	}
}
