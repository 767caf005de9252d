/*
 * Extends the business record with five string fields for the deal. RecordListParser fills the
 * inherited fields and these ones from one Deal element by matching tag names to public setters. A
 * deal row or detail can then read the business's address and distance from the same object.
 */
package com.zalleria.Dashboard.Model;

/** A deal of a business: the business's record with the deal's own fields. */
public class GetDealsInfoModel extends BusinessDetailsByIdModel {

	/**
	 * Fields default to "", so tags the feed omits read as empty text.
	 */
	private String DealId = "";
	private String DealTitle = "";
	private String DealDescription = "";
	private String DealDiscount = "";
	private String DealOriginalPrice = "";

	public String getDealId() {
		return DealId;
	}

	public void setDealId(String DealId) {
		this.DealId = DealId;
	}

	public String getDealTitle() {
		return DealTitle;
	}

	public void setDealTitle(String DealTitle) {
		this.DealTitle = DealTitle;
	}

	public String getDealDescription() {
		return DealDescription;
	}

	public void setDealDescription(String DealDescription) {
		this.DealDescription = DealDescription;
	}

	public String getDealDiscount() {
		return DealDiscount;
	}

	public void setDealDiscount(String DealDiscount) {
		this.DealDiscount = DealDiscount;
	}

	public String getDealOriginalPrice() {
		return DealOriginalPrice;
	}

	public void setDealOriginalPrice(String DealOriginalPrice) {
		this.DealOriginalPrice = DealOriginalPrice;
	}
}
