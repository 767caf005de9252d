/*
 * Downloads a country list as XML from the loader's input stream and reports it to a Handler as
 * one Message. parser() walks pull-parser events and builds one CountriesModel per Country
 * element. It collects them in a list that is created at ArrayOfCountry. The closing
 * ArrayOfCountry tag ends the loop and chooses the message code, while any exception sends the
 * error code instead.
 */
package com.zalleria.Ads.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.zalleria.Ads.Model.CountriesModel;
import com.zalleria.Utilities.BaseHttpLoader;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class CountryFeedParser extends BaseHttpLoader {

	/**
	 * Message.what codes sent to parentHandler are 8, which carries the list, 1, meaning no
	 * CountryID was seen, and 2, meaning an exception occurred.
	 */
	private final int FOUND_COUNTRIES = 8;

	private final int NO_RESULT = 1;

	private final int ERROR_WHILE_GETTING_RESULT = 2;

	/**
	 * Set by the first CountryID element and never reset here, so a second parser() call on the
	 * same instance still takes the found branch.
	 */
	boolean resuiredTagFound = false;

	private Handler parentHandler;

	public CountryFeedParser(String inUrl, Handler parentHandler) {
		super(inUrl);
		this.parentHandler = parentHandler;
	}

	public void parser() {

		XmlPullParser parser = Xml.newPullParser();

		try {

			InputStream inputStream = getInputStream();
			parser.setInput(inputStream, null);

			int parserEvent = parser.getEventType();
			boolean done = false;

			CountriesModel countriesModel = null;
			ArrayList<CountriesModel> countriesFeeds = null;

			// The done flag lets the closing ArrayOfCountry tag stop the loop before END_DOCUMENT;
			// if that tag never arrives, no message is sent at all.
			while (parserEvent != XmlPullParser.END_DOCUMENT && !done) {

				String name = null;

				switch (parserEvent) {
				case XmlPullParser.START_TAG:

					name = parser.getName();

					if (name.equalsIgnoreCase("ArrayOfCountry"))
						countriesFeeds = new ArrayList<CountriesModel>();

					else if (name.equalsIgnoreCase("Country"))
						countriesModel = new CountriesModel();

					else if (name.equalsIgnoreCase("CountryID")) {
						resuiredTagFound = true;
						// nextText() leaves the parser on this element's END_TAG, so the next()
						// below skips it and the END_TAG case never sees CountryID, CountryName or
						// CountryCode.
						String countryID = parser.nextText();
						countriesModel.setCountryID(countryID);
					}

					else if (name.equalsIgnoreCase("CountryName"))
						countriesModel.setCountryName(parser.nextText());
					else if (name.equalsIgnoreCase("CountryCode"))
						countriesModel.setCountryCode(parser.nextText());
					break;

				case XmlPullParser.END_TAG:

					name = parser.getName();
					// A finished Country is kept only when both it and the list exist; clearing
					// the reference makes the next Country start from a fresh model.
					if (name.equalsIgnoreCase("Country")
							&& countriesModel != null && countriesFeeds != null) {
						countriesFeeds.add(countriesModel);
						countriesModel = null;
					}

					else if (name.equalsIgnoreCase("ArrayOfCountry") && resuiredTagFound) {
						Message msg = new Message();
						Bundle data = new Bundle();
						msg.what = FOUND_COUNTRIES;
						// The list is sent under the key countriesFeeds and can be read back with
						// getSerializable.
						data.putSerializable("countriesFeeds", countriesFeeds);
						msg.setData(data);
						parentHandler.sendMessage(msg);
						done = true;
					}

					else if (name.equalsIgnoreCase("ArrayOfCountry") && !resuiredTagFound) {
						Message msg = new Message();
						Bundle data = new Bundle();
						msg.what = NO_RESULT;
						data.putString("no date", "no data");
						msg.setData(data);
						parentHandler.sendMessage(msg);
						done = true;
					}
					break;

				case XmlPullParser.TEXT:
					break;
				}

				parserEvent = parser.next();
			}

		}

		catch (Exception e) {

			// Any failure, from opening the stream to a malformed tag, ends parsing and sends code
			// 2 instead; nothing is rethrown.
			Message msg = new Message();
			Bundle data = new Bundle();
			msg.what = ERROR_WHILE_GETTING_RESULT;
			data.putString("connectionTimeOut", "Internet connection gone");
			msg.setData(data);
			parentHandler.sendMessage(msg);

		}
	}
}
