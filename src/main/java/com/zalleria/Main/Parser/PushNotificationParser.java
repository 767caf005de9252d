/*
 * Turns an XML push-notification response into a list of PushNotificationModel records and reports
 * the outcome to a Handler. parse gets the response body and an error string, and only reads the
 * XML when that error is empty. For each PushNotificationsInfo element, the field tags fill the
 * current model (iData), and the closing tag appends that model to iDataArray. One Message goes
 * out at the end: what 100 if there was no error and at least one start tag was seen, otherwise
 * 200. Its bundle always carries the list under "data".
 */
package com.zalleria.Main.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.zalleria.Main.Model.PushNotificationModel;
import com.zalleria.Utilities.HttpLoader;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class PushNotificationParser extends HttpLoader {
	private ArrayList<PushNotificationModel> iDataArray;
	private PushNotificationModel iData;
	private android.os.Handler iHandler;

	private int Message_Done = 100;
	private int Message_Invalid_Responce = 200;

	private boolean iDone = false;

	public PushNotificationParser(String url, android.os.Handler Handler) {
		super(url);
		// The first record is created up front, so field tags that come before any
		// PushNotificationsInfo start tag still have a model to fill.
		iData = new PushNotificationModel();
		iDataArray = new ArrayList<PushNotificationModel>();
		iHandler = Handler;
	}

	@Override
	public void parse(String response, String error) {
		// An empty error string means the download succeeded. A null error would throw here, so
		// callers must pass a string.
		if (error.toString().length() == 0) {
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(new StringReader(response));
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						iDone = true;
						String tag = parser.getName();
						if (tag.equalsIgnoreCase("PushNotificationsInfo")) {
							if (iData == null) {
								iData = new PushNotificationModel();
							}
						} else if (tag.equalsIgnoreCase("BusinessId")) {
							// nextText returns the element's text and leaves the parser on that
							// element's END_TAG, so the next() below moves past the whole field.
							iData.setID(parser.nextText().toString());

						} else if (tag.equalsIgnoreCase("BusinessName")) {
							iData.setName(parser.nextText().toString());

						} else if (tag.equalsIgnoreCase("NotificationName")) {

							iData.setNotification(parser.nextText().toString());
						} else if (tag.equalsIgnoreCase("AddedDate")) {
							iData.setDate(parser.nextText().toString());
						} else if (tag.equalsIgnoreCase("GroupID")) {
							iData.setGroupID(parser.nextText().toString());
						}
						break;
					case XmlPullParser.END_TAG:
						if (parser.getName().equalsIgnoreCase("PushNotificationsInfo")) {
							// The model object itself is stored in the list. Setting iData to null
							// makes the next start tag build a new object, so records already
							// stored are not overwritten.
							iDataArray.add(iData);
							iData = null;
						}
						break;
					case XmlPullParser.TEXT:
						break;

					}
					eventType = parser.next();
				}
			} catch (Exception e) {
				Log.d("0", "Error");
				// Setting error sends control to the invalid branch below. Records added before
				// the exception stay in the list and are still sent.
				error = "Invalid response from Findright Server";
			}
		}

		Message message = new Message();
		Bundle bundle = new Bundle();
		if (error.toString().length() > 0) {
			message.what = Message_Invalid_Responce;
		} else {
			// iDone becomes true on any start tag, so a well-formed response with no records, such
			// as a lone root element, still reports 100 with an empty list.
			if (iDone == false) {
				message.what = Message_Invalid_Responce;
			} else {
				message.what = Message_Done;
			}
			Log.d("0", String.valueOf(iDataArray.size()));
		}
		bundle.putSerializable("data", iDataArray);
		message.setData(bundle);
		iHandler.sendMessage(message);
	}
}
