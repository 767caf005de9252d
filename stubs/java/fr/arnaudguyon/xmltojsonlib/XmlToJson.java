// Stand-in for the XmlToJson library (fr.arnaudguyon, not served by any registry): converts XML
// to JSON. An element becomes a key; its attributes and children become members (repeated
// children an array); its text becomes "content", or the value itself when it has nothing else.
package fr.arnaudguyon.xmltojsonlib;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

public class XmlToJson {
    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() { return json; }

    @Override
    public String toString() { return json == null ? null : json.toString(); }

    /**
     * Unlike the library's builder, this one has no options such as forceList or setContentName,
     * so the naming and the "content" key are fixed.
     */
    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            try {
                XmlPullParser p = Xml.newPullParser();
                p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                p.setInput(new StringReader(xml));
                JSONObject root = new JSONObject();
                while (p.next() != XmlPullParser.START_TAG) { }
                put(root, p.getName(), element(p));
                return new XmlToJson(root);
            } catch (Exception e) {
                return new XmlToJson(null);
            }
        }

        private static Object element(XmlPullParser p) throws Exception {
            JSONObject obj = new JSONObject();
            for (int i = 0; i < p.getAttributeCount(); i++) {
                obj.put(p.getAttributeName(i), p.getAttributeValue(i));
            }
            StringBuilder text = new StringBuilder();
            int ev;
            while ((ev = p.next()) != XmlPullParser.END_TAG) {
                if (ev == XmlPullParser.START_TAG) {
                    put(obj, p.getName(), element(p));
                } else if (ev == XmlPullParser.TEXT) {
                    text.append(p.getText());
                }
            }
            String t = text.toString().trim();
            if (obj.length() == 0) {
                return t;
            }
            if (t.length() > 0) {
                obj.put("content", t);
            }
            return obj;
        }

        private static void put(JSONObject obj, String name, Object value) throws JSONException {
            Object old = obj.opt(name);
            if (old == null) {
                obj.put(name, value);
            } else if (old instanceof JSONArray) {
                ((JSONArray) old).put(value);
            } else {
                obj.put(name, new JSONArray().put(old).put(value));
            }
        }
    }
}
