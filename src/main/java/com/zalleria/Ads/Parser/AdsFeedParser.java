package com.zalleria.Ads.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.zalleria.Utilities.BaseHttpLoader;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

/**
 * Streams one list feed of the ad form (an element per item, a child per field) and reports to
 * parentHandler with one Message, as CountryFeedParser does: the found code with the list under
 * its key, NO_RESULT or ERROR_WHILE_GETTING_RESULT.
 */
abstract class AdsFeedParser<T extends Serializable> extends BaseHttpLoader {

	private final int NO_RESULT = 1;

	private final int ERROR_WHILE_GETTING_RESULT = 2;

	private final Handler parentHandler;
	private final String itemTag;
	private final int foundCode;
	private final String key;

	AdsFeedParser(String inUrl, Handler parentHandler, String itemTag, int foundCode, String key) {
		super(inUrl);
		this.parentHandler = parentHandler;
		this.itemTag = itemTag;
		this.foundCode = foundCode;
		this.key = key;
	}

	abstract T newItem();

	/** Sets the field that the child element names (lower case). */
	abstract void set(T item, String tag, String text);

	public void parser() {
		Message msg = new Message();
		Bundle data = new Bundle();
		try {
			InputStream inputStream = getInputStream();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStream, null);
			ArrayList<T> feeds = new ArrayList<T>();
			T item = null;
			int parserEvent = parser.getEventType();
			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				if (parserEvent == XmlPullParser.START_TAG) {
					if (parser.getName().equalsIgnoreCase(itemTag)) {
						item = newItem();
					} else if (item != null) {
						set(item, parser.getName().toLowerCase(Locale.ROOT), parser.nextText());
					}
				} else if (parserEvent == XmlPullParser.END_TAG && item != null
						&& parser.getName().equalsIgnoreCase(itemTag)) {
					feeds.add(item);
					item = null;
				}
				parserEvent = parser.next();
			}
			if (feeds.isEmpty()) {
				msg.what = NO_RESULT;
			} else {
				msg.what = foundCode;
				data.putSerializable(key, feeds);
			}
		} catch (Exception e) {
			msg.what = ERROR_WHILE_GETTING_RESULT;
			data.putString("connectionTimeOut", "Internet connection gone");
		}
		msg.setData(data);
		parentHandler.sendMessage(msg);
	}
}
