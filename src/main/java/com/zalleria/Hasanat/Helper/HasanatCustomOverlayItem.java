package com.zalleria.Hasanat.Helper;

import android.content.Context;

import com.google.android.maps.GeoPoint;
import com.zalleria.Business.Helper.BusinessCustomOverlayItem;
import com.zalleria.Hasanat.Model.BusinessDetailModelNew;

import java.util.ArrayList;

/**
 * An organization's marker; it carries the map's list of organizations and the organization's
 * position in it for the balloon tap.
 */
public class HasanatCustomOverlayItem extends BusinessCustomOverlayItem {

	public HasanatCustomOverlayItem(GeoPoint point, String title, String snippet, Context context,
			ArrayList<BusinessDetailModelNew> mDataModelList, String mFrom, int item_pos) {
		super(point, title, snippet, context, mDataModelList, mFrom, null, item_pos);
	}
}
