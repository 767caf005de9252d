/*
 * Holds a notification id and status as strings; both start as empty strings, so the getters
 * return "" rather than null until set.
 */
package com.zalleria.Masjid.Helper;

public class NotificationModel {
	private String notification_id = "";
	private String notification_status = "";

	public NotificationModel() {
	}

	/**
	 * The first argument is stored as the notification id, and setNotification_id does the same
	 * with its argument.
	 */
	public NotificationModel(String announcement_id, String notification_status) {
		this.notification_id = announcement_id;
		this.notification_status = notification_status;
	}

	public String getNotification_id() {
		return notification_id;
	}

	public String getNotification_status() {
		return notification_status;
	}

	public void setNotification_id(String announcement_id) {
		this.notification_id = announcement_id;
	}

	public void setNotification_status(String notification_status) {
		this.notification_status = notification_status;
	}
}
