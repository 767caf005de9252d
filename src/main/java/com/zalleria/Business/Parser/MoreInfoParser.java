/*
 * Downloads a list of more-info entries as XML through BaseHttpLoader and turns each MoreInfo
 * element into a MoreInfoModel. It reports the result to the handler when ArrayOfMoreInfo closes.
 * Start tags create the list and the current entry and fill its fields from nextText, and the
 * MoreInfo end tag appends the entry. Code 0 sends the list under "datafeeds", 1 a "notfound"
 * marker, and 2 a fixed error text, after which the exception is rethrown.
 */
package com.zalleria.Business.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.zalleria.Business.Model.MoreInfoModel;
import com.zalleria.Utilities.BaseHttpLoader;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class MoreInfoParser extends BaseHttpLoader {

	private final int FOUND_RESULT = 0;
	private final int NO_RESULT = 1;
	private final int ERROR_WHILE_GETTING_RESULT = 2;

	private Handler parentHandler;
	/**
	 * Set by a Title tag, so a response whose entries all lack Title is reported as NO_RESULT even
	 * if entries were built.
	 */
	boolean requiredTagFound = false;

	public MoreInfoParser(String urlStr, Handler handler) {

		super(urlStr);
		this.parentHandler = handler;

	}

	public void parser() {

		XmlPullParser xml = Xml.newPullParser();

		try {

			xml.setInput(this.getInputStream(), null);
			int eventType = xml.getEventType();
			ArrayList<MoreInfoModel> list = null;
			MoreInfoModel moreinfo = null;
			boolean done = false;
			// done ends the loop once the closing root tag has been reported, so later content is
			// not read.
			while (eventType != XmlPullParser.END_DOCUMENT && !done) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = xml.getName();
					if (name.equalsIgnoreCase("ArrayOfMoreInfo")) {
						list = new ArrayList<MoreInfoModel>();
					} else if (name.equals("MoreInfo")) {
						moreinfo = new MoreInfoModel();
					} else if (name.equalsIgnoreCase("Title")) {
						requiredTagFound = true;
						String xmlValue = xml.nextText();
						// nextText leaves the parser on the Title end tag, which next() then
						// skips, so field end tags never reach the END_TAG case.
						moreinfo.setTitle(xmlValue);
					} else if (name.equalsIgnoreCase("Description")) {
						String xml2 = xml.nextText();
						moreinfo.setDescription(xml2);
					} else if (name.equalsIgnoreCase("Contenturl")) {
						String xml2 = xml.nextText();
						moreinfo.setContenturl(xml2);
					} else if (name.equalsIgnoreCase("Business_Id")) {
						String xml2 = xml.nextText();

						moreinfo.setBusiness_Id(xml2);
					} else if (name.equalsIgnoreCase("FileType")) {
						String xml2 = xml.nextText();

						moreinfo.setFileType(xml2);
					}
					break;
				case XmlPullParser.END_TAG:
					String endTag = xml.getName();
					if (endTag.equals("MoreInfo")) {
						// Both null checks keep an entry from being added before the list exists
						// or being added twice.
						if (moreinfo != null && list != null) {
							list.add(moreinfo);
							moreinfo = null;
						}
					} else if (endTag.equalsIgnoreCase("ArrayOfMoreInfo")
							&& requiredTagFound == true) {
						// Example: a root holding one MoreInfo with a Title sends code 0 with a
						// one-element list.
						done = true;
						Log.e("LogCat", "END_TAG ArrayOfBusinessDetail");
						Message message = new Message();
						Bundle bundle = new Bundle();
						message.what = FOUND_RESULT;
						bundle.putSerializable("datafeeds", list);
						message.setData(bundle);
						parentHandler.sendMessage(message);

					} else if (endTag.equalsIgnoreCase("ArrayOfMoreInfo")
							&& requiredTagFound == false)
					{
						done = true;
						Message message = new Message();
						Bundle bundle = new Bundle();
						message.what = NO_RESULT;
						bundle.putString("notfound", "notfound");
						message.setData(bundle);
						parentHandler.sendMessage(message);
					}
					break;
				}
				eventType = xml.next();
			}
		} catch (Exception e) {
			// Every exception, from the stream or the parser, maps to code 2 with the same text
			// under "connectionTimeOut".
			Message message = new Message();
			Bundle bundle = new Bundle();
			message.what = ERROR_WHILE_GETTING_RESULT;
			String connectionTimeOut = "Internet connection gone";
			bundle.putString("connectionTimeOut", connectionTimeOut);
			message.setData(bundle);
			parentHandler.sendMessage(message);
			// Rethrown wrapped after the handler has been notified, so the calling thread also
			// fails.
			throw new RuntimeException(e);

		}
	}
}
