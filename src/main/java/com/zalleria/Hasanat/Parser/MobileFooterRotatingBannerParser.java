/*
 * Parses a banner response held as a string into MobileRotatingBannerModel objects, one per
 * OrganizationBanner element, and sends them to the handler under "Data". parse() only reads the
 * XML when the message passed alongside the response is empty; otherwise it goes straight to
 * reporting. The outcome is Message_Done when parsing ran without error, and
 * Message_Invalid_Responce when the message was non-empty or an exception occurred.
 */
package com.zalleria.Hasanat.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.zalleria.Main.Activities.MobileRotatingBannerModel;
import com.zalleria.Utilities.HttpLoader;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class MobileFooterRotatingBannerParser extends HttpLoader {
	private Handler iHandler;
	/**
	 * Kept across calls and never cleared in parse, so a second call on the same instance adds to
	 * the banners of the first.
	 */
	private ArrayList<MobileRotatingBannerModel> iData = new ArrayList<MobileRotatingBannerModel>();
	private MobileRotatingBannerModel iTemp = null;
	
	/**
	 * Values placed in Message.what: 100 after a completed parse, 200 for an error or a skipped
	 * parse.
	 */
	private int Message_Done = 100;
	private int Message_Invalid_Responce = 200;
	
	private boolean iDone = false;
	
	public MobileFooterRotatingBannerParser(String iURL, Handler iNewHandler){
		super(iURL);
		iHandler = iNewHandler;
	}
	

	@Override
	public void parse(String response, String iLogInResponceMessage){
		// A non-empty message skips parsing entirely and ends with Message_Invalid_Responce.
		if (iLogInResponceMessage.toString().length()==0){
		try{
			//Setup Parser and input data
			XmlPullParser iParser = Xml.newPullParser();
			iParser.setInput(new StringReader (response));
			
			//Parse data for each tag
			int iEventType = iParser.getEventType();
			while(iEventType != XmlPullParser.END_DOCUMENT){
			    switch(iEventType){
			        case XmlPullParser.START_DOCUMENT:
			        	Log.d("0", "Start Doc");
			        	// START_DOCUMENT is the first event of every parse, so iDone becomes true
			        	// whenever parsing starts, even for a response with no banners.
			        	iDone = true;
			            break;
			        case XmlPullParser.START_TAG:
			        	if (iParser.getName().equalsIgnoreCase("OrganizationBanner")) {
			        		iTemp = new MobileRotatingBannerModel();
			        	}
			        	
			        	// Field tags outside an OrganizationBanner find iTemp null; the exception
			        	// is caught and turns the result into Message_Invalid_Responce.
			        	if (iParser.getName().equalsIgnoreCase("BusinessId")) {
			        		String TempString = iParser.nextText().toString();
			        		iTemp.setBannerBizID(TempString);
			        	}
			        	if (iParser.getName().equalsIgnoreCase("imgurl")) {
			        		String TempString = iParser.nextText().toString();
			        		iTemp.setMobileImageUrl(TempString);
			        	}
			        	if (iParser.getName().equalsIgnoreCase("MasterCategoryId")) {
			        		String TempString = iParser.nextText().toString();
			        		iTemp.setMasterCategory_ID(TempString);
			        	}
			        	if (iParser.getName().equalsIgnoreCase("BusinessName")) {
			        		String TempString = iParser.nextText().toString();
			        		iTemp.setBusinessName(TempString);
			        	}
			        	if (iParser.getName().equalsIgnoreCase("UrgentAppealUrl")) {
			        		String TempString = iParser.nextText().toString();
			        		iTemp.setUrgentAppealUrl(TempString);
			        	}
			            break;
			        case XmlPullParser.END_TAG:
			        	if (iParser.getName().equalsIgnoreCase("OrganizationBanner")) {
				        	iData.add(iTemp);
				        	iTemp = null;
			        	}
			            break;
			        case XmlPullParser.TEXT:
			            break;
			        }
			        
			        //Go to next tag
			        iEventType = iParser.next();
			    }
			}
		 catch(Exception e){
			 Log.e("Mobile_banner-exception",""+ e.toString());
	         // Making the message non-empty is what selects the error code below; banners added
	         // before the failure stay in iData and are still sent.
	         iLogInResponceMessage = "Invalid response from Acme Server";
	     }
		}
			
		//Notify the Activity
		Message msg = new Message();

		Bundle b = new Bundle();
		
		if (iLogInResponceMessage.toString().length()>0){
			//Error
			msg.what = Message_Invalid_Responce;
		}else{
			//Parsed without error
			if (iDone == false){
				msg.what = Message_Invalid_Responce;
			}else{
				msg.what = Message_Done;
			}
		}
		

		// The list is attached on every path, so the handler may receive it empty or partial along
		// with the error code.
		b.putSerializable("Data", iData);

		msg.setData(b);
		iHandler.sendMessage(msg);
	}
}
