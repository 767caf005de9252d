/*
 * Serializable record of a favorited announcement, identified by business id, group id and
 * announcement name.
 */
package com.zalleria.Masjid.Model;

import java.io.Serializable;

public class FavoriteAnnoucement implements Serializable {

	/**
	 * Each field defaults to a single space rather than empty or null, so an unset value is still
	 * a non-empty string.
	 */
	private String BusinessID = " ";
	private String GroupID = " ";
	private String AnnouncementName = " ";

	public String getAnnouncementName() {
		return AnnouncementName;
	}

	public String getBusinessID() {
		return BusinessID;
	}

	public String getGroupID() {
		return GroupID;
	}
	
	public void setAnnouncementName(String AnnouncementName) {
		this.AnnouncementName = AnnouncementName;
	}
	
	public void setBusinessID(String BusinessID) {
		this.BusinessID = BusinessID;
	}
	
	public void setGroupID(String GroupID) {
		this.GroupID = GroupID;
	}

}
