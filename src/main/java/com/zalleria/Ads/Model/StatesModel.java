/*
 * Holds one state as StatesFeedParser fills it from the children of a State element (stateid,
 * statename, statecode, countrycode, selectstate). It is Serializable because the parser ships the
 * list in a Bundle.
 */
package com.zalleria.Ads.Model;

import java.io.Serializable;

/** A state of the ads form's state list (GetStateByCountryId). */
public class StatesModel implements Serializable {

	/**
	 * Fields start empty, not null, so a child missing from the feed leaves a blank string.
	 */
	private String state_id = "";
	private String state_name = "";
	private String state_code = "";
	private String country_code = "";
	private String select_state = "";

	public String getState_id() {
		return state_id;
	}

	public void setState_id(String state_id) {
		this.state_id = state_id;
	}

	public String getState_name() {
		return state_name;
	}

	public void setState_name(String state_name) {
		this.state_name = state_name;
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

	public String getSelect_state() {
		return select_state;
	}

	public void setSelect_state(String select_state) {
		this.select_state = select_state;
	}
}
