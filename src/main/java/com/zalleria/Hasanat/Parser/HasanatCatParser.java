/*
 * Parses an XML list of GridShow entries from the loader's stream into SadakaCategoriesModel
 * objects and posts the list to the handler when the ArrayOfGridShow root closes. Display, Value
 * and Icon text fill the current entry, and each GridShow end tag adds it to the list. An empty
 * root yields NO_RESULT, and an exception sends ERROR_WHILE_GETTING_RESULT and is then rethrown.
 */
package com.zalleria.Hasanat.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.zalleria.Hasanat.Model.SadakaCategoriesModel;
import com.zalleria.Utilities.BaseHttpLoader;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class HasanatCatParser extends BaseHttpLoader {
	private Handler parentHandler;
	private final int FOUND_RESULT = 0;
	private final int NO_RESULT = 1;
	private final int ERROR_WHILE_GETTING_RESULT = 2;
	boolean requiredTagFound = false;
	

	// setting constructor

	public HasanatCatParser(String url, Handler hand) {
		super(url);
		parentHandler = hand;
	}

	public void parser() {
		SadakaCategoriesModel mHasanatCat = null;
		ArrayList<SadakaCategoriesModel> mArrayList = null;
		XmlPullParser parser = Xml.newPullParser();
		boolean done = false;
		int eventType = -1;

		try {

			parser.setInput(getInputStream(), null);

			// Read the first entry
			eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT && !done) {

				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String startTagName = parser.getName();
					if (startTagName.equalsIgnoreCase("ArrayOfGridShow")) {
						// The list exists only once the root tag is seen; a GridShow end tag
						// before that is not added, because of the null check below.
						mArrayList = new ArrayList<SadakaCategoriesModel>();					
					}
					else if (startTagName.equalsIgnoreCase("GridShow")) {
						requiredTagFound = true;
						mHasanatCat = new SadakaCategoriesModel();					
					}
					else if (startTagName.equalsIgnoreCase("Display")) {

						// Display, Value or Icon outside a GridShow element finds mHasanatCat
						// null, and the resulting exception goes to the catch.
						mHasanatCat.setSDisplay(parser.nextText());

					}else if (startTagName.equalsIgnoreCase("Value")) {

						mHasanatCat.setSValue(parser.nextText());

					}
					else if (startTagName.equalsIgnoreCase("Icon")) {

						mHasanatCat.setSIcon(parser.nextText());
					}		
					break;
				
				case XmlPullParser.END_TAG:
					String endTagName = parser.getName();
					if (endTagName.equalsIgnoreCase("GridShow") && mHasanatCat!=null && mArrayList!=null) {
						// putting the object model to datafeeds list and making all feed object to null because the object will be null in the reading next record
						mArrayList.add(mHasanatCat);
						mHasanatCat = null;

					}
					// For example, a root with two GridShow children sends FOUND_RESULT with a
					// two-element list, and a root with none sends NO_RESULT. If the stream ends
					// without this closing tag, no message is sent at all.
					if (endTagName.equalsIgnoreCase("ArrayOfGridShow")
							&& requiredTagFound 
							) {

						// put the results in the Message
						Message msg = new Message();
						Bundle b = new Bundle();
						msg.what = FOUND_RESULT;
						b.putSerializable("datafeeds", mArrayList);
						msg.setData(b);
						parentHandler.sendMessage(msg);
						done = true;

					} else if(endTagName.equalsIgnoreCase("ArrayOfGridShow")
							&& !requiredTagFound )
					{
						// no GridShow node in the feed
						Message msg = new Message();
						Bundle b = new Bundle();
						msg.what = NO_RESULT;
						b.putString("notfound", "notfound");
						msg.setData(b);
						parentHandler.sendMessage(msg);
						done = true;

					}
					break;	
				}
				
					
				
				eventType = parser.next();
			}
		} catch (Exception e) {
			// put nothing in the Message
			Message msg = new Message();
			Bundle b = new Bundle();
			msg.what = ERROR_WHILE_GETTING_RESULT;
			b.putString("connectionTimeOut", "Internet connection gone");
			msg.setData(b);
			parentHandler.sendMessage(msg);
			// Wrapping and rethrowing makes the calling thread fail as well, after the handler has
			// already been told.
			throw new RuntimeException(e);

		}
	}
}
