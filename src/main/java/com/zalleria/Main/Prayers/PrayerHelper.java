/*
 * Mutable holder for one prayer entry: id, name, time, AM/PM marker, display time and notification
 * text, each with a plain getter and setter. It can be built empty and filled through setters, or
 * built from id, name and time.
 */
package com.zalleria.Main.Prayers;

public class PrayerHelper {
	private String prayerId;
	private String prayerName;
	private String prayerTime;
	private String prayerAmPm;
	private String prayerDisplayTime;
	private String prayerNotification;
	private boolean selected;
	int _id;

	public String getPrayerAmPm() {
		return prayerAmPm;
	}

	public String getPrayerDisplayTime() {
		return prayerDisplayTime;
	}

	public String getPrayerId() {
		return prayerId;
	}

	public String getPrayerName() {
		return prayerName;
	}

	public String getPrayerNotification() {
		return prayerNotification;
	}

	public String getPrayerTime() {
		return prayerTime;
	}

	public void setPrayerAmPm(String prayerAmPm) {

		this.prayerAmPm = prayerAmPm;
	}

	public void setPrayerDisplayTime(String prayerDisplayTime) {
		this.prayerDisplayTime = prayerDisplayTime;
	}

	public void setPrayerId(String prayerId) {
		this.prayerId = prayerId;
	}

	public void setPrayerName(String prayerName) {
		this.prayerName = prayerName;
	}

	public void setPrayerNotification(String prayerNotification) {
		this.prayerNotification = prayerNotification;
	}

	/**
	 * Leaves every field at its default (null strings, false, 0), so callers fill the values
	 * through the setters.
	 */
	public PrayerHelper() {

	}

	/**
	 * Sets only id, name and time. The AM/PM, display time and notification fields stay null until
	 * they are set.
	 */
	public PrayerHelper(String id, String name, String prayertime) {
		super();
		this.prayerId = id;
		this.prayerName = name;
		this.prayerTime = prayertime;
	}

	public void setPrayerTime(String prayerTime) {

		this.prayerTime = prayerTime;
	}

}
