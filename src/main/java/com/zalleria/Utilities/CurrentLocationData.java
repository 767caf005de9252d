package com.zalleria.Utilities;

/**
 * The location the lists are made for: the device's or a searched place. Coordinates are
 * decimal text, "0" until a location is known.
 */
public class CurrentLocationData {

    public static String LATITUDE = "0";
    public static String LONGITUDE = "0";
    public static String LATITUDE_DUMP = "0";
    public static String LONGITUDE_DUMP = "0";

    public static String CURRENT_CITY = "";
    public static String CURRENT_CITY_DUMP = "";
    public static String CURRENT_STATE = "";
    public static String CURRENT_STATE_SHORT_NAME = "";
    public static String CURRENT_COUNTRY = "";
    public static String CURRENT_COUNTRY_SHORT_NAME = "";
    public static String ADDRESS_LINE = "";

    /** "City, ST" of the location now and of the one before. */
    public static String LOCATION_NEW = "";
    public static String LOCATION_OLD = "";

    /** True when the location is the device's own. */
    public static boolean IS_CURRENT_LOCATION = false;

    /** True once a location is known. */
    public static boolean GET_LOCATION = false;

    public static boolean CURRENT_LOCATION_FOUND = false;
}
