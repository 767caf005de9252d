/*
 * Holds one map point's name, description, icon URL and coordinates in public fields.
 */
package com.zalleria.TripPlanner.Activities;

public class TripPlannerPointsModel {
    
    public String mName;
    public String mDescription;
    public String mIconUrl;
    public double mLatitude;
    public double mLongitude;
}
