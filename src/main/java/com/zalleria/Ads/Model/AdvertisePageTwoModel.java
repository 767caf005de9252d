/*
 * Holds the location, category and price details of a business ad as eleven public String fields,
 * each with a getter and setter. The class implements Serializable, and every field starts as
 * null. Values pass through unchanged in both directions.
 */
package com.zalleria.Ads.Model;

import java.io.Serializable;

public class AdvertisePageTwoModel implements Serializable{
	
	public String biz_adLocation;
	public String biz_category;
	public String biz_category_info;
	public String biz_city;
	public String biz_country;
	public String biz_nationality;
	/**
	 * Kept separately from biz_category, and no code here chooses between the two.
	 */
	public String biz_other_category;
	/**
	 * Price is kept as a string in whatever format the caller supplies. Nothing here parses or
	 * checks it.
	 */
	public String biz_price;
	public String biz_state;
	public String biz_sub_category;
	public String biz_zipcode;
	
	/**
	 * Each getter returns null until its setter runs or the public field is assigned directly.
	 */
	public String getBiz_adLocation() {
		return biz_adLocation;
	}
	public String getBiz_category() {
		return biz_category;
	}
	public String getBiz_category_info() {
		return biz_category_info;
	}
	public String getBiz_city() {
		return biz_city;
	}
	public String getBiz_country() {
		return biz_country;
	}
	public String getBiz_nationality() {
		return biz_nationality;
	}
	public String getBiz_other_category() {
		return biz_other_category;
	}
	public String getBiz_price() {
		return biz_price;
	}
	public String getBiz_state() {
		return biz_state;
	}
	public String getBiz_sub_category() {
		return biz_sub_category;
	}
	public String getBiz_zipcode() {
		return biz_zipcode;
	}
	public void setBiz_adLocation(String biz_adLocation) {
		this.biz_adLocation = biz_adLocation;
	}
	public void setBiz_category(String biz_category) {
		this.biz_category = biz_category;
	}
	public void setBiz_category_info(String biz_category_info) {
		this.biz_category_info = biz_category_info;
	}
	public void setBiz_city(String biz_city) {
		this.biz_city = biz_city;
	}
	public void setBiz_country(String biz_country) {
		this.biz_country = biz_country;
	}
	public void setBiz_nationality(String biz_nationality) {
		this.biz_nationality = biz_nationality;
	}
	public void setBiz_other_category(String biz_other_category) {
		this.biz_other_category = biz_other_category;
	}
	public void setBiz_price(String biz_price) {
		this.biz_price = biz_price;
	}
	public void setBiz_state(String biz_state) {
		this.biz_state = biz_state;
	}
	public void setBiz_sub_category(String biz_sub_category) {
		this.biz_sub_category = biz_sub_category;
	}
	public void setBiz_zipcode(String biz_zipcode) {
		this.biz_zipcode = biz_zipcode;
	}
	
	
}
