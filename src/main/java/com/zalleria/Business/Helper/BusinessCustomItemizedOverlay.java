/*
 * Keeps map markers in a list and, on a balloon tap, picks a detail activity from the marker's
 * type string. It passes along the list the marker came from and the marker's position in it. The
 * base overlay reads the markers only through size and createItem.
 */
package com.zalleria.Business.Helper;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.balloon.readystatesoftware.mapviewballoons.BalloonItemizedOverlay;
import com.google.android.maps.MapView;
import com.zalleria.Business.Activities.BusinessDetailDesp2;
import com.zalleria.CommunityProject.Activities.CommProjectDetailActivity;
import com.zalleria.Dashboard.Activities.DealsDetailDesp;
import com.zalleria.Dashboard.Activities.SpotlightDetailDesp;

import java.util.ArrayList;

/** The markers of a map; a tap on a business's or community project's balloon opens its detail. */
public class BusinessCustomItemizedOverlay<Item extends BusinessCustomOverlayItem> extends BalloonItemizedOverlay<Item> {
	/**
	 * The only store of markers; size and createItem both read it, so markers must be added
	 * through addOverlay.
	 */
	private final ArrayList<Item> mOverlays = new ArrayList<Item>();

	public BusinessCustomItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		// boundCenterBottom sets the marker's bounds so the bottom centre of the drawable sits on
		// the map point.
		super(boundCenterBottom(defaultMarker), mapView);
	}

	public void addOverlay(Item overlay) {
		mOverlays.add(overlay);
		// populate makes the base overlay re-read size and createItem; without it a newly added
		// marker is not drawn.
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

	/**
	 * A business's or project's balloon opens its detail; a deal's or spotlight's opens it (each marker
	 * carries its item's position in the list).
	 */
	@Override
	protected boolean onBalloonTap(int index, Item item) {
		// The marker's item_pos, not the overlay index, picks the list entry; the cast requires
		// that a business marker's list holds BusinessListModelNew objects.
		if ("business".equals(item.mType)) {
			BusinessListModelNew model = (BusinessListModelNew) item.mDataModelList.get(item.item_pos);
			item.context.startActivity(new Intent(item.context, BusinessDetailDesp2.class).putExtra("from", "list")
					.putExtra("data", item.mDataModelList).putExtra("position", item.item_pos)
					.putExtra("categoryID", model.getMasterCategoryId()));
			return true;
		}
		if ("c_list".equals(item.mType)) {
			item.context.startActivity(new Intent(item.context, CommProjectDetailActivity.class).putExtra("from", "list")
					.putExtra("data", item.mDataModelList).putExtra("position", item.item_pos).putExtra("projectType", "normal"));
			return true;
		}
		// Deals and spotlight pass only the one entry, cast to Serializable; any other type
		// returns false, telling the overlay the tap was not handled.
		Class<?> detail = "deals".equals(item.mType) ? DealsDetailDesp.class
				: "spotlight".equals(item.mType) ? SpotlightDetailDesp.class : null;
		if (detail == null) {
			return false;
		}
		item.context.startActivity(new Intent(item.context, detail).putExtra("from", "list")
				.putExtra("data", (java.io.Serializable) item.mDataModelList.get(item.item_pos)));
		return true;
	}
}
