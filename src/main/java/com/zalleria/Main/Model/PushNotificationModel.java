/*
 * Serializable record of one push notification: its id, name, text, date and group id, all kept as
 * strings.
 */
package com.zalleria.Main.Model;

import java.io.Serializable;

public class PushNotificationModel implements Serializable {
	/**
	 * Every field starts as the string "0", so a getter called before its setter returns "0"
	 * rather than null.
	 */
	private String iID = "0", iName = "0", iNotification = "0";
	private String iDate = "0";
	private String iGroupID = "0";


	public String getDate() {
		return iDate;
	}

	public String getGroupID() {
		return iGroupID;
	}

	public String getID() {
		return iID;
	}

	public String getName() {
		return iName;
	}

	public String getNotification() {
		return iNotification;
	}

	public void setDate(String date) {
		iDate = date;
	}

	public void setGroupID(String groupID) {
		this.iGroupID = groupID;
	}

	public void setID(String id) {
		iID = id;
	}

	public void setName(String name) {
		iName = name;
	}

	public void setNotification (String Notification) {
		iNotification = Notification;
	}
}
