/*
 * Runs one HTTP GET per fetch() on a new thread and walks the XML reply with a pull parser. It
 * calls element() with each leaf element's name and trimmed text when that element closes.
 * Subclasses only map names to fields. Callers poll parsingComplete, which a finally block turns
 * false whether the read succeeded, got a non-200 status or threw.
 */
package com.zalleria.Masjid.Activities;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the prayer-time fetchers: GETs the URL on a thread and hands each element's text to
 * element(); parsingComplete turns false when done, also on failure, since callers wait on it.
 */
abstract class PrayerXmlFetcher {

    /**
     * Volatile so the polling thread sees the fetch thread's write. It starts true and is never
     * set back, so a second fetch on the same object cannot be told apart from the first.
     */
    public volatile boolean parsingComplete = true;
    private final String urlString;

    PrayerXmlFetcher(String url) {
        this.urlString = url;
    }

    /** An element's name and text, in document order; "" for an empty element. */
    abstract void element(String name, String text);

    void fetch() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
                    try {
                    conn.setReadTimeout(10000);
                    conn.setConnectTimeout(15000);
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream stream = conn.getInputStream();
                        try {
                        XmlPullParser parser = Xml.newPullParser();
                        // A null encoding lets the parser detect it from the XML declaration.
                        parser.setInput(stream, null);
                        String name = null;
                        String text = "";
                        // Only the innermost element reaches element(): a START_TAG resets name
                        // and text, and an END_TAG must match the last opened name. For
                        // <Day><Fajr>05:10</Fajr></Day>, element("Fajr", "05:10") is called, but
                        // the close of Day meets a null name and is skipped.
                        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                            if (event == XmlPullParser.START_TAG) {
                                name = parser.getName();
                                text = "";
                            } else if (event == XmlPullParser.TEXT) {
                                text = parser.getText().trim();
                            } else if (event == XmlPullParser.END_TAG && parser.getName().equals(name)) {
                                element(name, text);
                                name = null;
                            }
                        }
                        } finally {
                            stream.close();
                        }
                    } else {
                        Log.w("PrayerXmlFetcher", "HTTP " + conn.getResponseCode() + " " + urlString);
                    }
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    Log.w("PrayerXmlFetcher", urlString, e);
                } finally {
                    parsingComplete = false;
                }
            }
        }).start();
    }
}
