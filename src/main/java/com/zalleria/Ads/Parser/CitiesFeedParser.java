/*
 * Reads a state's cities into CitiesModel items, one per City element. AdsFeedParser runs the loop
 * and posts the Message.
 */
package com.zalleria.Ads.Parser;

import android.os.Handler;

import com.zalleria.Ads.Model.CitiesModel;

/** The cities of a state: FOUND_CITIES (4) with "citiesFeeds", NO_RESULT (1) or ERROR (2). */
public class CitiesFeedParser extends AdsFeedParser<CitiesModel> {

	public CitiesFeedParser(String inUrl, Handler parentHandler) {
		// Code 4 with the key "citiesFeeds" marks success for the receiving Handler.
		super(inUrl, parentHandler, "City", 4, "citiesFeeds");
	}

	@Override
	CitiesModel newItem() {
		return new CitiesModel();
	}

	@Override
	void set(CitiesModel city, String tag, String text) {
		// Children not listed here are skipped without error.
		switch (tag) {
			case "cityid": city.setCity_id(text); break;
			case "cityname": city.setCity_name(text); break;
			case "statecode": city.setState_code(text); break;
			case "countrycode": city.setCountry_code(text); break;
			case "latitude": city.setLatitude(text); break;
			case "longitude": city.setLongitude(text); break;
		}
	}
}
