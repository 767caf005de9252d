/*
 * Fills one MasjidHoursofOperation object from an XML reply of per-day times and flags, then posts
 * it to a Handler. Open and Close elements store time text through setters. Closed elements turn
 * "0" into false and any other text into true. OpenDay and OpenNight elements append " AM" for "0"
 * and " PM" otherwise onto the public per-day fields. The message code is 100 when no error
 * occurred and some start tag was seen, and 200 otherwise.
 */
package com.zalleria.Masjid.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.zalleria.Masjid.Model.MasjidHoursofOperation;
import com.zalleria.Utilities.HttpLoader;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class MasjidHoursofOperationParser extends HttpLoader {

	private int Message_Done = 100;
	private int Message_Invalid_Responce = 200;

	private boolean iDone = false;

	private Handler iHandler;
	/**
	 * A single instance is created per parser and filled in place, so calling parse again would
	 * append the AM/PM suffixes a second time.
	 */
	private MasjidHoursofOperation iData = new MasjidHoursofOperation();

	public MasjidHoursofOperationParser(String url, Handler iHandler) {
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

						// Any start tag marks the reply as valid, even one whose names match none
						// of the branches below.
						iDone = true;
						String name = parser.getName();
						// Tag names are matched case-insensitively but otherwise exactly as
						// written. Unknown names are skipped.
						if (name.equalsIgnoreCase("SunOpen")) {
							iData.setSunS(parser.nextText().toString());
						} else if (name.equalsIgnoreCase("SunClose")) {
							iData.setSunC(parser.nextText().toString());
						} else if (name.equalsIgnoreCase("SunClosed")) {
							// Only the exact text "0" means open. Empty or other text, such as "1"
							// or "false", sets the closed flag.
							if (parser.nextText().toString().equalsIgnoreCase("0"))
								iData.setSunClosed(false);
							else
								iData.setSunClosed(true);
						} else if (name.equalsIgnoreCase("MonOpen")) {
							iData.setMonS(parser.nextText().toString());
						} else if (name.equalsIgnoreCase("MonClose")) {
							iData.setMonC(parser.nextText().toString());
						} else if (name.equalsIgnoreCase("MonClosed")) {
							if (parser.nextText().toString().equalsIgnoreCase("0"))
								iData.setMonClosed(false);
							else
								iData.setMonClosed(true);
						} else if (name.equalsIgnoreCase("TuesOpen")) {
							iData.setTuesS(parser.nextText().toString());
						} else if (name.equalsIgnoreCase("TuesClose")) {
							iData.setTuesC(parser.nextText().toString());

						} else if (name.equalsIgnoreCase("TuesClosed")) {
							if (parser.nextText().toString().equalsIgnoreCase("0"))
								iData.setTuesClosed(false);
							else
								iData.setTuesClosed(true);
						}

						else if (name.equalsIgnoreCase("WednesOpen")) {
							// Wednesday times use the "Wednes" prefix, while its suffix elements
							// further down use "Wed".
							iData.setWedS(parser.nextText().toString());
						} else if (name.equalsIgnoreCase("WednesClose")) {
							iData.setWedC(parser.nextText().toString());
						} else if (name.equalsIgnoreCase("WednesClosed")) {
							if (parser.nextText().toString().equalsIgnoreCase("0"))
								iData.setWedClosed(false);
							else
								iData.setWedClosed(true);
						}

						else if (name.equalsIgnoreCase("ThursOpen")) {
							iData.setThrusS(parser.nextText().toString());
						} else if (name.equalsIgnoreCase("ThursClose")) {
							iData.setThrusC(parser.nextText().toString());
						}

						else if (name.equalsIgnoreCase("ThursClosed")) {
							if (parser.nextText().toString().equalsIgnoreCase("0"))
								iData.setThrusClosed(false);
							else
								iData.setThrusClosed(true);
						}

						else if (name.equalsIgnoreCase("FriOpen")) {
							iData.setFriS(parser.nextText().toString());
						} else if (name.equalsIgnoreCase("FriClose")) {
							iData.setFriC(parser.nextText().toString());
						} else if (name.equalsIgnoreCase("FriClosed")) {
							if (parser.nextText().toString().equalsIgnoreCase("0"))
								iData.setFriClosed(false);
							else
								iData.setFriClosed(true);
						}

						else if (name.equalsIgnoreCase("SaterOpen")) {
							// Saturday elements use the "Sater" prefix throughout.
							iData.setSatS(parser.nextText().toString());
						} else if (name.equalsIgnoreCase("SaterClose")) {
							iData.setSatC(parser.nextText().toString());
						} else if (name.equalsIgnoreCase("SaterClosed")) {
							if (parser.nextText().toString().equalsIgnoreCase("0"))
								iData.setSatClosed(false);
							else
								iData.setSatClosed(true);
						}

						else if (name.equalsIgnoreCase("SunOpenDay")) {
							// The suffix is appended to whatever SUNDAY_S holds at this moment.
							// For example, text "1" appends " PM", and a repeated SunOpenDay
							// appends again.
							if (parser.nextText().toString().equalsIgnoreCase("0")) {
								iData.SUNDAY_S += " AM";
							} else {
								iData.SUNDAY_S += " PM";
							}
						}

						else if (name.equalsIgnoreCase("SunOpenNight")) {
							if (parser.nextText().toString().equalsIgnoreCase("0"))
								iData.SUNDAY_C += " AM";
							else
								iData.SUNDAY_C += " PM";
						}

						else if (name.equalsIgnoreCase("MonOpenDay")) {
							if (parser.nextText().toString().equalsIgnoreCase("0"))
								iData.MONDAY_S += " AM";
							else
								iData.MONDAY_S += " PM";
						} else if (name.equalsIgnoreCase("MonOpenNight")) {
							if (parser.nextText().toString().equalsIgnoreCase("0"))
								iData.MONDAY_C += " AM";
							else
								iData.MONDAY_C += " PM";
						} else if (name.equalsIgnoreCase("TuesOpenDay")) {
							if (parser.nextText().toString().equalsIgnoreCase("0"))
								iData.TUSEDAY_S += " AM";
							else
								iData.TUSEDAY_S += " PM";
						} else if (name.equalsIgnoreCase("TuesOpenNight")) {
							if (parser.nextText().toString().equalsIgnoreCase("0"))
								iData.TUSEDAY_C += " AM";
							else
								iData.TUSEDAY_C += " PM";
						} else if (name.equalsIgnoreCase("WedOpenDay")) {
							// The suffix tags for Wednesday are WedOpenDay and WedOpenNight. A
							// WednesOpenDay element would match nothing.
							if (parser.nextText().toString().equalsIgnoreCase("0"))
								iData.WEDNSDAY_S += " AM";
							else
								iData.WEDNSDAY_S += " PM";
						} else if (name.equalsIgnoreCase("WedOpenNight")) {
							if (parser.nextText().toString().equalsIgnoreCase("0"))
								iData.WEDNSDAY_C += " AM";
							else
								iData.WEDNSDAY_C += " PM";
						} else if (name.equalsIgnoreCase("ThursOpenDay")) {
							if (parser.nextText().toString().equalsIgnoreCase("0"))
								iData.THRUSDAY_S += " AM";
							else
								iData.THRUSDAY_S += " PM";
						} else if (name.equalsIgnoreCase("ThursOpenNight")) {
							if (parser.nextText().toString().equalsIgnoreCase("0"))
								iData.THRUSDAY_C += " AM";
							else
								iData.THRUSDAY_C += " PM";
						} else if (name.equalsIgnoreCase("FriOpenDay")) {
							if (parser.nextText().toString().equalsIgnoreCase("0"))
								iData.FRIDAY_S += " AM";
							else
								iData.FRIDAY_S += " PM";
						} else if (name.equalsIgnoreCase("FriOpenNight")) {
							if (parser.nextText().toString().equalsIgnoreCase("0"))
								iData.FRIDAY_C += " AM";
							else
								iData.FRIDAY_C += " PM";
						} else if (name.equalsIgnoreCase("SaterOpenDay")) {
							// Saturday suffixes follow the same rule: "0" appends " AM", and
							// anything else appends " PM".
							if (parser.nextText().toString().equalsIgnoreCase("0"))
								iData.SATURDAY_S += " AM";
							else
								iData.SATURDAY_S += " PM";
						} else if (name.equalsIgnoreCase("SaterOpenNight")) {
							if (parser.nextText().toString().equalsIgnoreCase("0"))
								iData.SATURDAY_C += " AM";
							else
								iData.SATURDAY_C += " PM";
						}
					}
						break;

					}
					eventType = parser.next();
				}

			} catch (Exception e) {
				Log.d("0", "Error");

				// Only the code changes to 200. iData is still sent below with whatever was filled
				// before the exception.
				error = "Invalid response from Zalleria Server";
			}
		}

		Message msg = new Message();

		Bundle data_bundle = new Bundle();

		// An error string that came in non-empty skips parsing entirely, so iData goes out in its
		// constructed state.
		if (error.toString().length() > 0) {
			msg.what = Message_Invalid_Responce;
		} else if (!iDone) {
			msg.what = Message_Invalid_Responce;
		} else {
			msg.what = Message_Done;
		}

		// The object is sent under "data" whatever the code, so the caller should check msg.what
		// first.
		data_bundle.putSerializable("data", iData);
		msg.setData(data_bundle);
		iHandler.sendMessage(msg);

	}

}
