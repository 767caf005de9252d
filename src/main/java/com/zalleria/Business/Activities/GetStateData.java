/*
 * Loads state ids and names through XmlListLoader; after fetchstateXML returns, the two lists hold
 * the StateID and StateName texts in reply order.
 */
package com.zalleria.Business.Activities;

import java.util.ArrayList;

/** The states of a country (ids and names). */
public class GetStateData extends XmlListLoader {

    public GetStateData(String url) {
        super(url, "StateID", "StateName");
    }

    public void fetchstateXML() {
        fetch();
    }

    public ArrayList<String> getStateID_List() {
        return ids;
    }

    public ArrayList<String> getStateName_List() {
        return names;
    }
}
