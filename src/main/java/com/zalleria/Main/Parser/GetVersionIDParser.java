/*
 * Reads XML from the inherited input stream to find the app version number, stores it in the
 * shared static Utils.APP_VERSION_ID and reports the outcome to a Handler. parser walks the stream
 * with a pull parser until the Appversion end tag. At that tag it posts RESULT_FOUND (0) if a
 * VersionNumber tag came before it, or RESULT_NOT_FOUND (1) otherwise. Any exception posts
 * ERROR_WHILE_GETTING_RESULT (3) with a connection message in the bundle.
 */
package com.zalleria.Main.Parser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.zalleria.Utilities.BaseHttpLoader;
import com.zalleria.Utilities.Utils;

import org.xmlpull.v1.XmlPullParser;

public class GetVersionIDParser extends BaseHttpLoader {

    private Handler parentHandler;

    /** Result found but no errors */
    final private int RESULT_FOUND = 0;
    /** Can't find what was searched for (empty results) */
    final private int RESULT_NOT_FOUND = 1;
    /**
     * Was not able to complete search successfully (network error for example)
     */
    final private int ERROR_WHILE_GETTING_RESULT = 3;
    /**
     * Set once a VersionNumber tag has been read; when Appversion closes it picks between the
     * found and not-found codes.
     */
    boolean requiredTagFound = false;

    public GetVersionIDParser(String urlAddress, Handler parentHandler) {
        super(urlAddress);
        this.parentHandler = parentHandler;
    }

    public void parser() {
        Log.e("Zalleria: parser: ", "1");

        try {
            XmlPullParser pullParser;

            pullParser = Xml.newPullParser();
            // Passing null as the encoding lets the pull parser work out the encoding from the
            // stream itself.
            pullParser.setInput(getInputStream(), null);
            Log.e("Input-stream: ", "" + getInputStream());
            int event = pullParser.getEventType();
            Log.e("Zalleria: event", " " + event);
            boolean operationComplete = false;
            // The loop stops at the end of the document, or as soon as the Appversion end tag has
            // been handled, so nothing after that tag is read.
            while (event != XmlPullParser.END_DOCUMENT && operationComplete==false) {

                switch (event) {

                    case XmlPullParser.START_DOCUMENT:
                        Log.e("Zalleria: ", "start-document");
                        break;

                    case XmlPullParser.START_TAG:

                        Log.e("Zalleria: ", "start-tag");

                        String name = pullParser.getName();
                        Log.e("Zalleria: name: ", "" + name);

                            if (name.equalsIgnoreCase("VersionNumber")) {
                                requiredTagFound = true;

                                // nextText returns the element text and leaves the parser on the
                                // end tag; the value goes into a static field, so it outlives this
                                // parser instance.
                                Utils.APP_VERSION_ID= pullParser.nextText();

                                Log.e("", "VersionNumber START_TAG");

                            }

                        break;

                    case XmlPullParser.END_TAG:

                        name = pullParser.getName();

                        // Only the Appversion closing tag triggers a normal message; a document
                        // that ends without that tag posts nothing unless an exception occurs.
                        if (name.equalsIgnoreCase("Appversion")) {
                            Log.e("", "Appversion END_TAG");
                            if (requiredTagFound)
                            {
                                Log.e("", "Appversion END_TAG RESULT_FOUND");
                                Message msg = new Message();
                                Bundle b = new Bundle();
                                msg.what = RESULT_FOUND;
                                msg.setData(b);
                                parentHandler.sendMessage(msg);
                            }
                            else
                            {
                                Log.e("", "Appversion END_TAG RESULT_NOT_FOUND");
                                Message msg = new Message();
                                Bundle b = new Bundle();
                                msg.what = RESULT_NOT_FOUND;
                                msg.setData(b);
                                parentHandler.sendMessage(msg);
                            }
                            operationComplete = true;
                        }
                        break;

                }

                event = pullParser.next();

            }
        } catch (Exception e) {
            Log.e("Exception: ", "");
            Log.e("Zalleria: msg: ", ""+e.getMessage());
            Message msg = new Message();
            Bundle b = new Bundle();
            msg.what = ERROR_WHILE_GETTING_RESULT;
            // The error bundle always carries this text under connectionTimeOut, whatever the
            // exception was, for example an XML syntax error rather than a lost connection.
            b.putString("connectionTimeOut", "Internet connection gone");
            msg.setData(b);
            parentHandler.sendMessage(msg);
        }

    }
}
