package com.zalleria.Main.Activities;

import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;

import com.google.android.gms.maps.model.LatLngBounds;

public class PlaceAutocompleteAdapter {

    private static final String TAG = "PlaceAutocompleteAdapter";
    private static final CharacterStyle STYLE_BOLD = new StyleSpan(Typeface.BOLD);
    private LatLngBounds mBounds;

	/**
	 * Replaces any earlier bounds, and stores null as given.
	 */
	public void setBounds(LatLngBounds bounds) {
		mBounds = bounds;
	}
}
