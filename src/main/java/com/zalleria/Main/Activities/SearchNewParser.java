/*
 * Reads a search response from the stream supplied by BaseHttpLoader, turns it into a list of
 * NewGlobalSearchHelper rows, and reports the outcome to the given Handler. The pull loop creates
 * the list at the ArrayOfGolobalsearchNew start tag and a new row at each GolobalsearchNew start
 * tag. It fills the row's fields from child elements and adds the row at its end tag. At the
 * closing list tag it sends what 0 with the list, or what 1 when no row was seen, then stops. Any
 * exception sends what 2 and is rethrown.
 */
package com.zalleria.Main.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.zalleria.Utilities.BaseHttpLoader;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class SearchNewParser extends BaseHttpLoader
{
   private Handler parentHandler;
   /**
    * These values match the what checks in DataParserHandler: 0 for a list, 1 for an empty
    * response, 2 for a failure.
    */
   private final int FOUND_RESULT=0, NO_RESULT =1, ERROR_WHILE_GETTING_RESULT =2;
   /**
    * Set on the first row and never cleared. At the closing list tag it decides between the found
    * and the empty message.
    */
   boolean requiredTagFound = false;
   public SearchNewParser(String url, Handler handler) {
      super(url);
      this.parentHandler = handler;
   }

   public void parser() {
      XmlPullParser myxml = Xml.newPullParser();
      try {
         // A null encoding lets the parser take the encoding from the document itself.
         myxml.setInput(this.getInputStream(), null);
         int eventType = myxml.getEventType();
         ArrayList<NewGlobalSearchHelper> arrNewGlobalSearchHelper = null;
         NewGlobalSearchHelper newGlobalSearchHelper = null;
         boolean done = false;
         while (eventType != XmlPullParser.END_DOCUMENT && !done) {
         
            String name;
            switch (eventType) {
            case XmlPullParser.START_DOCUMENT:
               break;
            case XmlPullParser.START_TAG:
               name = myxml.getName();
               if (name.equalsIgnoreCase("ArrayOfGolobalsearchNew")) {
                  arrNewGlobalSearchHelper = new ArrayList<NewGlobalSearchHelper>();
               } else if (name.equalsIgnoreCase("GolobalsearchNew")) {
                  requiredTagFound = true;
                  newGlobalSearchHelper = new NewGlobalSearchHelper();
               } else if (name.equalsIgnoreCase("BusinessID")) {
                  // nextText returns the element's text and moves to its end tag. Field tags are
                  // written into the current row, which exists only after a GolobalsearchNew start
                  // tag.
                  newGlobalSearchHelper.setBusinessID(myxml.nextText());
               } else if (name.equalsIgnoreCase("BusinessTitle")) {
                  newGlobalSearchHelper.setBusinessTitle(myxml.nextText());
               } else if (name.equalsIgnoreCase("Categoryid")) {
                  newGlobalSearchHelper.setCategoryid(myxml.nextText());
               }else if (name.equalsIgnoreCase("CityName")) {
                  newGlobalSearchHelper.setBusinessCityName(myxml.nextText());
               }else if (name.equalsIgnoreCase("StateCode")) {
                  newGlobalSearchHelper.setBusinessStateCode(myxml.nextText());
               }else if (name.equalsIgnoreCase("CountryCode")) {
                  newGlobalSearchHelper.setBusinessCountryCode(myxml.nextText());
               }else if (name.equalsIgnoreCase("Distance")) {
                  newGlobalSearchHelper.setBusinessDistance(myxml.nextText());
               }else if (name.equalsIgnoreCase("totalBusiness")) {
                  newGlobalSearchHelper.setTotalBusiness(myxml.nextText());
               }else if (name.equalsIgnoreCase("MasterCategoryId")) {
                  newGlobalSearchHelper.setMasterCategoryId(myxml.nextText());
               }
               break;

            case XmlPullParser.END_TAG:
               name = myxml.getName();
               if (name.equalsIgnoreCase("GolobalsearchNew") && requiredTagFound) {
                  // The list exists only if an ArrayOfGolobalsearchNew start tag came earlier in
                  // the stream.
                  arrNewGlobalSearchHelper.add(newGlobalSearchHelper);
                  newGlobalSearchHelper = null;

               } else if (name.equalsIgnoreCase("ArrayOfGolobalsearchNew")
                     && requiredTagFound) {
                  // After getting all data, pass it to the parent activity via
                  // the handler
                  Message msg = new Message();
                  Bundle bundle = new Bundle();
                  msg.what = FOUND_RESULT;
                  bundle.putSerializable("datafeeds", arrNewGlobalSearchHelper);
                  msg.setData(bundle);
                  this.parentHandler.sendMessage(msg);
                  // Setting done ends the loop right after the message, so exactly one result
                  // message is sent for a well-formed response.
                  done = true;
               } else if (name.equalsIgnoreCase("ArrayOfGolobalsearchNew")
                     && !(requiredTagFound)) {
                  Message msg = new Message();
                  Bundle bundle = new Bundle();
                  msg.what = NO_RESULT;
                  bundle.putString("notfound", "notfound");
                  msg.setData(bundle);
                  this.parentHandler.sendMessage(msg);
                  done = true; 
               }
               break;
            } // END of SWITCH
            eventType = myxml.next();
         }// END of WHILE
      } catch (Exception e) {
         Message msg = new Message();
         Bundle bundle = new Bundle();
         msg.what = ERROR_WHILE_GETTING_RESULT;
         bundle.putString("connectionTimeOut", "Internet connection gone");
         msg.setData(bundle);
         this.parentHandler.sendMessage(msg);
         // Rethrowing after the error message means the caller also sees the failure;
         // mAsyncDataFetcher catches it and prints the stack trace.
         throw new RuntimeException(e);
      }//END of TRY-CATCH
   }// END of Parser Function

}// END of SearchNewParser Class
