package com.zalleria.Business.Helper;

import android.content.Context;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * A map marker that carries the list it was made from, the caller's "from", the kind of items
 * ("business", "deals", "spotlight") and the item's place, for the balloon tap.
 */
public class BusinessCustomOverlayItem extends OverlayItem {
	public Context context;
	public ArrayList mDataModelList;
	public String mFrom, mType;
	public int item_pos, type_of_item;

	public BusinessCustomOverlayItem(GeoPoint point, String title, String snippet, Context context,
			ArrayList mDataModelList, String mFrom, String mType, int item_pos) {
		super(point, title, snippet);
		this.context = context;
		this.mDataModelList = mDataModelList;
		this.mFrom = mFrom;
		this.mType = mType;
		this.item_pos = item_pos;
	}

	public BusinessCustomOverlayItem(GeoPoint point, String title, String snippet, Context context,
			ArrayList mDataModelList, String mFrom, String mType, int item_pos, int type_of_item) {
		this(point, title, snippet, context, mDataModelList, mFrom, mType, item_pos);
		this.type_of_item = type_of_item;
	}
}
