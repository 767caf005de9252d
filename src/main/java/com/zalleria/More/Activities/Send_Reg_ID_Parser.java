/*
 * Handles the server's XML reply to a registration request and tells a Handler whether it
 * succeeded. HttpLoader supplies the response text and an error string. When the error is empty,
 * the reply is walked with a pull parser, and any <string> element marks success and has its text
 * logged. A parsing exception becomes a non-empty error. The handler then gets one message: 100
 * for success, and 200 for an error or for a reply with no <string> element.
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

public class Send_Reg_ID_Parser extends HttpLoader {
	private Handler iHandler;
	private boolean iDone;

	private int Message_Done = 100;
	private int Message_Invalid_Responce = 200;

	public Send_Reg_ID_Parser(String iUrl, Handler iHandler) {
		super(iUrl);
		iDone = false;
		this.iHandler = iHandler;
	}

	@Override
	public void parse(String iResponceString, String iError) {
		// iError must not be null; an empty string means the HTTP step succeeded.
		if (iError.toString().length() == 0) {
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(new StringReader(iResponceString));

				int event = parser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
					case XmlPullParser.START_DOCUMENT:
						Log.d("0", "Start Doc");
						break;
					case XmlPullParser.START_TAG:
						if (parser.getName().equalsIgnoreCase("string")) {
							Log.d("0",
									"Registration Parser : "
											+ parser.nextText().toString());
							iDone = true;
						}

						break;
					case XmlPullParser.TEXT:
						break;

					case XmlPullParser.END_TAG:
						break;
					}

					event = parser.next();
				}

			} catch (Exception e) {
				Log.d("0", "Error");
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

		iHandler.sendMessage(iMessage);

	}

}
