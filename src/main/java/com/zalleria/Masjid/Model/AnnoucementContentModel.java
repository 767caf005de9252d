/*
 * Serializable holder for one announcement's id, title, detail, posted date and expire date, all
 * kept as the raw strings given, with no parsing or checking. No field has an initializer, so each
 * getter returns null until its setter has run. Implementing Serializable lets instances be
 * written and read through Java serialization.
 */
package com.zalleria.Masjid.Model;

import java.io.Serializable;

public class AnnoucementContentModel implements Serializable{
	private String announcementID;
	private String announcementDetail;
	private String announcementTitle;
	/**
	 * Both dates are stored exactly as passed in; no date format is enforced here.
	 */
	private String announcementPostedDate;
	private String announcementExpireDate;

	public String getAnnouncementDetail() {
		return announcementDetail;
	}

	public String getAnnouncementExpireDate() {
		return announcementExpireDate;
	}

	public String getAnnouncementID() {
		return announcementID;
	}

	public String getAnnouncementPostedDate() {
		return announcementPostedDate;
	}

	public String getAnnouncementTitle() {
		return announcementTitle;
	}

	public void setAnnouncementDetail(String announcementDetail) {
		this.announcementDetail = announcementDetail;
	}

	public void setAnnouncementExpireDate(String announcementExpireDate) {
		this.announcementExpireDate = announcementExpireDate;
	}

	public void setAnnouncementID(String announcementID) {
		this.announcementID = announcementID;
	}

	public void setAnnouncementPostedDate(String announcementPostedDate) {
		this.announcementPostedDate = announcementPostedDate;
	}

	public void setAnnouncementTitle(String announcementTitle) {
		this.announcementTitle = announcementTitle;
	}
}
