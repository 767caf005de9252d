/*
 * Parses the server's XML reply to a new-user registration request and reports the outcome to the
 * UI through a Handler. HttpLoader, which is given the server URL, calls parse with the response
 * body and an error text. The text of each "string" element is mapped to a result code "1", "2" or
 * "3". One Message then goes to the Handler: what is 100 when a reply was recognised, or 200 on an
 * error or a reply with no string element, with the code in the bundle under the key "What".
 */
package com.zalleria.User.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.zalleria.Utilities.HttpLoader;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class CreateNewUserParser  extends HttpLoader {
												private int  Message_Done 		 		= 100,
														       Message_Invalid_Responce = 200;
												private boolean iDone 			= false;
												private Handler iHandler;
												// "1" registered, "2" e-mail already registered, "3" any other reply
												private String  iMessage		= "3";
											
											protected CreateNewUserParser ( String iServerUrl, Handler iHandler){
												super(iServerUrl);	
												this.iHandler =iHandler;
												}
					
											@Override
											public void parse (String iData, String iErrMessage) {	
													
													// An empty error text means the load succeeded, so
													// only then is the body parsed.
													if (iErrMessage.toString().length() == 0) {
															try {
																	XmlPullParser xpp = Xml.newPullParser();
																	xpp.setInput(new StringReader(iData));
																	int xmlEventType = xpp.getEventType();
																	String lMessage;
																	while (xmlEventType != XmlPullParser.END_DOCUMENT) {
																							if(xmlEventType == XmlPullParser.START_DOCUMENT) {
																										Log.d("0", "Start Doc");							
																							} else 
																								if (xmlEventType == XmlPullParser.START_TAG && (xpp.getName().equalsIgnoreCase("string"))) {
																											// nextText reads the element's text; a later string
																											// element overwrites the code, so the last one wins.
																											lMessage = xpp.nextText().toString();
																											if ( lMessage.equalsIgnoreCase("Successfully Registered !") ) {
																																	iMessage = "1";	
																																	iDone	 = true;
																											}else if ( lMessage.equalsIgnoreCase("This Email is already Registered !") ) {
																																	iMessage  = "2";
																																	iDone	  = true;
																											}else {
																																	// Any other text still counts as a finished reply,
																																	// so it yields Message_Done with code "3".
																																	iMessage  = "3";
																																	iDone 	  = true;
																											}
																									}
																								xmlEventType = xpp.next();
																					}
														} catch (Exception ex) {
																	Log.d("0", "Error");
																	// A non-empty error text here sends the result down
																	// the Message_Invalid_Responce branch below.
																	iErrMessage 	= "Invalid response from Zalleria Server";
														}
													}
					    
											Message 		lMessage 	= new Message();
											Bundle			lBundle		= new Bundle();
		
											if ( iErrMessage.toString().length() > 0 ) {
														lMessage.what 	= Message_Invalid_Responce;
												} else {
														// A well-formed reply with no string element leaves
														// iDone false, so an empty root element gives what
														// 200.
														if ( !iDone ) {
																lMessage.what		= Message_Invalid_Responce;
														} else {
																lMessage.what		= Message_Done;	
														}
											}
									// The code is attached even when what is 200.
									lBundle.putString("What", iMessage);
									lMessage.setData(lBundle);
									iHandler.sendMessage(lMessage);
									}
				}
