/*
 * Map overlay item that carries a Context and, in its longer form, a list of MasjidModelNew
 * entries and an mFrom string, alongside the point, title and snippet it passes to OverlayItem.
 */
package com.zalleria.Masjid.Helper;

import android.content.Context;

import com.zalleria.Masjid.Model.MasjidModelNew;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public class MasjidCustomOverlayItem extends OverlayItem{

	String mFrom;
	ArrayList<MasjidModelNew> mDataModelList = null;
	public  Context context;
	/**
	 * This form leaves mDataModelList null and mFrom unset.
	 */
	public MasjidCustomOverlayItem(GeoPoint point, String title, String snippet,Context context) {
		super(point, title, snippet);
		this.context =context;
	}

	public MasjidCustomOverlayItem(GeoPoint point, String title, String snippet,
			Context context, ArrayList<MasjidModelNew> mDataModelList,
			String mFrom) {
		super(point, title, snippet);
		this.context =context;
		this.mDataModelList = mDataModelList;
		this.mFrom = mFrom;
	}
}
