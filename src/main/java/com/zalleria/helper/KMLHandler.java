/*
 * Fills a road model from SAX callbacks. characters gathers text and endElement reads it.
 * isPlacemark and isRoute tell whether the current placemark is a plain point or the one holding a
 * LineString. Point placemarks are collected in document order and the LineString's coordinates
 * become the route. endDocument copies the points into the road, so the road is complete only
 * after parsing ends. Runtime failures from bad numbers or short tuples surface as SAXException.
 */
package com.zalleria.helper;

import com.zalleria.TripPlanner.Activities.TripPlannerPointsModel;
import com.zalleria.TripPlanner.Activities.TripPlannerRoadModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * SAX handler for a KML directions reply: the document's name, one point for each placemark with
 * a Point, and the route from the placemark with a LineString, whose description is the road's
 * description (the distance). KML writes coordinates longitude first.
 */
public class KMLHandler extends DefaultHandler {

    TripPlannerRoadModel mRoad = new TripPlannerRoadModel();
    private final ArrayList<TripPlannerPointsModel> mPoints = new ArrayList<TripPlannerPointsModel>();
    private TripPlannerPointsModel mPoint;
    private boolean isPlacemark, isRoute;
    private final StringBuilder mText = new StringBuilder();

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Clearing at each start keeps a parent's text before a child from mixing into the child's
        // value.
        mText.setLength(0);
        if (qName.equalsIgnoreCase("Placemark")) {
            isPlacemark = true;
            mPoint = new TripPlannerPointsModel();
        } else if (qName.equalsIgnoreCase("LineString")) {
            isRoute = true;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        mText.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        try {
            end(qName);
        } catch (RuntimeException e) {
            // A NumberFormatException or ArrayIndexOutOfBoundsException from malformed coordinates
            // reaches the parser's caller as a SAXException.
            throw new SAXException(e);
        }
    }

    private void end(String qName) {
        String text = mText.toString().trim();
        if (qName.equalsIgnoreCase("name")) {
            if (isPlacemark) {
                mPoint.mName = text;
            } else {
                // A name outside any placemark, such as the document's own name, becomes the
                // road's name.
                mRoad.mName = text;
            }
        } else if (qName.equalsIgnoreCase("description") && isPlacemark) {
            mPoint.mDescription = text;
        } else if (qName.equalsIgnoreCase("coordinates") && isPlacemark) {
            // Tuples are separated by whitespace, and each tuple is "lng,lat" with an optional
            // altitude after it.
            String[] pairs = text.split("\\s+");
            if (isRoute) {
                mRoad.mRoute = new double[pairs.length][];
                for (int i = 0; i < pairs.length; i++) {
                    String[] lngLat = pairs[i].split(",");
                    // Stored latitude first. Example: "-87.6,41.8,0" becomes {41.8, -87.6}, and
                    // the altitude is ignored.
                    mRoad.mRoute[i] = new double[] {Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0])};
                }
            } else {
                // Only the first tuple counts for a point placemark.
                String[] lngLat = pairs[0].split(",");
                mPoint.mLongitude = Double.parseDouble(lngLat[0]);
                mPoint.mLatitude = Double.parseDouble(lngLat[1]);
            }
        } else if (qName.equalsIgnoreCase("Placemark")) {
            // The route placemark is not added as a point. Its description, read before the
            // placemark ended, becomes the road's description.
            if (isRoute) {
                mRoad.mDescription = mPoint.mDescription;
            } else {
                mPoints.add(mPoint);
            }
            // Both flags are reset, so the next placemark is a point unless it opens a LineString.
            isPlacemark = false;
            isRoute = false;
        }
        mText.setLength(0);
    }

    @Override
    public void endDocument() {
        // Runs once, after the last placemark, so the array holds every collected point.
        mRoad.mPoints = mPoints.toArray(new TripPlannerPointsModel[mPoints.size()]);
    }
}
