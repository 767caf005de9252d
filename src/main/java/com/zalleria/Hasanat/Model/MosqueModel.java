package com.zalleria.Hasanat.Model;

import java.io.Serializable;

/** An organization's mosque record; its DonationURL is the organization's donation page. */
public class MosqueModel implements Serializable {

	private String MosqueId = "";
	private String MosqueImam = "";
	private String MosqueDemographic = "";
	private String MosqueDenomination = "";
	private String MosqueLanguages = "";
	private String PrayerType = "";
	private String MerchentId = "";
	private String DonationURL = "";
	private String PrayerUrl = "";

	public void setMosqueId(String MosqueId) {
		this.MosqueId = MosqueId;
	}

	public void setMosqueImam(String MosqueImam) {
		this.MosqueImam = MosqueImam;
	}

	public void setMosqueDemographic(String MosqueDemographic) {
		this.MosqueDemographic = MosqueDemographic;
	}

	public void setMosqueDenomination(String MosqueDenomination) {
		this.MosqueDenomination = MosqueDenomination;
	}

	public void setMosqueLanguages(String MosqueLanguages) {
		this.MosqueLanguages = MosqueLanguages;
	}

	public void setPrayerType(String PrayerType) {
		this.PrayerType = PrayerType;
	}

	public void setMerchentId(String MerchentId) {
		this.MerchentId = MerchentId;
	}

	public String getDonationURL() {
		return DonationURL;
	}

	public void setDonationURL(String DonationURL) {
		this.DonationURL = DonationURL;
	}

	public void setPrayerUrl(String PrayerUrl) {
		this.PrayerUrl = PrayerUrl;
	}
}
