/*
 * Parses a KML route stream with a SAX parser driven by KMLHandler and returns the
 * TripPlannerRoadModel that the handler leaves in its mRoad field. getUrl builds a directions
 * request URL that asks for KML output.
 */
package com.zalleria.helper;

import com.zalleria.TripPlanner.Activities.TripPlannerRoadModel;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class MapDrawPathHelper {

    /**
     * A parser configuration, SAX or I/O failure makes this return null; otherwise it returns the
     * handler's mRoad after parsing finishes.
     */
    public static TripPlannerRoadModel getRoute(InputStream inputStream) {
        KMLHandler kmlHandler = new KMLHandler();
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            sp.parse(inputStream, kmlHandler);
        } catch (ParserConfigurationException e) {
            kmlHandler.mRoad = null;
            return null;
        } catch (SAXException e) {
            kmlHandler.mRoad = null;
            return null;
        } catch (IOException e) {
            kmlHandler.mRoad = null;
            return null;
        }

        return kmlHandler.mRoad;
    }


    /**
     * Each coordinate goes through Double.toString, so 48.5 becomes "48.5", while a value such as
     * 0.0001 becomes "1.0E-4" in the query.
     */
    public static String getUrl(double fromLat, double fromLon, double toLat,
                                double toLon) {
        StringBuffer urlString = new StringBuffer();
        urlString.append("http://maps.google.com/maps?f=d&hl=en");
        urlString.append("&saddr=");// from
        urlString.append(Double.toString(fromLat));
        urlString.append(",");
        urlString.append(Double.toString(fromLon));
        urlString.append("&daddr=");// to
        urlString.append(Double.toString(toLat));
        urlString.append(",");
        urlString.append(Double.toString(toLon));
        urlString.append("&ie=UTF8&0&om=0&output=kml");

        return urlString.toString();
    }
}
