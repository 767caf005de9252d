/*
 * Downloads an XML list of business subscriptions through the inherited getInputStream and turns
 * each BusinessSubscriptions element into a BusinessSubscribedModel. It reports the outcome to the
 * handler given at construction as a Message. Start tags create the list and the current model and
 * fill its fields. The end tag of each item appends the finished model, and the closing root tag
 * sends either the list or a not-found marker. Any exception sends an error message and is then
 * rethrown.
 */
package com.zalleria.Business.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.zalleria.Business.Helper.BusinessSubscribedModel;
import com.zalleria.Utilities.BaseHttpLoader;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class BusinessSubscribedParser extends BaseHttpLoader {

	
	/**
	 * Values placed in Message.what: 0 carries the list under "datafeeds", 1 a "notfound" marker,
	 * and 2 an error text under "connectionTimeOut".
	 */
	private final int FOUND_RESULT = 0;
	private final int NO_RESULT = 1;
	private final int ERROR_WHILE_GETTING_RESULT = 2;

	private Handler parentHandler;
	/**
	 * Set by the first BusinessSubscriptions start tag and cleared at the start of each
	 * parser() call.
	 */
	boolean requiredTagFound = false;
	
	public BusinessSubscribedParser(String urlStr,Handler handler) {

		super(urlStr);
		this.parentHandler = handler;

	}
	
public void parser() {

		XmlPullParser xml = Xml.newPullParser();
		// Cleared at the start of each call so a flag left by an earlier call on the same instance
		// cannot make an empty response report FOUND_RESULT.
		this.requiredTagFound = false;

		try {

			xml.setInput(this.getInputStream(), null);

			int eventType = xml.getEventType();
			ArrayList<BusinessSubscribedModel > list = null;
			BusinessSubscribedModel  businessSubscribedModel = null;
			boolean done = false;

			// done stops the loop right after the closing root tag has been reported, so nothing
			// that follows it is read.
			while (eventType != XmlPullParser.END_DOCUMENT && !done) {

				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					String name = xml.getName();

					if (name.equalsIgnoreCase("ArrayOfBusinessSubscriptions")) {

						list = new ArrayList<BusinessSubscribedModel >();

					} else if (name.equalsIgnoreCase("BusinessSubscriptions")) {
						this.requiredTagFound = true;
						businessSubscribedModel = new BusinessSubscribedModel ();
					} else if (name.equalsIgnoreCase("Business_Id")) {

						// nextText reads the element's text and leaves the parser on its end tag;
						// the next() below then steps past it, so field end tags never reach the
						// END_TAG case.
						businessSubscribedModel.setBusinessId(xml.nextText());
					} else if (name.equalsIgnoreCase("Customer_Id")) {
 
						businessSubscribedModel.setCustomerId(xml.nextText());
					} else if (name.equalsIgnoreCase("Business_Title")) {
 
						businessSubscribedModel.setBusinessTitle(xml.nextText());
					} else if (name.equalsIgnoreCase("Category_Name")) {
 
						businessSubscribedModel.setCategoryName(xml.nextText());
					}
					break;

				case XmlPullParser.END_TAG:

					String endTag = xml.getName();

					if (endTag.equalsIgnoreCase("BusinessSubscriptions")) {

						if (businessSubscribedModel != null) {

							// Nulling the model after adding it means each item is appended once,
							// even if another end tag with this name follows.
							list.add(businessSubscribedModel);
							businessSubscribedModel = null;
						}

					} else if (endTag
							.equalsIgnoreCase("ArrayOfBusinessSubscriptions") && requiredTagFound == true)						{
						
						done = true;
						Message message = new Message();
						Bundle bundle = new Bundle();
						
						message.what = FOUND_RESULT;
						bundle.putSerializable("datafeeds", list);
						message.setData(bundle);
						parentHandler.sendMessage(message);

					} else if (endTag.equalsIgnoreCase("ArrayOfBusinessSubscriptions") && requiredTagFound == false)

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
			// Any failure, from opening the stream or from parsing, is reported as code 2 with the
			// same fixed text.
			Message message = new Message();
			Bundle bundle = new Bundle();

			message.what = ERROR_WHILE_GETTING_RESULT;
			String connectionTimeOut = "Internet connection gone";
			bundle.putString("connectionTimeOut", connectionTimeOut);
			message.setData(bundle);

			parentHandler.sendMessage(message);
			// Rethrown wrapped after the handler has been notified, so the caller of parser() also
			// sees the failure.
			throw new RuntimeException(e);

		}

	}

}
