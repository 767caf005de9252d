/*
 * Turns an XML banner list from the server into QiblahRotatingBannerModel objects and reports the
 * outcome to a Handler. Each <QiblahBanner> start tag opens a new model, and child tags whose
 * names match its fields, compared case-insensitively, fill it in. The closing tag appends the
 * model to iData. Whatever was collected goes to the handler in a Bundle under "Data", with what
 * set to 100 or 200.
 */
package com.zalleria.Qiblah.Activites;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.zalleria.Utilities.HttpLoader;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class QiblahRotatingBannerParser extends HttpLoader {
	private Handler iHandler;
	private boolean iDone;
	/**
	 * Accumulates across calls to parse and is never cleared, so reusing one parser appends to its
	 * earlier results.
	 */
	private ArrayList<QiblahRotatingBannerModel> iData;
	/**
	 * The model being filled; it is null outside a <QiblahBanner> element, so a field tag there
	 * throws a NullPointerException that the catch turns into an error.
	 */
	private QiblahRotatingBannerModel iTemp;

	private int Message_Done = 100;
	private int Message_Invalid_Responce = 200;

	/**
	 * Protected, so only this package or a subclass can create it.
	 */
	protected QiblahRotatingBannerParser(String iUrl, Handler iHandler) {
		super(iUrl);
		iData = new ArrayList<QiblahRotatingBannerModel>();
		iTemp = null;
		iDone = false;
		this.iHandler = iHandler;
	}

	@Override
	public void parse(String iResponceString, String iError) {
		// Parse DATA
		if (iError.toString().length() == 0) {
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(new StringReader(iResponceString));

				int event = parser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
					case XmlPullParser.START_DOCUMENT:
						Log.d("0", "Start Doc");
						// Success is flagged as soon as the document starts, so a well-formed
						// reply with no banners still reports 100 with an empty list.
						iDone = true;
						break;
					case XmlPullParser.START_TAG:
						if (parser.getName().equalsIgnoreCase("QiblahBanner")) {
							iTemp = new QiblahRotatingBannerModel();
						}

						if (parser.getName().equalsIgnoreCase("BannerId")) {
							iTemp.setBannerId(parser.nextText().toString());
						}

						if (parser.getName().equalsIgnoreCase("Banner_Image")) {
							iTemp.setBanner_Image(parser.nextText()
									.toString());
						}

						if (parser.getName().equalsIgnoreCase("Business_Id")) {
							iTemp.setBusiness_Id(parser.nextText().toString());
						}

						if (parser.getName().equalsIgnoreCase("Business_Name")) {
							iTemp.setBusiness_Name(parser.nextText()
									.toString());
						}
						if (parser.getName().equalsIgnoreCase("IsLocal")) {
							iTemp.setIsLocal(parser.nextText().toString());
						}

						if (parser.getName().equalsIgnoreCase("MasterCategoryId")) {
							iTemp.setMasterCategoryId(parser.nextText()
									.toString());
						}

						break;
					case XmlPullParser.TEXT:
						break;

					case XmlPullParser.END_TAG:
						if (parser.getName().equalsIgnoreCase("QiblahBanner")) {
							iData.add(iTemp);
							iTemp = null;
						}
						break;
					}

					event = parser.next();
				}

			} catch (Exception e) {
				Log.d("0", e.toString());
				iError = "Invalid response from Example Server";
			}
		}

		// Send message to handler:
		Message iMessage = new Message();
		Bundle iBundle = new Bundle();

		// Analyse the error:
		if (iError.toString().length() > 0) {
			iMessage.what = Message_Invalid_Responce;
		} else if (!iDone) {
			iMessage.what = Message_Invalid_Responce;
		} else {
			iMessage.what = Message_Done;
		}

		// The list is attached for both codes, so after an exception it holds the banners
		// completed before the failure.
		iBundle.putSerializable("Data", iData);
		iMessage.setData(iBundle);

		iHandler.sendMessage(iMessage);

	}

}
