/*
 * Holds one search key string, starting empty, behind a getter and setter so it can be passed
 * around as Serializable.
 */
package com.zalleria.Main.Model;

import java.io.Serializable;

/**
 * SearchKey Model (Getter and Setter)
 *
 */
public class GetSearchKeyModel implements Serializable {

    private String SearchKey = "";

    public String getSearchKey() {
        return SearchKey;
    }

    public void setSearchKey(String search_Key) {
        SearchKey = search_Key;
    }
}
