/*
 * Holds the advertisement upload endpoint and the string keys naming the advertisement form
 * fields: location and contact fields, then payment fields, then image file fields. Every member
 * is static and there is no behaviour, so callers read the values by name without an instance.
 */
package com.zalleria.Ads.Activities;

public class AppConfig {
	/**
	 * Unlike the keys below, this is not final, so any code can reassign the endpoint at runtime.
	 */
	public static String URL_Advertisement = "https://adsportal.example/AddAdvLogo.ashx";
	
	public static final String hdcatlist="hdcatlist";
	
	// Advertise Form list
    public static final String ddlcountries = "ddlcountries";
    public static final String ddlCities = "ddlCities";
	public static final String ddlStates = "ddlStates";
	public static final String txtfax = "txtfax";
	public static final String txtphone = "txtphone";
	public static final String txtzip = "txtzip";
	public static final String txtAddress1 = "txtAddress1";
	public static final String txtBtitle = "txtBtitle";
	public static final String txtlast = "txtlast";
	public static final String txtfirst = "txtfirst";
	public static final String txtBusinessEmail = "txtBusinessEmail";
	public static final String txtBillingAddress = "txtBillingAddress";
	public static final String txtBillingAddress2 = "txtBillingAddress2";
	public static final String txtCustomCat = "txtCustomCat";
	/**
	 * The constant name and its value differ in capitalisation; only the value is seen wherever
	 * the key is used.
	 */
	public static final String DDLSalePerson = "ddlSalePerson";
	
	public static final String txtPrice = "txtPrice";
	public static final String txtccType = "txtccType";
	public static final String txtholderName = "txtholderName";
	public static final String txtccNumber = "txtccNumber";
	public static final String txtCvv = "txtCvv";
	public static final String txtDate = "txtDate";
	public static final String ddlPayment = "ddlPayment";
	
	/**
	 * The six file keys name one logo slot and five picture slots.
	 */
	public static final String LogoFile = "LogoFile";
	public static final String Pic1File = "Pic1File";
	public static final String Pic2File = "Pic2File";
	public static final String Pic3File = "Pic3File";
	public static final String Pic4File = "Pic4File";
	public static final String Pic5File = "Pic5File";

}
