/*
 * Loads city ids and names through XmlListLoader, matching CityID and CityName tags
 * case-insensitively into two lists paired by position.
 */
package com.zalleria.Business.Activities;

import java.util.ArrayList;

/** The cities of a state (ids and names). */
public class GetCity extends XmlListLoader {

    public GetCity(String url) {
        super(url, "CityID", "CityName");
    }

    public void fetchCityXML() {
        fetch();
    }

    public ArrayList<String> getCityID_List() {
        return ids;
    }

    public ArrayList<String> getCityName_List() {
        return names;
    }
}
