/*
 * Reads an XML prayer-time document from the BaseHttpLoader input stream and reports to the
 * caller's Handler. A prayer element marks the response as valid. Each date element adds one
 * MasjidPrayerTimeDailyModel to iDailyArrayModel, and the closing prayer tag sends a 100 message
 * carrying that list under "data". A document with no prayer element sends 200 with a "notfound"
 * key, and any exception sends 200 with a "connectionTimeOut" key.
 */
package com.zalleria.Masjid.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.zalleria.Masjid.Model.MasjidPrayerTimeDailyModel;
import com.zalleria.Utilities.BaseHttpLoader;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class MasjidPrayerDailyParser extends BaseHttpLoader {

	/**
	 * This starts non-null, so the first date element uses this instance. Each closing date tag
	 * adds it to the list and sets it to null, so the next opening date creates a fresh one.
	 */
	private MasjidPrayerTimeDailyModel iDailyModel = new MasjidPrayerTimeDailyModel();
	private ArrayList<MasjidPrayerTimeDailyModel> iDailyArrayModel = new ArrayList<MasjidPrayerTimeDailyModel>();

	private int Message_Done = 100;
	private int Message_Invalid_Responce = 200;
	private Handler iHandler;
	private boolean iDone = false;

	public MasjidPrayerDailyParser(String aUrlString, Handler iHandler) {
		super(aUrlString);
		this.iHandler = iHandler;
	}

	public void parse() {

		XmlPullParser parser = Xml.newPullParser();
		try {
			// A null encoding lets the pull parser detect the encoding from the stream or its XML
			// declaration.
			parser.setInput(getInputStream(), null);
			int eventType = parser.getEventType();
			boolean rootReached = false;

			while (eventType != XmlPullParser.END_DOCUMENT && !rootReached) {
				String name = null;
				switch (eventType) {
				case XmlPullParser.END_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					name = parser.getName();

					// Only prayer and date tags change state here. The time tags are matched but
					// no values are read, so this method sets no fields on the models in the list.
					if (name.equalsIgnoreCase("prayer")) {
						iDone = true;
					} else if (name.equalsIgnoreCase("date")) {
						if (iDailyModel == null) {
							iDailyModel = new MasjidPrayerTimeDailyModel();
						}
					} else if (name.equalsIgnoreCase("fajr")) {
					
					} else if (name.equalsIgnoreCase("sunrise")) {
					
					} else if (name.equalsIgnoreCase("dhuhr")) {
					
					} else if (name.equalsIgnoreCase("asr")) {
					
					} else if (name.equalsIgnoreCase("maghrib")) {
				
					} else if (name.equalsIgnoreCase("isha")) {
					
					} else if (name.equalsIgnoreCase("date")) {

					} else if (name.equalsIgnoreCase("hijri")) {
						
					}
					break;

				case XmlPullParser.END_TAG:

		
					name = parser.getName();
					if (name.equalsIgnoreCase("date")) {

						iDailyArrayModel.add(iDailyModel);
						iDailyModel = null;
					} else if (name.equalsIgnoreCase("prayer")) {
						// iDone is true whenever this point is reached, because the opening prayer
						// tag set it. So each closing prayer tag sends one success message with
						// the list built so far.
						if (iDone == true) {
							if (iDone) {
								Message messageToParent = new Message();
								Bundle messageData = new Bundle();
								messageToParent.what = Message_Done;
								messageData.putSerializable("data",
										iDailyArrayModel);
								messageToParent.setData(messageData);
								iHandler.sendMessage(messageToParent);
								Log.d("0", "Done");
							} else {
								Message messageToParent = new Message();
								Bundle messageData = new Bundle();
								messageToParent.what = Message_Invalid_Responce;
								messageData.putString("notfound", "notfound");
								messageToParent.setData(messageData);
								iHandler.sendMessage(messageToParent);
								Log.d("0", "No");
								rootReached = true;
							}
						}
					}

					break;
				}
				eventType = parser.next();
			}
			// This runs after the loop whether or not a success message went out, but it sends
			// only when no prayer element was seen.
			if (!iDone) {
				Message messageToParent = new Message();
				Bundle messageData = new Bundle();
				messageToParent.what = Message_Invalid_Responce;
				messageData.putString("notfound", "notfound");
				messageToParent.setData(messageData);
				iHandler.sendMessage(messageToParent);
				Log.d("0", "No");
			}
		} catch (Exception e) {
			// Any stream or parse error ends up here, including one after a success message was
			// sent, so the Handler can receive both.
			Message messageToParent = new Message();
			Bundle messageData = new Bundle();
			messageToParent.what = Message_Invalid_Responce;
			messageData.putString("connectionTimeOut",
					"Internet connection gone");
			messageToParent.setData(messageData);
			iHandler.sendMessage(messageToParent);
			Log.d("0", "Error");
		}
	}
}
