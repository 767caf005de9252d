/*
 * Holds a favourite masjid's identity, image, coordinates and place names as strings, and its
 * sponsors as a growable list.
 */
package com.zalleria.Main.Model;

import java.io.Serializable;
import java.util.ArrayList;

/** The user's favourite masjid on the home screen, with its place and its sponsors. */
public class HomeFavoriteMasjid implements Serializable {

	/**
	 * Each string starts out non-null and keeps its initial value until its setter runs; the
	 * coordinates Lat and Lang are also kept as text.
	 */
	private String BusinessID = "", BusinessTitle = "", ImageUrl = "", Lat = "", Lang = "", State = "", City = "",
			Country = "", StateCode = "", CountryCode = "";
	/**
	 * The list is created with the object, so getHomeMasjidSponsers never returns null. It returns
	 * the live list, so changes made through it or through addHomeMasjidSponser show up on this
	 * object. Serializing a masjid that has sponsors needs HomeMasjidSponsor to be Serializable
	 * too.
	 */
	private ArrayList<HomeMasjidSponsor> HomeMasjidSponsers = new ArrayList<HomeMasjidSponsor>();

	public String getBusinessID() {
		return BusinessID;
	}

	public void setBusinessID(String businessID) {
		BusinessID = businessID;
	}

	public String getBusinessTitle() {
		return BusinessTitle;
	}

	public void setBusinessTitle(String businessTitle) {
		BusinessTitle = businessTitle;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getLat() {
		return Lat;
	}

	public void setLat(String lat) {
		Lat = lat;
	}

	public String getLang() {
		return Lang;
	}

	public void setLang(String lang) {
		Lang = lang;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public String getStateCode() {
		return StateCode;
	}

	public void setStateCode(String stateCode) {
		StateCode = stateCode;
	}

	public String getCountryCode() {
		return CountryCode;
	}

	public void setCountryCode(String countryCode) {
		CountryCode = countryCode;
	}

	public ArrayList<HomeMasjidSponsor> getHomeMasjidSponsers() {
		return HomeMasjidSponsers;
	}

	public void addHomeMasjidSponser(HomeMasjidSponsor sponsor) {
		HomeMasjidSponsers.add(sponsor);
	}
}
