package com.zalleria.TripPlanner.Helper;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;
import com.zalleria.TripPlanner.Activities.TripPlannerMapActivityNew;

/**
 * A point of the trip on its map: type_of_item 0 is the start, 1 the end, 2 a suggested point of
 * interest and 3 one on the route; item_pos is its index in the trip map's loc_points_arr.
 */
public class TripPlannerCustomOverlayItem extends OverlayItem {
	public int type_of_item;
	public int item_pos;
	public TripPlannerMapActivityNew mTripContext;

	public TripPlannerCustomOverlayItem(GeoPoint point, String title, String snippet, int type_of_item, int item_pos,
			TripPlannerMapActivityNew mTripContext) {
		super(point, title, snippet);
		this.type_of_item = type_of_item;
		this.item_pos = item_pos;
		this.mTripContext = mTripContext;
	}
}
