package com.zalleria.Dashboard.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.zalleria.Utilities.BaseHttpLoader;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a feed of records (deals, spotlights, organizations): each record element becomes a model
 * of the given type, and each text element in it goes to that model's setter of the same name.
 * Records of other types nested in a record (nest) are collected in a list the enclosing model
 * gets through the setter named. The handler gets 0 with "datafeeds" (the list), 1 with
 * "notfound" when the feed holds no record, or 2 with "connectionTimeOut" on any exception.
 */
public class RecordListParser extends BaseHttpLoader {
	private final Handler parentHandler;
	private final String recordTag;
	private final Class<?> recordType;
	private final HashMap<String, Object[]> nested = new HashMap<String, Object[]>();

	public RecordListParser(String url, Handler hand, String recordTag, Class<?> recordType) {
		super(url);
		parentHandler = hand;
		this.recordTag = recordTag;
		this.recordType = recordType;
	}

	public RecordListParser nest(String tag, Class<?> type, String setter) {
		nested.put(tag.toLowerCase(), new Object[] {type, setter});
		return this;
	}

	public void parser() {
		Message msg = new Message();
		Bundle b = new Bundle();
		try {
			ArrayList<Object> records = records();
			if (records.isEmpty()) {
				msg.what = 1;
				b.putString("notfound", "notfound");
			} else {
				msg.what = 0;
				b.putSerializable("datafeeds", records);
			}
		} catch (Exception e) {
			msg.what = 2;
			b.putString("connectionTimeOut", "Internet connection gone");
		}
		msg.setData(b);
		parentHandler.sendMessage(msg);
	}

	/** The feed's records; throws on any failure. */
	public ArrayList<Object> records() throws Exception {
		ArrayList<Object> records = new ArrayList<Object>();
		ArrayDeque<Object> open = new ArrayDeque<Object>();
		IdentityHashMap<Object, HashMap<String, ArrayList<Object>>> lists = new IdentityHashMap<Object, HashMap<String, ArrayList<Object>>>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(getInputStream(), null);
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				String tag = parser.getName();
				Object[] nest = nested.get(tag.toLowerCase());
				if (tag.equalsIgnoreCase(recordTag)) {
					open.push(recordType.newInstance());
				} else if (nest != null && !open.isEmpty()) {
					open.push(((Class<?>) nest[0]).newInstance());
				} else if (!open.isEmpty()) {
					Method setter = setter(open.peek().getClass(), "set" + tag, String.class);
					if (setter != null) {
						setter.invoke(open.peek(), parser.nextText());
					}
				}
			} else if (eventType == XmlPullParser.END_TAG && !open.isEmpty()) {
				String tag = parser.getName();
				Object[] nest = nested.get(tag.toLowerCase());
				if (tag.equalsIgnoreCase(recordTag)) {
					records.add(open.pop());
				} else if (nest != null) {
					Object child = open.pop();
					Object parent = open.peek();
					if (!lists.containsKey(parent)) {
						lists.put(parent, new HashMap<String, ArrayList<Object>>());
					}
					ArrayList<Object> list = lists.get(parent).get(nest[1]);
					if (list == null) {
						list = new ArrayList<Object>();
						lists.get(parent).put((String) nest[1], list);
					}
					list.add(child);
					setter(parent.getClass(), (String) nest[1], ArrayList.class).invoke(parent, list);
				}
			}
			eventType = parser.next();
		}
		return records;
	}

	private static Method setter(Class<?> type, String name, Class<?> argument) {
		for (Method method : type.getMethods()) {
			if (method.getName().equalsIgnoreCase(name) && method.getParameterTypes().length == 1
					&& method.getParameterTypes()[0] == argument) {
				return method;
			}
		}
		return null;
	}
}
