/*
 * Fetches announcement data through the base HTTP loader, turns the XML reply into a list of
 * announcement types that each hold their announcements, and reports back to a Handler.
 * handleHttpResponse runs parseXml only while errMsg is empty, then posts one Message carrying
 * errMsg and the list. parseXml walks pull-parser events. A start tag opens a type, a content list
 * or an item, and the matching end tag attaches the finished piece to its parent. errMsg is shared
 * by both methods and is also the value parseXml returns.
 */
package com.zalleria.Masjid.Parser;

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

public class AnnoucementParser extends HttpLoaderService  {

    /**
     * Filled in place by parseXml. Types already closed stay here even if a later step fails, so
     * the caller may get a partial list alongside an error.
     */
    ArrayList<AnnoucementTypeModel> annTypeArr = null;
    /**
     * Receives the single result message posted at the end of handleHttpResponse.
     */
    private Handler parentHandler;
    public AnnoucementParser(String url, Handler p) {
    	super(url);    	
        this.parentHandler = p;
        this.annTypeArr = new ArrayList<AnnoucementTypeModel>();        
    }
    
    @Override
    public void handleHttpResponse() {
    	// parse here
    	Log.v("Network", "The response data "+httpResponseMessage.toString());
    	// When errMsg already holds text, parsing is skipped and that text goes to the caller
    	// unchanged.
    	if(errMsg.length() == 0){
        	errMsg = parseXml(httpResponseMessage);
        }
        
    	// send a message back to the caller that we're done processing the URL
        Message message = new Message();
        Bundle bundle = new Bundle();
        // what is 0 on both success and failure. The caller tells them apart by "httpError", which
        // is empty only on success.
        message.what=0;
    	bundle.putString("httpError", errMsg);
    	bundle.putSerializable("data", annTypeArr);
        message.setData(bundle);
        parentHandler.sendMessage(message);
    }
    
    
    //set Announcement Categories and their subcategories
    public String parseXml(StringBuffer httpResponseMessage){
    	
    	// The same guard is repeated here so that a direct call also leaves an existing error
    	// untouched.
    	if(errMsg.toString().length() == 0){
    		XmlPullParser  xpp = Xml.newPullParser();
    		// These cursors point at the element currently being built and are reset to null once
    		// it is attached.
    		ArrayList<AnnoucementContentModel> annoucementContentModelsArr = null;
			AnnoucementTypeModel annoucementTypeModel = null;

			AnnoucementContentModel annoucementContentModel = null;
    		try {
    			String result = httpResponseMessage.toString();
   			    xpp.setInput( new StringReader ( result ) );
   			    Log.e("net","connected");
   			    int eventType = xpp.getEventType();
   			    boolean done = false;
				boolean isValidRetrived=false;
    		    // done stops the loop at the closing root tag without reading whatever events
    		    // follow it.
    		    while (eventType != XmlPullParser.END_DOCUMENT && !done){
    		         String name = null;
    		         switch (eventType){
    		            case XmlPullParser.START_TAG:
							name = xpp.getName();
							
    		            	// isValidRetrived records that at least one type element opened. The
    		            	// closing root tag checks it.
    		            	if(name.equalsIgnoreCase("AnnouncementsTypes")){
    		            		annoucementTypeModel = new AnnoucementTypeModel();
								isValidRetrived = true;
    		            	} else if (name.equalsIgnoreCase("AnnouncementName")){
    		            		// nextText leaves the parser on this leaf's end tag, and the
    		            		// next() below steps past it, so the END_TAG case never sees leaf
    		            		// elements.
    		            		annoucementTypeModel.setAnnouncementName(xpp.nextText());
							} else if (name.equalsIgnoreCase("AnnouncementTypeID")){
    		            		annoucementTypeModel.setAnnouncementTypeID(xpp.nextText());
							} else if(name.equalsIgnoreCase("GroupID")){
    		            		annoucementTypeModel.setGroupID(xpp.nextText());
							} else if(name.equalsIgnoreCase("BusinessID")){
    		            		annoucementTypeModel.setBusinessID(xpp.nextText());
							} else if(name.equalsIgnoreCase("Announcementscontent")){
    		            		// A fresh list is made for each content block, so no two types
    		            		// share one list.
    		            		annoucementContentModelsArr = new ArrayList<AnnoucementContentModel>();
							} else if(name.equalsIgnoreCase("Announcements")){
    		            		annoucementContentModel = new AnnoucementContentModel();
							} else if(name.equalsIgnoreCase("AnnouncementID")){
    		            		annoucementContentModel.setAnnouncementID(xpp.nextText());
							} else if(name.equalsIgnoreCase("AnnouncementTitle")){
    		            		annoucementContentModel.setAnnouncementTitle(xpp.nextText());
							} else if(name.equalsIgnoreCase("AnnouncementDetails")){
    		            		annoucementContentModel.setAnnouncementDetail(xpp.nextText());
							}else if(name.equalsIgnoreCase("PostedDate")){
    		            		annoucementContentModel.setAnnouncementPostedDate(xpp.nextText());
							} else if(name.equalsIgnoreCase("ExpiredDate")){
    		            		annoucementContentModel.setAnnouncementExpireDate(xpp.nextText());
							}
    		            	break;
    		            case XmlPullParser.END_TAG:
    		            	  name = xpp.getName();
							  // An item is added only while both it and its list exist.
							  if(name.equalsIgnoreCase("Announcements") && annoucementContentModel != null && annoucementContentModelsArr != null){
    		            		annoucementContentModelsArr.add(annoucementContentModel);
								  annoucementContentModel =null;
    		            	}else if(name.equalsIgnoreCase("Announcementscontent") && annoucementTypeModel !=null && annoucementContentModelsArr !=null){
    		            		// The list is stored through setVenueList, then dropped, so the
    		            		// next block starts a new one.
    		            		annoucementTypeModel.setVenueList(annoucementContentModelsArr);
								  annoucementContentModelsArr =null;
    		            	}
							else if(name.equalsIgnoreCase("AnnouncementsTypes") && annoucementTypeModel !=null && isValidRetrived){
    		            		annTypeArr.add(annoucementTypeModel);
								  annoucementTypeModel =null;
    		            	}
    		            	else if(name.equalsIgnoreCase("ArrayOfAnnouncementsTypes")){
    		            		// A root that closes with no type inside, such as an empty
    		            		// ArrayOfAnnouncementsTypes, yields "Announcement data not found".
    		            		if(!isValidRetrived){
    		            			errMsg="Announcement data not found";
    		            		}
    		            		done = true;								
    		            	}
    		            	break;
    		         }
    		         eventType = xpp.next();
    		    }
    		}
    		catch (Exception e) { 
    			// Any exception, such as malformed XML, replaces errMsg with a generic message.
    			errMsg = "Server is not responding or the network timedout. Please try again later.";
    			Log.e("net", "parse failed", e);
    		}
    	}
    	 // This is an empty string only when errMsg was empty on entry and no rule above set it.
    	 return errMsg;
    } 
}
