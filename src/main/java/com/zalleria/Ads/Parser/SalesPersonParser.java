/*
 * Fetches a list of sales person names as XML and delivers it to a Handler. parser() pull-parses
 * the loader's input stream and creates a SalesPersonModel for each SalesPersons element. It fills
 * the model's name from SalesPersonName and adds the model to the list started at
 * ArrayOfSalesPersons. The closing ArrayOfSalesPersons tag sends one Message and stops the loop,
 * while an exception sends an error Message and is then rethrown.
 */
package com.zalleria.Ads.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.zalleria.Ads.Model.SalesPersonModel;
import com.zalleria.Utilities.BaseHttpLoader;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class SalesPersonParser extends BaseHttpLoader {

	/**
	 * Codes for Message.what are 55 with the list, 1 when no SalesPersons element appeared, and 2
	 * on an exception.
	 */
	private final int FOUND_SALES_PERSON = 55;

	private final int NO_RESULT = 1;

	private final int ERROR_WHILE_GETTING_RESULT = 2;

	/**
	 * Set by the opening SalesPersons tag rather than by a name tag, so an entry with no
	 * SalesPersonName still counts as found; the field is never reset here.
	 */
	boolean requiredTagFound = false;

	private Handler parentHandler;

	public SalesPersonParser(String inUrl, Handler parentHandler) {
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

			SalesPersonModel salesPersonFeed = null;
			ArrayList<SalesPersonModel> salesPersonFeeds = null;

			while (parserEvent != XmlPullParser.END_DOCUMENT && !done) {

				String name = null;

				switch (parserEvent) {
				case XmlPullParser.START_TAG:

					name = parser.getName();

					if (name.equalsIgnoreCase("ArrayOfSalesPersons")) {
						salesPersonFeeds = new ArrayList<SalesPersonModel>();
					}

					else if (name.equalsIgnoreCase("SalesPersons")) {
						requiredTagFound = true;
						salesPersonFeed = new SalesPersonModel();
					}

					else if (name.equalsIgnoreCase("SalesPersonName")) {
						// nextText() consumes up to this element's end tag, so the END_TAG case
						// never sees SalesPersonName.
						salesPersonFeed.setSalesPersonName(parser.nextText());
					}

					break;

				case XmlPullParser.END_TAG:

					name = parser.getName();
					if (name.equalsIgnoreCase("SalesPersons")
							&& salesPersonFeed != null) {
						salesPersonFeeds.add(salesPersonFeed);
						salesPersonFeed = null;
					}

					// This is a plain if rather than else if, but the names differ, so at most one
					// branch runs for a tag.
					if (name.equalsIgnoreCase("ArrayOfSalesPersons")
							&& requiredTagFound) {
						Message msg = new Message();
						Bundle data = new Bundle();
						msg.what = FOUND_SALES_PERSON;
						// The list goes under the key subcategoriesfeed, after which the local
						// reference is cleared and done ends the loop.
						data.putSerializable("subcategoriesfeed",
								salesPersonFeeds);
						msg.setData(data);
						parentHandler.sendMessage(msg);
						salesPersonFeeds = null;
						done = true;
					}

					else if (name.equalsIgnoreCase("ArrayOfSalesPersons")
							&& !requiredTagFound) {
						Message msg = new Message();
						Bundle data = new Bundle();
						msg.what = NO_RESULT;
						data.putString("notfound", "notfound");
						Log.v("data not found ", "category not found");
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

			Message msg = new Message();
			Bundle data = new Bundle();
			msg.what = ERROR_WHILE_GETTING_RESULT;
			data.putString("connectionTimeOut", "Internet connection gone");
			msg.setData(data);
			parentHandler.sendMessage(msg);

			// After code 2 is queued, the exception is rethrown wrapped in a RuntimeException, so
			// the caller of parser() also fails even though the Handler message is already sent.
			throw (new RuntimeException(e));

		}

	}

}
