/*
 * Holds one prayer entry: its name, its time as text and whether an alarm is set for it. The
 * no-argument constructor starts with the alarm off and both strings empty. The fields are public,
 * so the accessors and direct access change the same values.
 */
package com.zalleria.Qiblah.Activites;

public class TimeVariables {

	public boolean ALARM;
	public String NAMAZ_NAME;
	public String NAMAZ_TIME;

	public TimeVariables() {
		ALARM = false;
		NAMAZ_NAME = "";
		NAMAZ_TIME = "";
	}

	public TimeVariables(boolean ALARM, String NAMAZ_NAME, String NAMAZ_TIME) {
		this.ALARM = ALARM;
		this.NAMAZ_NAME = NAMAZ_NAME;
		this.NAMAZ_TIME = NAMAZ_TIME;
	}

	public String getNAMAZ_NAME() {
		return NAMAZ_NAME;
	}

	public String getNAMAZ_TIME() {
		return NAMAZ_TIME;
	}

	public boolean isALARM() {
		return ALARM;
	}

	public void setALARM(boolean ALARM) {
		this.ALARM = ALARM;
	}

	public void setNAMAZ_NAME(String NAMAZ_NAME) {
		this.NAMAZ_NAME = NAMAZ_NAME;
	}

	public void setNAMAZ_TIME(String NAMAZ_TIME) {
		this.NAMAZ_TIME = NAMAZ_TIME;
	}

}
