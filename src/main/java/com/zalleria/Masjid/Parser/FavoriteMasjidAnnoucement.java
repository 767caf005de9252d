/*
 * Parses an XML list of AnnTypes elements into FavoriteAnnoucement objects and posts the outcome
 * to a Handler. Each AnnTypes start tag creates an object, which is filled from BusinessID,
 * GroupID and AnnouncementName and appended when it closes. The message code is 100 when the error
 * string is empty and at least one start tag was seen, and 200 otherwise. The list is sent under
 * "Data" in both cases.
 */
package com.zalleria.Masjid.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.zalleria.Masjid.Model.FavoriteAnnoucement;
import com.zalleria.Utilities.HttpLoader;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class FavoriteMasjidAnnoucement extends HttpLoader {

	/**
	 * These are the message codes for success and failure, read by the Handler through msg.what.
	 */
	private int Message_Done = 100;
	private int Message_Invalid_Responce = 200;

	/**
	 * Set by any start tag, the root included, so a reply holding only a root element still
	 * reports 100 with an empty list.
	 */
	private boolean iDone = false;

	private Handler iHandler;
	private ArrayList<FavoriteAnnoucement> iData = new ArrayList<FavoriteAnnoucement>();
	private FavoriteAnnoucement iTemp = null;

	public FavoriteMasjidAnnoucement(String url, Handler iHandler) {
		super(url);
		this.iHandler = iHandler;
	}

	@Override
	public void parse(String data, String error) {

		// The response is parsed only when the error string passed in is empty.
		if (error.toString().length() == 0) {
			try {
				XmlPullParser parser = Xml.newPullParser();

				parser.setInput(new StringReader(data));
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {

					case XmlPullParser.START_TAG: {

						iDone = true;
						String name = parser.getName();
						if (name.equalsIgnoreCase("AnnTypes")) {
							iTemp = new FavoriteAnnoucement();
						} else if (name.equalsIgnoreCase("BusinessID")) {
							iTemp.setBusinessID(parser.nextText().toString());
						} else if (name.equalsIgnoreCase("GroupID")) {
							iTemp.setGroupID(parser.nextText().toString());
						} else if (name.equalsIgnoreCase("AnnouncementName")) {
							iTemp.setAnnouncementName(parser.nextText()
									.toString());
						}
					}
						break;
					case XmlPullParser.END_TAG: {
						String name = parser.getName();
						if (name.equalsIgnoreCase("AnnTypes")) {
							// The object is appended on the closing tag, so an AnnTypes cut off by
							// a parse error is not added.
							iData.add(iTemp);
							iTemp = null;
						}
					}
						break;
					}
					eventType = parser.next();
				}

			} catch (Exception e) {
				Log.d("0", "Error");

				// This reassigns only the local error so that the code below picks 200. Objects
				// added before the failure stay in iData.
				error = "Invalid response from Zalleria Server";
			}
		}

		Message msg = new Message();

		Bundle data_bundle = new Bundle();

		if (error.toString().length() > 0) {
			msg.what = Message_Invalid_Responce;
		} else if (!iDone) {
			msg.what = Message_Invalid_Responce;
		} else {
			msg.what = Message_Done;
		}
		// The key here is "Data" with a capital D, unlike the other parsers, which use "data".
		data_bundle.putSerializable("Data", iData);
		msg.setData(data_bundle);
		iHandler.sendMessage(msg);

	}

}
