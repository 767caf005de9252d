/*
 * Parses the XML body fetched by HttpLoader and reports the outcome to the Handler given at
 * construction. A Message whose what is 100 means success, and 200 means failure. Success needs an
 * empty error string and at least one <string> element whose text is "0".
 */
package com.zalleria.More.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.zalleria.Utilities.HttpLoader;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class ParseHajjPrize extends HttpLoader {

	private int Message_Done = 100;

	private int Message_Invalid_Responce = 200;

	private Handler iHandler = null;

	/**
	 * Once set, this stays true, so a single "0" element anywhere in the document counts as
	 * success.
	 */
	private boolean iDone = false;

	protected ParseHajjPrize(String pURI, Handler pHandler) {
		super(pURI);
		iHandler = pHandler;
	}

	@Override
	public void parse(String data, String error) {
		// XML is parsed only when the loader reported no error; otherwise the result goes straight
		// to the failure code.
		if (error.toString().length() == 0) {
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(new StringReader(data));
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					String name = null;
					String text = null;
					switch (eventType) {
						case XmlPullParser.END_DOCUMENT:
							break;
						case XmlPullParser.START_DOCUMENT:
							Log.d("0", "Start Doc");
							break;
						case XmlPullParser.START_TAG:
							name = parser.getName();
							if (name.equalsIgnoreCase("string")) {
								// nextText leaves the parser on the element's end tag, so the
								// next() call below moves past it.
								text = parser.nextText().toString();
								// A <string> value of "0" marks success
								if (text.equalsIgnoreCase("0")) {
									iDone = true;
								}
							}
							break;
					}
					eventType = parser.next();
				}
			}
			catch (Exception e) {
				Log.d("0", "Error");
				// A parse failure sets error, which yields 200 even if a "0" element was already
				// seen.
				error = "Invalid response from Zalleria Server";
			}

		}

		Message msg = new Message();
		
		Bundle bundle = new Bundle();

		// For example, an empty error with "<string>0</string>" gives 100, while
		// "<string>5</string>" gives 200.
		if (error.toString().length() > 0) {
			msg.what = this.Message_Invalid_Responce;
		}
		else {
			if(!iDone){
				msg.what = this.Message_Invalid_Responce;
			}else{
				msg.what = this.Message_Done;
			}
			
		}
		// The handler learns the outcome only from msg.what.
		iHandler.sendMessage(msg);
	}
}
