/*
 * Holds one country's id, name and code as serializable strings, with plain getters and setters.
 */
package com.zalleria.Ads.Model;

import java.io.Serializable;

public class CountriesModel  implements Serializable{

	/**
	 * All three fields start as a single space, not empty or null, so an unset field reads back as
	 * " ".
	 */
	private String CountryID = " ";
	
	private String CountryName = " ";


	private String CountryCode = " ";

	public CountriesModel() {
		
	
		
	}

	public String getCountryCode() {
		return CountryCode;
	}
	public String getCountryID() {
		return CountryID;
	}

	
	
	
	public String getCountryName() {
		return CountryName;
	}

	
	

	public void setCountryCode(String countryCode) {
		CountryCode = countryCode;
	}
	public void setCountryID(String countryID) {
		CountryID = countryID;
	}


	public void setCountryName(String countryName) {
		CountryName = countryName;
	}

	
	

}
