/*
 * Loads country ids and names through XmlListLoader; fetchCategoriesXML runs the blocking request
 * that fills both lists in reply order.
 */
package com.zalleria.Business.Activities;

import java.util.ArrayList;

/** The countries (ids and names). */
public class GetCountryData extends XmlListLoader {

    public GetCountryData(String url) {
        super(url, "CountryID", "CountryName");
    }

    public void fetchCategoriesXML() {
        fetch();
    }

    public ArrayList<String> getCountryID_List() {
        return ids;
    }

    public ArrayList<String> getCountryName_List() {
        return names;
    }
}
