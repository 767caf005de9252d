/*
 * Parses an XML list of rotating banners, handed over as a string by the HttpLoader base class,
 * into Masjid_Rotating_Banner_Model objects and posts the result to the caller's Handler. Parsing
 * runs only when the base class passes an empty error text. Each Banner element opens a model, its
 * child elements copy their text into the matching setters, and the closing Banner tag appends the
 * model to iDataArray. One Message is always sent at the end, with what set to 100 or 200 and the
 * list under "data".
 */
package com.zalleria.Masjid.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.zalleria.Masjid.Model.Masjid_Rotating_Banner_Model;
import com.zalleria.Utilities.HttpLoader;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class Masjid_Rotating_Banner_Parser extends HttpLoader {

	private int Message_Done = 100;
	private int Message_Invalid_Responce = 200;
	private Handler iHandler;
	/**
	 * The first start tag of any name sets this to true. This flag and iDataArray keep their
	 * values across calls to parse on the same instance.
	 */
	private boolean iDone = false;

	/**
	 * This starts non-null, so the first Banner reuses it. Later banners get a new model after the
	 * closing tag sets this to null.
	 */
	private Masjid_Rotating_Banner_Model iData = new Masjid_Rotating_Banner_Model();
	private ArrayList<Masjid_Rotating_Banner_Model> iDataArray = new ArrayList<Masjid_Rotating_Banner_Model>();

	public Masjid_Rotating_Banner_Parser(String aUrlString, Handler iHandler) {
		super(aUrlString);
		this.iHandler = iHandler;
	}
	 

	@Override
	public void parse(String outPut, String errMsg) {
		// toString is called on errMsg, so it must not be null. A non-empty value skips parsing,
		// and the result is reported as 200.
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
						iDone = true;
						name = parser.getName();
						if (name.equalsIgnoreCase("Banner")) {
							if (iData == null) {
								iData = new Masjid_Rotating_Banner_Model();
							}
						} else if (name.equalsIgnoreCase("BannerId")) {
							// nextText returns the element's text and moves the parser onto the
							// matching end tag, and an empty element gives an empty string.
							// Calling toString on the returned String yields the same value.
							iData.setBannerID(parser.nextText().toString());
						} else if (name.equalsIgnoreCase("BannerTitle")) {
							iData.setBannerTitle(parser.nextText()
									.toString());
						} else if (name.equalsIgnoreCase("Banner_ValidFrom")) {
							iData.setBanner_ValidFrom(parser.nextText()
									.toString());
						} else if (name.equalsIgnoreCase("Banner_ValidTo")) {
							iData.setBanner_ValidTo(parser.nextText()
									.toString());
						} else if (name
								.equalsIgnoreCase("Banner_Modifiedby")) {
							iData.setBanner_Modifiedby(parser.nextText()
									.toString());
						} else if (name
								.equalsIgnoreCase("Banner_MdifiedOn")) {
							iData.setBanner_MdifiedOn(parser.nextText()
									.toString());
						} else if (name.equalsIgnoreCase("Banner_Image")) {
							iData.setBanner_Image(parser.nextText()
									.toString());
						} else if (name.equalsIgnoreCase("Business_Id")) {
							iData.setBusiness_Id(parser.nextText()
									.toString());
						} else if (name
								.equalsIgnoreCase("Masjid_Business_Ids")) {
							iData.setMasjid_Business_Ids(parser.nextText()
									.toString());
						} else if (name.equalsIgnoreCase("Masjid_Name")) {
							iData.setMasjid_Name(parser.nextText()
									.toString());
						} else if (name.equalsIgnoreCase("State_Ids")) {
							iData.setState_Ids(parser.nextText().toString());
						}

						else if (name
								.equalsIgnoreCase("Section_Announcment")) {
							iData.setSection_Announcment(parser.nextText()
									.toString());
						}

						else if (name
								.equalsIgnoreCase("Section_PrayerSchedual")) {
							iData.setSection_PrayerSchedual(parser
									.nextText().toString());
						}

						else if (name.equalsIgnoreCase("Section_IsDaily")) {
							iData.setSection_IsDaily(parser.nextText()
									.toString());
						}

						else if (name
								.equalsIgnoreCase("Section_IsMonthly")) {
							iData.setSection_IsMonthly(parser.nextText()
									.toString());
						}

						else if (name.equalsIgnoreCase("IsActive")) {
							iData.setIsActive(parser.nextText().toString());
						}

						else if (name.equalsIgnoreCase("Business_Title")) {
							iData.setBusiness_Title(parser.nextText()
									.toString());
						}

						else if (name
								.equalsIgnoreCase("MasterategoryId")) {
							iData.setMasterategoryId(parser.nextText()
									.toString());
						}

						// Tags not listed above are passed over without reading their text. Their
						// children are still visited by later next() calls, so a listed name
						// nested anywhere still sets the current model.
						break;

					case XmlPullParser.END_TAG:
						name = parser.getName();
						if (name.equalsIgnoreCase("Banner")) {
							// A field tag that appears after this and before the next opening
							// Banner would call a setter on null, throw, and be reported as an
							// invalid response.
							iDataArray.add(iData);
							iData = null;
						}
						break;
					}
					eventType = parser.next();
				}
			} catch (Exception e) {
				Log.d("0", "Error");
				// The failure message still carries any banners appended before the exception.
				errMsg = "Invalid response from Zalleria Server";
			}
		}
		Message messageToParent = new Message();
		Bundle messageData = new Bundle();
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
		// The list is attached to both outcomes, so the Handler has to check what before trusting
		// it.
		messageData.putSerializable("data", iDataArray);
		messageToParent.setData(messageData);
		iHandler.sendMessage(messageToParent);

	}

}
