/*
 * Downloads an XML reply over HTTP and keeps the text of its "string" element. There are two
 * paths. getData does a blocking GET of any URL and returns the raw body. fetchWorkingHoursXML
 * fetches the constructor's URL on its own thread and feeds the stream to
 * parseResponsestringXMLAndStoreIt. The volatile parsingComplete flag starts true and becomes
 * false once that thread finishes, whatever the outcome. After that, getResponsestring returns the
 * stored text.
 */
package com.zalleria.Business.Activities;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ReadWorkingHoursData {

    private String urlString = null;
    private XmlPullParserFactory xmlFactoryObject;
    /**
     * True while a fetch may still be running; volatile so a thread polling it sees the false
     * written by the fetch thread.
     */
    public volatile boolean parsingComplete = true;
    /**
     * Stays "" if the request fails, the status is not 200, or no "string" element appears.
     */
    String Responsestring = "";

    public ReadWorkingHoursData(String url){
    	
        this.urlString = url;
    }
    /**
     * Remembers the most recent text event and copies it when a "string" element closes, so
     * <string>9-5</string> stores "9-5"; if several appear, the last one wins.
     */
    public void parseResponsestringXMLAndStoreIt(XmlPullParser myParser) {
        int event;
        String text=null;
        try {
            event = myParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // getName is null on text events, but it is only compared on END_TAG events, where
                // it is set.
                String name=myParser.getName();
                switch (event){
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        text = myParser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if(name.equals("string")){
                            Responsestring = text;
                        }
                        break;
                }
                event = myParser.next();
            }
            parsingComplete = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
	/**
	 * Blocking call that uses the url argument, not urlString, so it must run off the main thread.
	 * It returns the body only for status 200 or 201 and null for any other status or I/O error.
	 */
	public String getData(String url){
	        HttpURLConnection connection = null;
		    try {
	            URL requestUrl = new URL(url);

	            connection = (HttpURLConnection) requestUrl.openConnection();//we open connection and connect to the server
	            connection.setRequestMethod("GET");
	            connection.setRequestProperty("Content-length", "0");
	            connection.setUseCaches(false);
	            connection.setAllowUserInteraction(false);
	            // Both connect and read give up after 20 seconds.
	            connection.setConnectTimeout(20000);  //millis
	            connection.setReadTimeout(20000);
	            connection.connect();

	            int status = connection.getResponseCode();

				switch (status) {
					case 200:
					case 201:
						BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));//We read from connection.
						StringBuilder sb = new StringBuilder();
						String line;
						while ((line = br.readLine()) != null) {
							// readLine drops line endings, so each line gets "\n" back; a body
							// "a\r\nb" comes out as "a\nb\n".
							sb.append(line+"\n");
						}
						br.close();
						return sb.toString();
					}//switch

		    } catch (MalformedURLException e) {
			    Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, e);
		        Log.d("MalformedURLException ", "MalformedURLException");
		    } catch (IOException e) {
		        Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, e);
		        Log.d("IOException ", "IOException");
		    } finally {
		        // The finally block runs even after the return above, so the connection is always
		        // released.
		        if (connection != null) {
		            try {
		                connection.disconnect();
		            } catch (Exception e) {
		            	Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, e);
		            }
		        }
			}
	    return null;
	}


    public void fetchWorkingHoursXML(){
        // Worker thread: 15 s connect timeout and 10 s read timeout.
        Thread thread = new Thread(new Runnable(){
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(urlString);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(10000 /*milliseconds*/);
                    conn.setConnectTimeout(15000 /*milliseconds*/);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    conn.connect();
                    // Only a 200 reply is parsed; any other status just logs and leaves
                    // Responsestring unchanged.
                    if(conn.getResponseCode()== HttpURLConnection.HTTP_OK){
                        InputStream stream = conn.getInputStream();
                        try {
                            xmlFactoryObject = XmlPullParserFactory.newInstance();
                            XmlPullParser myparser = xmlFactoryObject.newPullParser();
                            // With namespaces off, getName returns the tag as written, so a
                            // prefixed tag such as "ns:string" would not match "string".
                            myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                            // A null encoding lets the parser work out the charset from the
                            // stream.
                            myparser.setInput(stream, null);
                            parseResponsestringXMLAndStoreIt(myparser);
                        } finally {
                            stream.close();
                        }
                    }else{
                        Log.w("Error","");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    // Cleared here as well as after parsing, so waiters are released after errors
                    // too.
                    parsingComplete = false;
                }
            }
        });
        thread.start();
    }
    public String getResponsestring(){
        return Responsestring;
    }
	public void run() {
	}

}
