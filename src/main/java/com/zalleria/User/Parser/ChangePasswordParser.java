/*
 * Turns the reply to a password-change request into one string for the caller. handleHttpResponse
 * runs parseXml on the inherited response text unless the inherited errMsg is already set, then
 * sends the result to the parent Handler.
 */
package com.zalleria.User.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.zalleria.Utilities.HttpLoaderService;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class ChangePasswordParser extends HttpLoaderService {
	private Handler parentHandler;
	//Constructor
	public ChangePasswordParser(String url,Handler parentHandler){
		super(url);
		this.parentHandler = parentHandler;
	}
	//Forcing handler
	@Override
	public void handleHttpResponse() {
		Log.v("Network","The response data " +httpResponseMessage.toString());
		// A non-empty errMsg is passed on unchanged; otherwise the parsed server text takes its
		// place.
		if (errMsg.length() == 0){
			errMsg=parseXml(httpResponseMessage);
		}
		android.os.Message message = new android.os.Message();
		Bundle mBundle = new Bundle();
		// Errors and server text share the key "httpError" and what 0, so the receiver must tell
		// them apart by content.
		message.what = 0;
		mBundle.putString("httpError", errMsg);
		message.setData(mBundle);
		parentHandler.sendMessage(message);
	}
	//Retrieve XML from the API Response.
	public String parseXml(StringBuffer httpResponseMessage)
	{
		String iData = "";
		final String parserTag = "string";
		final String rootNode = "String";
		boolean foundStartTag=false;
		boolean foundEndTag = false;
		try {
			XmlPullParser parser = Xml.newPullParser();

			String iXml=httpResponseMessage.toString();
			parser.setInput(new StringReader(iXml));
			int eventType = parser.getEventType();
			String currentTag = null;
			while (eventType!= XmlPullParser.END_DOCUMENT && !foundEndTag) {
				switch (eventType)
				{
				case XmlPullParser.START_TAG:
				{
					currentTag = parser.getName();
					if (currentTag.equalsIgnoreCase(parserTag))
					{
						// nextText leaves the parser on this element's end tag, which next() below
						// steps past unseen, so a reply <string>1</string> runs to the document
						// end and returns "1".
						iData= parser.nextText();
						foundStartTag=true;
					}
				}
				break;
				case XmlPullParser.END_TAG:
				{
					currentTag = parser.getName();
					if (foundStartTag && currentTag.equalsIgnoreCase(rootNode))
					{
						foundEndTag = true;
					}
				}
				break;
				}
				if (eventType != XmlPullParser.END_DOCUMENT)
				{
					eventType = parser.next();
				}
			}
		} catch (Exception e) {

			// A parse failure returns this fixed text, which reaches the handler like any server
			// reply.
			return "Invalid response from the Server";
		}
		return iData;
	}
}
