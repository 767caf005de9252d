package com.zalleria.Hasanat.Helper;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.google.android.maps.MapView;
import com.zalleria.Business.Helper.BusinessCustomItemizedOverlay;
import com.zalleria.Hasanat.Activities.OrganizationDetailActivity;

/** The organization markers of a map; a balloon tap opens that organization's dashboard. */
public class HasanatCustomItemizedOverlay<Item extends HasanatCustomOverlayItem> extends BusinessCustomItemizedOverlay<Item> {

	public HasanatCustomItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		super(defaultMarker, mapView);
	}

	/** Each marker carries its organization's position (one without coordinates gets no marker). */
	@Override
	protected boolean onBalloonTap(int index, Item item) {
		item.context.startActivity(new Intent(item.context, OrganizationDetailActivity.class)
				.putExtra("data", item.mDataModelList).putExtra("pos", item.item_pos));
		return true;
	}
}
