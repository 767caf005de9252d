/*
 * Loads the category list through XmlListLoader, pairing each CategoryId text with the
 * CategoryName text at the same position.
 */
package com.zalleria.Business.Activities;

import java.util.ArrayList;

/** The business categories (ids and names). */
public class GetCategories extends XmlListLoader {

    public GetCategories(String url) {
        super(url, "CategoryId", "CategoryName");
    }

    /**
     * Blocks the calling thread until the request ends.
     */
    public void fetchCategoriesXML() {
        fetch();
    }

    public ArrayList<String> getCategoriesId_List() {
        return ids;
    }

    public ArrayList<String> getCategoriesName_List() {
        return names;
    }
}
