package com.zalleria.Hasanat.Helper;

import android.content.Context;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;
import com.zalleria.Hasanat.Model.BusinessDetailModelNew;

import java.util.ArrayList;

/** An organization's marker; it carries the map's list of organizations for the balloon tap. */
public class HasanatCustomOverlayItem extends OverlayItem {

	String mFrom;
	ArrayList<BusinessDetailModelNew> mDataModelList = null;
	public Context context;

	public HasanatCustomOverlayItem(GeoPoint point, String title, String snippet, Context context,
			ArrayList<BusinessDetailModelNew> mDataModelList, String mFrom) {
		super(point, title, snippet);
		this.context = context;
		this.mDataModelList = mDataModelList;
		this.mFrom = mFrom;
	}
}
