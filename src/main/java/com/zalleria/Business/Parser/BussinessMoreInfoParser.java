/*
 * Parses a MoreInfo XML response handed over by HttpLoader into five string fields and posts them
 * to the handler in one Message. If the loader reported an error, parsing is skipped, and a parse
 * failure replaces the empty error text with its own. The message's what is 100 when no error
 * occurred and at least one start tag was seen, otherwise 200. The bundle carries the error text
 * and all five fields in every case.
 */
package com.zalleria.Business.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.zalleria.Utilities.HttpLoader;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class BussinessMoreInfoParser extends HttpLoader {

	
	private int Message_Done = 100;
	private int Message_Invalid_Responce = 200;

	private Handler iHandler;

	/**
	 * Set by any start tag, so an empty or tagless body leaves it false and yields code 200.
	 */
	private boolean iDone = false;
	/**
	 * Each field stays "0" unless its tag appears; if a tag repeats, the last value read wins.
	 */
	private String iTitle = "0";
	private String iDescription = "0" ;
	private String iContenturl = "0" ;
	private String iBusiness_Id = "0";
	private String iFileType = "0" ;
	
	public BussinessMoreInfoParser(String aURL, Handler aHandler) {
		super(aURL) ;
		this.iHandler = aHandler ;
	}
	
	@Override
	public void parse(String aXML, String aError) {
		// An empty error string means the load succeeded; only then is the body parsed.
		if(aError.toString().length() == 0) {
			try	{
				XmlPullParser xpp = Xml.newPullParser();
				xpp.setInput( new StringReader ( aXML ) );
				int eventType = xpp.getEventType();
				
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
						case XmlPullParser.START_TAG:					
							iDone = true;
							String name = xpp.getName();
							// Container tags match here so they are passed over without touching
							// any field.
							if (name.equalsIgnoreCase("ArrayOfMoreInfo") ||name.equalsIgnoreCase("MoreInfo"))
							{								
							}

							else if (name.equalsIgnoreCase("Title")) {
								String xml = xpp.nextText();
								iTitle = xml.toString();
							}
							else if (name.equalsIgnoreCase("Description")) {
								String xml = xpp.nextText();
								iDescription = xml.toString();
							}
							else if (name.equalsIgnoreCase("Contenturl")) {
								String xml = xpp.nextText();
								iContenturl = xml.toString();
							}
							else if (name.equalsIgnoreCase("Business_Id")) {
								String xml = xpp.nextText();
								iBusiness_Id= xml.toString();
							}
							else if (name.equalsIgnoreCase("FileType")) {
								String xml = xpp.nextText();
								iFileType= xml.toString();
							}
							break ;
						case XmlPullParser.END_TAG:
							String endTag = xpp.getName();
							if(endTag.equalsIgnoreCase("MoreInfo")) {
							}	
							break ;				
					}
					eventType = xpp.next();
				}	
			}
			catch(Exception e){
				Log.d("0", "Error") ;
				// Setting aError makes the check below choose code 200 and sends this text under
				// "HttpError".
				aError = "Invalid response from Zalleria Server" ;
			}
		}
		Message message = new Message();
		Bundle bundle = new Bundle();
		
		if(aError.toString().length() > 0) {
			message.what = Message_Invalid_Responce ;
		}
		else {
			if(!iDone) {
				message.what = Message_Invalid_Responce ;
			}
			else {
				message.what = Message_Done ;
			}
		}
		
		// Keys are fixed strings the receiving handler reads back; renaming one here requires the
		// same change on the receiving side.
		bundle.putString("HttpError", aError);
		bundle.putString("Title", iTitle.toString());
		bundle.putString("Description", iDescription );
		bundle.putString("Contenturl", iContenturl);
		bundle.putString("Business_Id", iBusiness_Id);
		bundle.putString("FileType", iFileType);
		
		
		message.setData(bundle);
		iHandler.sendMessage(message);
	}

}
