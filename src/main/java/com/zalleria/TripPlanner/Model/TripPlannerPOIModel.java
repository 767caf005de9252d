package com.zalleria.TripPlanner.Model;

import java.io.Serializable;

/**
 * One point of a trip: the start or end place (type "c") or a point of interest (type "t", of the
 * kind getItemType names). Category "main" puts a point on the route; "sub" shows it only as a
 * suggestion near the route. A middle city is a stop the user added, dropped rather than demoted.
 */
public class TripPlannerPOIModel implements Serializable {

    private String CityName = "";
    private String Title = "";
    private String Description = "";
    private String Adress = "";
    private double Lat;
    private double Lng;
    private String Category = "";
    private String Type = "";
    private String ItemType = "";
    private String BusinessId = "";
    private String BusinessTitle = "";
    private boolean Middlecity;

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getAdress() {
        return Adress;
    }

    public void setAdress(String adress) {
        Adress = adress;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getItemType() {
        return ItemType;
    }

    public void setItemType(String itemType) {
        ItemType = itemType;
    }

    public String getBusinessId() {
        return BusinessId;
    }

    public void setBusinessId(String businessId) {
        BusinessId = businessId;
    }

    public String getBusinessTitle() {
        return BusinessTitle;
    }

    public void setBusinessTitle(String businessTitle) {
        BusinessTitle = businessTitle;
    }

    public boolean isMiddlecity() {
        return Middlecity;
    }

}
