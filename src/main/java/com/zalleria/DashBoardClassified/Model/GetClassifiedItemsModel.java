/*
 * Holds one classified ad's text fields, each starting as an empty string, plus a photo list that
 * starts empty and has no setter. All of it is Serializable, so the whole ad can travel as an
 * Intent extra, as the detail screen does with its "model" extra.
 */
package com.zalleria.DashBoardClassified.Model;

import java.io.Serializable;
import java.util.ArrayList;

/** One classified ad with its photos. */
public class GetClassifiedItemsModel implements Serializable {

	/**
	 * The detail screen treats an empty ClassifiedId as no ad found, so a parsed ad needs a
	 * non-empty id to be shown.
	 */
	private String ClassifiedId = "";
	private String Title = "";
	private String Description = "";
	private String Price = "";
	private String PostedOn = "";
	private String Address = "";
	private String CityName = "";
	private String Phone = "";
	private String Email = "";
	/**
	 * Created once and never replaced; photos are added by mutating the list that
	 * getClassifiedImages returns.
	 */
	private ArrayList<GetClassfiedImageModel> ClassifiedImages = new ArrayList<GetClassfiedImageModel>();

	public String getClassifiedId() {
		return ClassifiedId;
	}

	public void setClassifiedId(String classifiedId) {
		ClassifiedId = classifiedId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getPostedOn() {
		return PostedOn;
	}

	public void setPostedOn(String postedOn) {
		PostedOn = postedOn;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	/**
	 * Returns the live list, not a copy, so additions made through it become part of this model.
	 */
	public ArrayList<GetClassfiedImageModel> getClassifiedImages() {
		return ClassifiedImages;
	}

}
