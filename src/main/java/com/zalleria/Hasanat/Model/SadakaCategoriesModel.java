package com.zalleria.Hasanat.Model;

import java.io.Serializable;

/** A cause of the "Choose a Cause" grid: its name, the page that takes the donation, its icon. */
public class SadakaCategoriesModel implements Serializable {

	private String SDisplay = "";
	private String SValue = "";
	private String SIcon = "";

	public String getSDisplay() {
		return SDisplay;
	}

	public void setSDisplay(String sDisplay) {
		SDisplay = sDisplay;
	}

	public String getSValue() {
		return SValue;
	}

	public void setSValue(String sValue) {
		SValue = sValue;
	}

	public String getSIcon() {
		return SIcon;
	}

	public void setSIcon(String sIcon) {
		SIcon = sIcon;
	}
}
