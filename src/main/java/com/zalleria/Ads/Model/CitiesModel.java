/*
 * Holds one city as CitiesFeedParser fills it from the children of a City element, one setter per
 * child tag. It is Serializable because the parser's list of these travels in a Message Bundle
 * under "citiesFeeds".
 */
package com.zalleria.Ads.Model;

import java.io.Serializable;

/** A city of the ads form's city list (cities by state). */
public class CitiesModel implements Serializable {

	/**
	 * Every field starts empty rather than null, so a City element with a missing child still
	 * gives a usable string. Latitude and longitude stay text, exactly as read from the feed.
	 */
	private String city_id = "";
	private String city_name = "";
	private String state_code = "";
	private String country_code = "";
	private String latitude = "";
	private String longitude = "";

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getState_code() {
		return state_code;
	}

	public void setState_code(String state_code) {
		this.state_code = state_code;
	}

	public String getCountry_code() {
		return country_code;
	}

	public void setCountry_code(String country_code) {
		this.country_code = country_code;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
