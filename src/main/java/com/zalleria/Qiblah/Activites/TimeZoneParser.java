/*
 * Reads the reply stream as XML and copies the gmtOffset, dstOffset and time texts into one
 * TimeZoneModel. It then sends exactly one message to the handler given at construction.
 */
package com.zalleria.Qiblah.Activites;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;

import com.zalleria.Utilities.BaseHttpLoader;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the geonames time zone of a place and sends code 0 with the TimeZoneModel under "data",
 * or code 1 when the reply can't be read.
 */
public class TimeZoneParser extends BaseHttpLoader {

    private final Handler parentHandler;

    public TimeZoneParser(String urlAddress, Handler parentHandler) {
        super(urlAddress);
        this.parentHandler = parentHandler;
    }

    public void parser() {
        Message msg = new Message();
        // Starts as failure, and only reaching a closing timezone tag switches it to 0, so a reply
        // without that tag reports 1.
        msg.what = 1;
        try {
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(getInputStream(), null);
            TimeZoneModel model = new TimeZoneModel();
            int event = pullParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = pullParser.getName();
                    // Tag names match without regard to case; nextText leaves the parser on the
                    // element's end tag.
                    if (name.equalsIgnoreCase("gmtOffset")) {
                        model.setOffset(pullParser.nextText());
                    } else if (name.equalsIgnoreCase("dstOffset")) {
                        model.setDst(pullParser.nextText());
                    } else if (name.equalsIgnoreCase("time")) {
                        model.setLocaltime(pullParser.nextText());
                    }
                } else if (event == XmlPullParser.END_TAG && pullParser.getName().equalsIgnoreCase("timezone")) {
                    // If there are several timezone elements, the one model is reused, so the last
                    // values read win.
                    msg.what = 0;
                    Bundle b = new Bundle();
                    b.putSerializable("data", model);
                    msg.setData(b);
                }
                event = pullParser.next();
            }
        } catch (Exception e) {
            // Any stream or parse error reports failure.
            msg.what = 1;
        }
        // Sent once per call, and handled on the handler's own thread.
        parentHandler.sendMessage(msg);
    }
}
