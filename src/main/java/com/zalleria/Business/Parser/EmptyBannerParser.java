/*
 * Reads an advertisement XML response from HttpLoader and takes the trimmed text of Business_Id
 * and Advertise_ImageName. It posts both values to the handler under "B_ID" and "Imamge_Link". The
 * message code is 100 after an error-free parse that saw at least one start tag, and 200
 * otherwise.
 */
package com.zalleria.Business.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.zalleria.Utilities.HttpLoader;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class EmptyBannerParser extends HttpLoader {

	private int Message_Done = 100;
	private int Message_Invalid_Responce = 200;

	private Handler iHandler;

	private boolean iDone = false;
	/**
	 * Both stay "0" when their tags are absent, so the receiver gets "0" rather than null.
	 */
	private String B_ID = "0";
	private String IMGAE_LINK = "0";

	public EmptyBannerParser(String aURL, Handler aHandler) {
		super(aURL);
		this.iHandler = aHandler;
	}

	@Override
	public void parse(String aXML, String aError) {
		if (aError.toString().length() == 0) {
			try {
				XmlPullParser xpp = Xml.newPullParser();
				xpp.setInput(new StringReader(aXML));
				int eventType = xpp.getEventType();

				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						iDone = true;
						String name = xpp.getName();

						if (name.equalsIgnoreCase("Advertise_ImageName")) {
							// Surrounding whitespace is trimmed before storing, which the
							// more-info parser does not do.
							String xml = xpp.nextText().trim();
							IMGAE_LINK = xml.toString();
						} else if (name.equalsIgnoreCase("Business_Id")) {
							Log.e("Business_Id","Business_Id********************");
							String xml = xpp.nextText().trim();
							B_ID = xml.toString();
						}

						break;
					case XmlPullParser.END_TAG:
						break;
					}
					eventType = xpp.next();
				}
			} catch (Exception e) {
				Log.d("0", "Error");
				aError = "Invalid response from Zalleria Server";
			}
		}

		Message message = new Message();
		Bundle bundle = new Bundle();

		// An error from loading or parsing takes precedence over iDone and forces code 200.
		if (aError.toString().length() > 0) {
			message.what = Message_Invalid_Responce;
		} else {
			if (!iDone) {
				message.what = Message_Invalid_Responce;
			} else {
				message.what = Message_Done;
			}
		}
		// Both values are sent whatever the code, so on code 200 they may still be the "0"
		// defaults.
		bundle.putString("B_ID", B_ID);
		bundle.putString("Imamge_Link", IMGAE_LINK);
		message.setData(bundle);
		iHandler.sendMessage(message);
	}

}
