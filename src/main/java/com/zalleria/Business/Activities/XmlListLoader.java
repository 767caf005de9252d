package com.zalleria.Business.Activities;

import android.util.Log;
import android.util.Xml;

import com.zalleria.Utilities.HttpLoader;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches a list (GET; with post set, POSTs the URL's query as a form body) and collects the text
 * of two tags into parallel lists (ids, names). It runs on the caller's thread: its callers are
 * background tasks, which then wait on parsingComplete. parsingComplete turns false when it ends,
 * on failure too, so a caller waiting on it goes on.
 */
class XmlListLoader {

    private final String urlString, idTag, nameTag;
    public volatile boolean parsingComplete = true;
    /** Set by the caller for a request that carries a password. */
    boolean post;
    final ArrayList<String> ids = new ArrayList<String>();
    final ArrayList<String> names = new ArrayList<String>();

    XmlListLoader(String url, String idTag, String nameTag) {
        this.urlString = url;
        this.idTag = idTag;
        this.nameTag = nameTag;
    }

    void fetch() {
        try {
            int query = post ? urlString.indexOf('?') : urlString.length();
            HttpURLConnection conn = (HttpURLConnection) new URL(urlString.substring(0, query)).openConnection();
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(15000);
            if (post) {
                HttpLoader.postForm(conn, urlString.substring(query + 1));
            }
            InputStream stream = conn.getInputStream();
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(stream, null);
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase(idTag)) {
                        ids.add(parser.nextText().trim());
                    } else if (event == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase(nameTag)) {
                        names.add(parser.nextText().trim());
                    }
                }
            } finally {
                stream.close();
                conn.disconnect();
            }
        } catch (Exception e) {
            Log.e("XmlListLoader", urlString + " " + e);
        } finally {
            parsingComplete = false;
        }
    }
}
