package com.zalleria.Ads.Activities;

import android.content.Context;

/** The popup action menu AdvertisePageTwo creates; it calls none of its members. */
public class QuickAction {

	public QuickAction(Context context) {
	}
}
