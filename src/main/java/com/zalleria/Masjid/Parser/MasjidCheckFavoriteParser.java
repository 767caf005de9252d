/*
 * Reads the text of a "string" element from an XML reply and posts it to a Handler, using code 100
 * for success and 200 for failure.
 */
package com.zalleria.Masjid.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.zalleria.Utilities.HttpLoader;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class MasjidCheckFavoriteParser extends HttpLoader {

	private int Message_Done = 100;
	private int Message_Invalid_Responce = 200;

	/**
	 * "-1" is kept when no string element appears or parsing fails before one is read.
	 */
	private String iResult = "-1";
	private boolean iDone = false;

	private Handler iHandler;

	public MasjidCheckFavoriteParser(String url, Handler iHandler) {
		super(url);
		this.iHandler = iHandler;
	}

	@Override
	public void parse(String data, String error) {
		if (error.toString().length() == 0) {
			try {
				XmlPullParser parser = Xml.newPullParser();

				parser.setInput(new StringReader(data));
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {

					case XmlPullParser.START_TAG: {

						// Any start tag counts, so a reply without a string element still gives
						// 100 with "-1".
						iDone = true;
						String name = parser.getName();
						if (name.equalsIgnoreCase("string")) {
							// When several string elements appear, the last one wins.
							iResult = parser.nextText().toString();
						}
					}
						break;

					}
					eventType = parser.next();
				}

			} catch (Exception e) {
				Log.d("0", "Error");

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

		// The value is sent whatever the code, so the caller should check msg.what first.
		data_bundle.putString("data", iResult);
		msg.setData(data_bundle);
		iHandler.sendMessage(msg);

	}

}
