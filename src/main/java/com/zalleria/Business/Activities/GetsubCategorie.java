/*
 * Loads sub-category ids and names through XmlListLoader from the Sub_CategoryId and
 * Sub_CategoryName tags, trimmed and kept in reply order.
 */
package com.zalleria.Business.Activities;

import java.util.ArrayList;

/** The sub-categories of a category (ids and names). */
public class GetsubCategorie extends XmlListLoader {

    public GetsubCategorie(String url) {
        super(url, "Sub_CategoryId", "Sub_CategoryName");
    }

    public void fetchSubCategoriesXML() {
        fetch();
    }

    /**
     * Returns the loader's own list, not a copy.
     */
    public ArrayList<String> getSubCategoriesId_List() {
        return ids;
    }

    public ArrayList<String> getSubCategoriesName_List() {
        return names;
    }
}
