/*
 * Plain serializable holder that callers fill and read through getters and setters; no method
 * checks or converts a value. Coordinates and distance are kept as text, so callers parse them
 * before use. Both category arrays have 72 slots, so slot i of RetCat and slot i of DistCat can
 * describe the same category. The two lists keep whatever order the caller gives them.
 */
package com.zalleria.TripPlanner.Model;

import com.zalleria.Business.Model.BusinessListModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A saved route: its name and distance, the two ends, the chosen POI categories with their distances,
 * the trip's points (start, points of interest, end) and the businesses of those points of interest.
 */
public class TripPlanner_Saved_Routes_Model implements Serializable {

	/**
	 * Every String field starts as "", so a model that was never filled returns empty text rather
	 * than null.
	 */
	private String RouteID = "";
	private String RouteName = "";
	private String RouteDist = "";
	/**
	 * End A's city and coordinates. Latitude and longitude are decimal text rather than numbers,
	 * and an unset one is "".
	 */
	private String PositionCityA = "";
	private String PositionLatA = "";
	private String PositionLngA = "";
	/**
	 * End B, kept the same way as end A.
	 */
	private String PositionCityB = "";
	private String PositionLatB = "";
	private String PositionLngB = "";
	/**
	 * Both arrays start with 72 slots, indexed 0 to 71. setRetCat and setDistCat store whatever
	 * array they are given, so after a set the length can differ from 72.
	 */
	private boolean[] RetCat = new boolean[72];
	private int[] DistCat = new int[72];
	/**
	 * Both lists start empty, not null.
	 */
	private ArrayList<TripPlannerPOIModel> TripPlannerPOI = new ArrayList<TripPlannerPOIModel>();
	private ArrayList<BusinessListModel> BusinessListModel = new ArrayList<BusinessListModel>();

	public String getRouteID() {
		return RouteID;
	}

	public void setRouteID(String routeID) {
		RouteID = routeID;
	}

	public String getRouteName() {
		return RouteName;
	}

	public void setRouteName(String routeName) {
		RouteName = routeName;
	}

	public String getRouteDist() {
		return RouteDist;
	}

	public void setRouteDist(String routeDist) {
		RouteDist = routeDist;
	}

	public String getPositionCityA() {
		return PositionCityA;
	}

	public void setPositionCityA(String positionCityA) {
		PositionCityA = positionCityA;
	}

	public String getPositionLatA() {
		return PositionLatA;
	}

	public void setPositionLatA(String positionLatA) {
		PositionLatA = positionLatA;
	}

	public String getPositionLngA() {
		return PositionLngA;
	}

	public void setPositionLngA(String positionLngA) {
		PositionLngA = positionLngA;
	}

	public String getPositionCityB() {
		return PositionCityB;
	}

	public void setPositionCityB(String positionCityB) {
		PositionCityB = positionCityB;
	}

	public String getPositionLatB() {
		return PositionLatB;
	}

	public void setPositionLatB(String positionLatB) {
		PositionLatB = positionLatB;
	}

	public String getPositionLngB() {
		return PositionLngB;
	}

	public void setPositionLngB(String positionLngB) {
		PositionLngB = positionLngB;
	}

	/**
	 * Returns the array itself, so changing its slots changes this model.
	 */
	public boolean[] getRetCat() {
		return RetCat;
	}

	/**
	 * Keeps the caller's array without copying it, so later changes the caller makes also show
	 * here.
	 */
	public void setRetCat(boolean[] retCat) {
		RetCat = retCat;
	}

	public int[] getDistCat() {
		return DistCat;
	}

	public void setDistCat(int[] distCat) {
		DistCat = distCat;
	}

	/**
	 * Shared the same way as the arrays: the list returned is the model's own.
	 */
	public ArrayList<TripPlannerPOIModel> getTripPlannerPOI() {
		return TripPlannerPOI;
	}

	public void setTripPlannerPOI(ArrayList<TripPlannerPOIModel> tripPlannerPOI) {
		TripPlannerPOI = tripPlannerPOI;
	}

	public ArrayList<BusinessListModel> getBusinessListModel() {
		return BusinessListModel;
	}

	public void setBusinessListModel(ArrayList<BusinessListModel> businessListModel) {
		BusinessListModel = businessListModel;
	}
}
