/*
 * Checks a server reply to an ad submission and tells a Handler whether it succeeded. parse()
 * receives the reply and any error text, and pull-parses the reply only when the error text is
 * empty. It looks for a string element whose text is Success. It then sends one empty Message with
 * code 100 for success or 200 otherwise.
 */
package com.zalleria.Ads.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.zalleria.Utilities.HttpLoader;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class PostAdsParser extends HttpLoader{

	private Handler iHandler;
	/**
	 * Codes for endMessage.what are 100 for success and 200 for anything else.
	 */
	private int Message_Done = 100;
	private int Message_Invalid_Responce = 200;
	
	/**
	 * Not reset by parse(), so once any reply has contained Success, later calls on this instance
	 * also report 100.
	 */
	private boolean iDone = false;
	
	public PostAdsParser(String inUrl, Handler iHandler) {
		super(inUrl);
		this.iHandler = iHandler;
	}
	
	 @Override
	 public void parse(String inReturnString, String inError){
		 
		 if(inError.toString().length() == 0) {
			 
			 try {
			
				 XmlPullParser parser = Xml.newPullParser();
		         String xmlString = inReturnString;
		         parser.setInput(new StringReader(xmlString));
		         
		     	 int parserEvent = parser.getEventType();
				 
				 String req = "";
			        while (parserEvent != XmlPullParser.END_DOCUMENT)

			        {
			   	 
			            String name ;
			            switch (parserEvent)

			            {
			                case XmlPullParser.START_TAG:
			                	
			                    name = parser.getName();

			                    if( name.equalsIgnoreCase("string")){

			                    	// Each string element overwrites req, but only a match sets
			                    	// iDone, so a later non-matching string does not undo an
			                    	// earlier Success.
			                    	req = parser.nextText().toString();
			                    	
			                    	if(req.equalsIgnoreCase("Success")){
			                    		iDone = true;			                    		
			                    	}
			            		}

			                    break;

			                case XmlPullParser.START_DOCUMENT:
			                	Log.d("0","Start Doc");
			                	break;
			                    
			                case XmlPullParser.TEXT:
			                	break;
			            }

			            parserEvent = parser.next();

			        }
			
		    }
	  
	   catch(Exception e ){ 
		   Log.d("0","Error");
		   // Setting inError sends a malformed reply to code 200 in the checks below.
		   inError = "Invalid response from Example Server";
	    }
		 }
		 Message endMessage = new Message(); 
		 Bundle messageData = new Bundle();
		 
		 // Example: an empty inError with the reply <string>Success</string> gives 100, and an
		 // empty inError with <string>Failed</string> gives 200.
		 if(inError.toString().length() >0){
			 
			 endMessage.what = Message_Invalid_Responce;
		 }
		 else{
			 
			 if(!iDone){
				 
				 endMessage.what = Message_Invalid_Responce;
			 }
			 else{
				 endMessage.what = Message_Done;
			 }			 
		 }
		 
		 iHandler.sendMessage(endMessage);
	 }
}
