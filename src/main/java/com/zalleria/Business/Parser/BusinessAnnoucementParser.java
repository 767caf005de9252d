/*
 * Downloads announcement data through the inherited HTTP loader, turns the XML reply into a list
 * of announcement types, each holding its own announcements, and hands the result to a UI Handler.
 * The overridden handleHttpResponse reads the inherited response buffer and error string, runs
 * parseXml only when no error is set yet, and always sends exactly one message. The parser builds
 * nested objects as it walks the tags and attaches each one to its parent when its closing tag
 * appears.
 */
package com.zalleria.Business.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.zalleria.Masjid.Model.AnnoucementContentModel;
import com.zalleria.Masjid.Model.AnnoucementTypeModel;
import com.zalleria.Utilities.HttpLoaderService;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class BusinessAnnoucementParser extends HttpLoaderService{
	
	/**
	 * Receives the single result message; it is set only in the constructor and is not
	 * null-checked before use.
	 */
	private Handler parentHandler = null;
	
	/**
	 * Created once in the constructor, so calling parseXml again appends to the earlier results
	 * rather than replacing them.
	 */
	ArrayList<AnnoucementTypeModel> annTypeArr=null;
	
	public BusinessAnnoucementParser(String urlfromUI,Handler h) {
		super(urlfromUI);
		parentHandler = h;
		annTypeArr = new ArrayList<AnnoucementTypeModel>();
	}
	
	@Override
	public void handleHttpResponse()
	{
		Log.e("Network","The response data "+httpResponseMessage.toString());
		// When the loader already reported an error, parsing is skipped, the error text passes
		// through unchanged and the list stays empty.
		if(errMsg.length() == 0)
			errMsg = parseXml(httpResponseMessage);
		// The message always has what 0; receivers tell success apart by an empty "httpError"
		// string, and "data" carries the list object itself.
		Message msg = new Message();
    	Bundle b = new Bundle();
    	msg.what = 0;
	    b.putString("httpError", errMsg);
	    b.putSerializable("data", annTypeArr);
	    msg.setData(b);
	    parentHandler.sendMessage(msg);
	}
	
	public String parseXml(StringBuffer xmlData)
	{

		if(errMsg.toString().length() == 0)
		{
			XmlPullParser myParse = Xml.newPullParser();		
			try
			{
				String str = xmlData.toString();
				myParse.setInput(new StringReader(str));
				Log.e("net", "connected");
				
		    	int event = myParse.getEventType();
		    	boolean stopParser = false;
				boolean foundType = false;
				AnnoucementContentModel contentModel=null;
				ArrayList<AnnoucementContentModel> contentModelArr=null; 
				 AnnoucementTypeModel annTypeModel = null;
		    	 // stopParser lets the closing root tag end the loop before END_DOCUMENT is
		    	 // reached.
		    	 while(event != XmlPullParser.END_DOCUMENT && stopParser == false)
		     	 {
		    			 switch (event)
		    			 {
		    			 case XmlPullParser.START_TAG :
		    				 String tag = myParse.getName();	    			 		    			 	
		    				
		    			 	// Tag names are matched case-insensitively; the field tags below write
		    			 	// into whichever type or content object was last opened by its
		    			 	// enclosing element.
		    			 	if(tag.equalsIgnoreCase("AnnouncementsTypesBusiness"))
		    			 	{
		    			 		foundType = true;
		    			 		annTypeModel = new AnnoucementTypeModel();
		    			 	
		    			 	}
		    			 	else if(tag.equalsIgnoreCase("AnnouncementName"))
		    			 	{
		    			 		// nextText reads the element's text and leaves the parser on its
		    			 		// END_TAG, so the next() at the loop bottom moves past it.
		    			 		annTypeModel.setAnnouncementName(myParse.nextText());
		    			 	}
		    			 	else if(tag.equalsIgnoreCase("AnnouncementTypeID"))
		    			 	{
		    			 		annTypeModel.setAnnouncementTypeID(myParse.nextText());
		    			 	}
		    			 	else if(tag.equalsIgnoreCase("GroupID"))
		    			 	{
		    			 		annTypeModel.setGroupID(myParse.nextText());
		    			 	}
		    			 	else if(tag.equalsIgnoreCase("BusinessID"))
		    			 	{
		    			 		annTypeModel.setBusinessID(myParse.nextText());
		    			 	}
		    			 	else if(tag.equalsIgnoreCase("Announcementscontent"))
		    			 	{
		    			 		// A fresh list starts for each content block, and each
		    			 		// Announcements element then opens one content object.
		    			 		contentModelArr = new ArrayList<AnnoucementContentModel>(); 
		    			 	}
		    			 	else if(tag.equalsIgnoreCase("Announcements"))
		    			 	{
		    			 		contentModel = new AnnoucementContentModel();
		    			 	}
		    			 	else if(tag.equalsIgnoreCase("AnnouncementID"))
		    			 	{
		    			 		contentModel.setAnnouncementID(myParse.nextText());
		    			 		
		    			 	}
		    			 	else if(tag.equalsIgnoreCase("AnnouncementTitle"))
		    			 	{
		    			 		contentModel.setAnnouncementTitle(myParse.nextText());
		    			 	}
		    			 	else if(tag.equalsIgnoreCase("AnnouncementDetails"))
		    			 	{
		    			 		contentModel.setAnnouncementDetail(myParse.nextText());
		    			 	}
		    			 	else if(tag.equalsIgnoreCase("PostedDate"))
		    			 	{
		    			 		contentModel.setAnnouncementPostedDate(myParse.nextText());
		    			 		
		    			 	}
		    			 	else if(tag.equalsIgnoreCase("ExpiredDate"))
		    			 	{
		    			 		contentModel.setAnnouncementExpireDate(myParse.nextText());
		    			 	}	
		    				break;
		    			 	
		    			 case XmlPullParser.END_TAG :
				            tag = myParse.getName();
				            //see if its the end of the sub item list model data
				            if(tag.equalsIgnoreCase("Announcements") && contentModel != null && contentModelArr != null)
				            {
				            	contentModelArr.add(contentModel);
				            	contentModel = null;
				            	
				            }
				            else if(tag.equalsIgnoreCase("Announcementscontent") && contentModelArr != null && annTypeModel != null)
				            {
				            	annTypeModel.setVenueList(contentModelArr);
				            	contentModelArr = null;
				            	
				            }
				            else if(tag.equalsIgnoreCase("AnnouncementsTypesBusiness") && annTypeModel != null && foundType == true)
				            {
				            	annTypeArr.add(annTypeModel);
				            	annTypeModel = null;
				            	
				            }
				            else if(tag.equalsIgnoreCase("ArrayOfAnnouncementsTypesBusiness"))
				            {
				            	// A root that closed without any type element gives the "not
				            	// found" message instead of an empty success.
				            	if(foundType == false)
				            	{
				            		errMsg = "Announcement data not found";
				            	}
				            	stopParser = true;
				            }
		    				break;
		    			 }
		    			event = myParse.next();    		
		     		}
	        	 
	        }
			catch(Exception e)
			{
				// Any exception, including malformed XML, replaces errMsg with this generic
				// message; types already added to annTypeArr stay there.
				errMsg = "Server is not responding or the network timedout. Please try again later.";
		    	Log.e("net", "parse failed", e);
		    }
		}
		  
	    	// An empty string means success, and handleHttpResponse stores this value back into
	    	// errMsg.
	    	return errMsg;
	}

}
