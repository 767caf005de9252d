/*
 * Holds a latitude and longitude as strings, both empty until set; no numeric parsing or range
 * check happens here.
 */
package com.zalleria.Masjid.Model;

import java.io.Serializable;

public class LatLongModel implements Serializable {
	private String Lat = "";
	private String Long = "";

	public String getLat() {
		return Lat;
	}

	public String getLong() {
		return Long;
	}

	public void setLat(String Lat) {
		this.Lat = Lat;
	}

	public void setLong(String Long) {
		this.Long = Long;
	}

}
