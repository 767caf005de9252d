/*
 * Turns an XML iqamah-times response, handed over as a string by the HttpLoader base class, into
 * MasjidIqamahModel objects, and reports the result to the caller's Handler. Parsing runs only
 * when the error text passed in is empty. Each PrayerIqamaTimes element becomes one model, filled
 * from its child elements and appended to iDataArray when its closing tag is reached. One Message
 * is always sent at the end, with the list under "data" and what set to 100 or 200.
 */
package com.zalleria.Masjid.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.zalleria.Masjid.Model.MasjidIqamahModel;
import com.zalleria.Utilities.HttpLoader;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class MasjidIqamahParser extends HttpLoader {

	String text1;
	/**
	 * These codes are read by the Handler: 100 means a parse with at least one element, and 200
	 * means an error text or no elements at all.
	 */
	private int Message_Done = 100;
	private int Message_Invalid_Responce = 200;
	private Handler iHandler;
	/**
	 * Any start tag sets this, not only PrayerIqamaTimes. Neither it nor iDataArray is reset
	 * inside parse, so calling parse again on the same instance keeps the earlier entries.
	 */
	private boolean iDone = false;
	/**
	 * This starts non-null, so the first PrayerIqamaTimes reuses it. Later ones create a new model
	 * because the closing tag sets it to null.
	 */
	private MasjidIqamahModel iData = new MasjidIqamahModel();
	private ArrayList<MasjidIqamahModel> iDataArray = new ArrayList<MasjidIqamahModel>();

	public MasjidIqamahParser(String aUrlString, Handler iHandler) {
		super(aUrlString);
		this.iHandler = iHandler;
	}

	@Override
	public void parse(String outPut, String errMsg) {
		Log.e("errMsg=-", "" + errMsg);

		// toString is called on errMsg, so it must not be null. A non-empty value skips parsing
		// and goes straight to the failure message.
		if (errMsg.toString().length() == 0) {
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(new StringReader(outPut));
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					String name = null;
					switch (eventType) {
					case XmlPullParser.END_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:

						Log.e("Local-Iqama-StartTag", "");

						iDone = true;
						name = parser.getName();

						if (name.equalsIgnoreCase("PrayerIqamaTimes")) {
							if (iData == null) {
								iData = new MasjidIqamahModel();
							}
							Log.e("===0", "PrayerIqamaTimes");
						} else if (name.equalsIgnoreCase("BusinessID")) {
							Log.d("===0", "BusinessID");
						} else if (name.equalsIgnoreCase("CalculationMethod")) {
							Log.e("===0", "CalculationMethod");
							// nextText returns the element's text and leaves the parser on its end
							// tag, so that end tag never reaches the END_TAG case.
							iData.setCalMethod(parser.nextText());
						} else if (name.equalsIgnoreCase("JuristicMethod")) {
							iData.setJuresticMethod(parser.nextText());
							Log.e("===0", "JuristicMethod");
						} else if (name.equalsIgnoreCase("Jummah")) {
							Log.d("===01", "Jummah");

							// Empty time tags are stored as "0000"
							if (parser.isEmptyElementTag()) {
								Log.e("===0", "Jummah");
								iData.setJumaa("0000");

							} else {
								Log.e("===0212121", "Jummah");
								iData.setJumaa(parser.nextText());
							}

						} else if (name.equalsIgnoreCase("Jummah2")) {
							Log.d("===01", "Jummah2");
							if (parser.isEmptyElementTag()) {
								Log.e("===0", "Jummah2");

							} else {
								Log.e("===0212121", "Jummah2");

							}
						}

						else if (name.equalsIgnoreCase("FajrIqama")) {

							if (parser.isEmptyElementTag()) {
								Log.e("===0", "Fajr");
								iData.setFajrIqamah("0000");

							} else {
								Log.e("===0212121", "Fajr");
								iData.setFajrIqamah(parser.nextText());

							}

						} else if (name.equalsIgnoreCase("DuhrIqama")) {

							if (parser.isEmptyElementTag()) {
								Log.e("===0", "Dhuhr");
								iData.setDuhrIqamah("0000");

							} else {
								Log.e("===0212121", "Dhuhr");
								iData.setDuhrIqamah(parser.nextText());

							}
						} else if (name.equalsIgnoreCase("AsrIqama")) {

							if (parser.isEmptyElementTag()) {
								Log.e("===0", "Asr");
								iData.setAsrIqamah("0000");

							} else {
								Log.e("===0212121", "Asr");
								iData.setAsrIqamah(parser.nextText());

							}

						} else if (name.equalsIgnoreCase("MaghribIqama")) {

							if (parser.isEmptyElementTag()) {
								Log.e("===0", "Maghrib");
								iData.setMagribIqamah("0000");

							} else {
								Log.e("===0212121", "Maghrib");
								iData.setMagribIqamah(parser.nextText());

							}
						} else if (name.equalsIgnoreCase("IshaIqama")) {

							if (parser.isEmptyElementTag()) {
								Log.e("===0", "Isha");
								iData.setIshaIqamah("0000");

							} else {
								Log.e("===0212121", "Isha");
								iData.setIshaIqamah(parser.nextText());

							}
						}

						break;

					case XmlPullParser.END_TAG:

						name = parser.getName();
						if (name.equalsIgnoreCase("PrayerIqamaTimes")) {
							Log.e("END_TAG =========", "PrayerIqamaTimes");
							// A field tag that comes after this and before the next opening
							// PrayerIqamaTimes would call a setter on null, throw, and end in the
							// catch below.
							iDataArray.add(iData);
							iData = null;

						}
						break;
					}
					eventType = parser.next();
				}
			} catch (Exception e) {

				Log.e("Exception-Iqamah Parser", "" + e.getLocalizedMessage());

				Log.e("getStackTrace-Iqamah", "" + e.getStackTrace());
				Log.e("getMessage-Iqamah", "" + e.getMessage());

				Log.d("===0", "Error");

				// Replacing errMsg makes the code below report 200, even if iDataArray already
				// holds models parsed before the error.
				errMsg = "Invalid response from Zalleria Server";

			}

		}

		Message messageToParent = new Message();
		Bundle messageData = new Bundle();

		Log.e("errMsg ====", "" + errMsg);

		if (errMsg.toString().length() > 0) {
			messageToParent.what = Message_Invalid_Responce;
		} else {
			// When no start tag was seen, the result is 200 even without an error text.
			if (iDone == false) {
				messageToParent.what = Message_Invalid_Responce;
			} else {
				messageToParent.what = Message_Done;
			}

			int count = iDataArray.size();
			Log.d("0", String.valueOf(count));
		}

		Log.e("messageData ====", "" + messageData);
		Log.e("messageToParent ====", "" + messageToParent);

		// The list is attached to both outcomes, so the Handler has to check what before using it.
		messageData.putSerializable("data", iDataArray);
		messageToParent.setData(messageData);
		iHandler.sendMessage(messageToParent);

	}

}
