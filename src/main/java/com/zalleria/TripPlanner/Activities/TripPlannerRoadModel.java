package com.zalleria.TripPlanner.Activities;

/**
 * A route read from a KML directions reply: its name, its description (the distance text), the
 * placemarks along it and the line's coordinates as {latitude, longitude} pairs.
 */
public class TripPlannerRoadModel {

    public String mName;
    public String mDescription;
    public TripPlannerPointsModel[] mPoints = new TripPlannerPointsModel[] {};
    public double[][] mRoute = new double[][] {};
}
