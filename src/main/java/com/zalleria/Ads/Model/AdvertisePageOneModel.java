/*
 * Holds an advertiser's business and contact details, including name, address, phone, fax, emails,
 * a logo and several image strings. Every field is a public String with a matching getter and
 * setter. Because the fields are public, callers can also read or assign them directly, which
 * bypasses the setters. The class implements Serializable and all its fields are strings, so an
 * instance serializes without custom handling. Only the setters for BusinessImage4 and
 * BusinessImage5 do more than store a value: they also log it.
 */
package com.zalleria.Ads.Model;

import android.util.Log;

import java.io.Serializable;

public class AdvertisePageOneModel  implements Serializable{
	
	
	public String BusinessAddresss;
	public String BusinessConfirmationEmail;
	public String BusinessEmail;
	public String BusinessFax;
	/**
	 * Each image field is set and read on its own. No code here ties BusinessImage44 to
	 * BusinessImage4 or BusinessImage55 to BusinessImage5.
	 */
	public String BusinessImage1;
	public String BusinessImage2;
	public String BusinessImage3;
	public String BusinessImage4;
	public String BusinessImage44;
	public String BusinessImage5;
	public String BusinessImage55;
	public String BusinessLogo;
	public String BusinessName;
	public String BusinessPhone;
	public String FirstName;
	public String LastName;
	
	
	
	/**
	 * No field has an initializer, so each getter returns null for any field that was never
	 * assigned.
	 */
	public String getBusinessAddresss() {
		return BusinessAddresss;
	}
	public String getBusinessConfirmationEmail() {
		return BusinessConfirmationEmail;
	}
	public String getBusinessEmail() {
		return BusinessEmail;
	}
	public String getBusinessFax() {
		return BusinessFax;
	}
	public String getBusinessImage1() {
		return BusinessImage1;
	}
	public String getBusinessImage2() {
		return BusinessImage2;
	}
	public String getBusinessImage3() {
		return BusinessImage3;
	}
	public String getBusinessImage4() {
		return BusinessImage4;
	}
	public String getBusinessImage44() {
		return BusinessImage44;
	}
	public String getBusinessImage5() {
		return BusinessImage5;
	}
	public String getBusinessImage55() {
		return BusinessImage55;
	}
	public String getBusinessLogo() {
		return BusinessLogo;
	}
	public String getBusinessName() {
		return BusinessName;
	}
	public String getBusinessPhone() {
		return BusinessPhone;
	}
	public String getFirstName() {
		return FirstName;
	}
	public String getLastName() {
		return LastName;
	}
	/**
	 * Setters store the argument exactly as given, with no trimming, format check or null check.
	 */
	public void setBusinessAddresss(String businessAddresss) {
		BusinessAddresss = businessAddresss;
	}
	public void setBusinessConfirmationEmail(String businessConfirmationEmail) {
		BusinessConfirmationEmail = businessConfirmationEmail;
	}
	public void setBusinessEmail(String businessEmail) {
		BusinessEmail = businessEmail;
	}
	public void setBusinessFax(String businessFax) {
		BusinessFax = businessFax;
	}
	public void setBusinessImage1(String businessImage1) {
		BusinessImage1 = businessImage1;
	}
	public void setBusinessImage2(String businessImage2) {
		BusinessImage2 = businessImage2;
	}
	public void setBusinessImage3(String businessImage3) {
		BusinessImage3 = businessImage3;
	}
	public void setBusinessImage4(String businessImage4) {
		// Logs before storing. Joining to an empty string turns a null argument into the text
		// "null" in the log instead of throwing.
		Log.e("Adv-model4", ""+businessImage4);
		BusinessImage4 = businessImage4;
	}
	public void setBusinessImage44(String businessImage44) {
		BusinessImage44 = businessImage44;
	}
	public void setBusinessImage5(String businessImage5) {
		// Logs the same way as setBusinessImage4, under its own tag.
		Log.e("Adv-model5", ""+businessImage5);
		BusinessImage5 = businessImage5;
	}
	public void setBusinessImage55(String businessImage55) {
		BusinessImage55 = businessImage55;
	}
	public void setBusinessLogo(String businessLogo) {
		BusinessLogo = businessLogo;
	}
	public void setBusinessName(String businessName) {
		BusinessName = businessName;
	}
	public void setBusinessPhone(String businessPhone) {
		BusinessPhone = businessPhone;
	}
	public void setFirstName(String firstName) {
		FirstName = firstName;
	}
	public void setLastName(String lastName) {
		LastName = lastName;
	}
		
	
	

}
