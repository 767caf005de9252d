/*
 * Downloads an image gallery as XML through BaseHttpLoader and builds a GalleryImageModel for each
 * ImageGalleryinfo element. It sends the collected list, or a not-found marker, to the handler
 * when the closing ArrayOfImageGalleryinfo tag is reached. Fields are copied with nextText as each
 * child tag starts, and the finished model is appended on the item's end tag. Exceptions are
 * reported as an error message and not rethrown, so parser() returns normally.
 */
package com.zalleria.Business.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.zalleria.Business.Model.GalleryImageModel;
import com.zalleria.Utilities.BaseHttpLoader;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class ImageGalleryParser extends BaseHttpLoader {
	private final int FOUND_RESULT = 0;
	private final int NO_RESULT = 1;
	private final int ERROR_WHILE_GETTING_RESULT = 2;

	private Handler parentHandler;
	/**
	 * Set by a BusinessId tag, not by the item tag, so a response whose items all lack BusinessId
	 * is reported as NO_RESULT even though items were parsed.
	 */
	boolean requiredTagFound = false;

	public ImageGalleryParser(String urlStr, Handler handler) {
		super(urlStr);
		this.parentHandler = handler;
	}

	public void parser() {

		XmlPullParser xml = Xml.newPullParser();

		try {

			xml.setInput(this.getInputStream(), null);

			int eventType = xml.getEventType();
			ArrayList<GalleryImageModel> list = null;
			GalleryImageModel imageGallery = null;
			boolean done = false;

			// done ends the loop once the closing root tag has produced a message.
			while (eventType != XmlPullParser.END_DOCUMENT && !done) {

				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					String name = xml.getName();
					if (name.equalsIgnoreCase("ArrayOfImageGalleryinfo")) {

						list = new ArrayList<GalleryImageModel>();

					} else if (name.equals("ImageGalleryinfo")) {
						imageGallery = new GalleryImageModel();
					} else if (name.equalsIgnoreCase("BusinessId")) {
						requiredTagFound = true;
						String xmlValue = xml.nextText();
						imageGallery.setBusinessId(xmlValue);
					} else if (name.equalsIgnoreCase("ImageId")) {
						String xml2 = xml.nextText();

						imageGallery.setImageId(xml2);
					} else if (name.equalsIgnoreCase("ImageFileName")) {
						String xml2 = xml.nextText();

						imageGallery.setImageFileName(xml2);
					} else if (name.equalsIgnoreCase("ImageDescription")) {
						String xml2 = xml.nextText();

						imageGallery.setImageDescription(xml2);
					} else if (name.equalsIgnoreCase("BusinessId")) {
						String xml2 = xml.nextText();

						imageGallery.setBusinessId(xml2);
					}
					break;

				case XmlPullParser.END_TAG:

					String endTag = xml.getName();

					if (endTag.equals("ImageGalleryinfo")) {

						// The list check skips items that appear before any
						// ArrayOfImageGalleryinfo start tag.
						if (imageGallery != null && list != null) {

							list.add(imageGallery);
							imageGallery = null;
						}

					} else if (endTag
							.equalsIgnoreCase("ArrayOfImageGalleryinfo")
							&& requiredTagFound == true) {

						// Example: two items, each with BusinessId, send code 0 with a two-element
						// list under "datafeeds".
						done = true;
						Log.e("LogCat", "END_TAG ArrayOfBusinessDetail");
						Message message = new Message();
						Bundle bundle = new Bundle();

						message.what = FOUND_RESULT;
						bundle.putSerializable("datafeeds", list);
						message.setData(bundle);
						parentHandler.sendMessage(message);

					} else if (endTag
							.equalsIgnoreCase("ArrayOfImageGalleryinfo")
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
			// Unlike the other BaseHttpLoader parsers here, the exception is not rethrown, so the
			// caller learns of it only through code 2.
			Message message = new Message();
			Bundle bundle = new Bundle();

			message.what = ERROR_WHILE_GETTING_RESULT;
			String connectionTimeOut = "Internet connection gone";
			bundle.putString("connectionTimeOut", connectionTimeOut);
			message.setData(bundle);

			parentHandler.sendMessage(message);

		}
	}
}
