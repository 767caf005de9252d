/*
 * Stores iqamah and Jumaa times as HH:MM text, plus calculation-method and juristic-method strings
 * passed through unchanged. Each time setter inserts a colon after the first two characters of its
 * input and skips empty input. The getters return the stored text without further work. The fields
 * are public, so they can also be written directly, which bypasses the colon formatting.
 */
package com.zalleria.Masjid.Model;

import java.io.Serializable;

public class MasjidIqamahModel implements Serializable{
	
	/**
	 * All fields start as empty strings, and a time field stays empty if its setter only ever
	 * receives empty input.
	 */
	public String iCalMethod = "";
	public String iJuresticMethod = "";
	
	public String iFajrIqamah = "";
	public String iDuhrIqamah = "";
	public String iAsrIqamah = "";
	public String iMagribIqamah = "";
	public String iIshaIqamah = "";
	public String iJumaa = "";
	public String iJumaa2 = "";
	
	public void setiJumaa2(String pString) {
		
		// Empty input leaves the previous value in place; input of length one throws
		// StringIndexOutOfBoundsException, and null throws NullPointerException.
		if (pString.length() > 0) {
			String first = pString.substring(0, 2);
			// substring(2) keeps everything after the hour, e.g. "1330" becomes "13:30", "130"
			// becomes "13:0", and "13" becomes "13:".
			String second = pString.substring(2);

			this.iJumaa2 = first + ":" + second;
		}
	}
	
	/**
	 * Uses the same split and empty-input rule as setiJumaa2, as do the other iqamah setters
	 * below.
	 */
	public void setFajrIqamah(String pString)
	{
		if(pString.length() > 0)
		{
			String first = pString.substring(0, 2);
			String second = pString.substring(2);
			
			this.iFajrIqamah = first+":"+second;
		}
	}
	
	public void setDuhrIqamah(String pString)
	{
		if(pString.length() > 0)
		{
			String first = pString.substring(0, 2);
			String second = pString.substring(2);
			
			this.iDuhrIqamah = first+":"+second;
		}
	}
	
	public void setAsrIqamah(String pString)
	{
		if(pString.length() > 0)
		{
			String first = pString.substring(0, 2);
			String second = pString.substring(2);
			
			this.iAsrIqamah = first+":"+second;
		}
	}
	
	public void setMagribIqamah(String pString)
	{
		if(pString.length() > 0)
		{
			String first = pString.substring(0, 2);
			String second = pString.substring(2);
			
			this.iMagribIqamah = first+":"+second;
		}
	}
	
	public void setIshaIqamah(String pString)
	{
		if(pString.length() > 0)
		{
			String first = pString.substring(0, 2);
			String second = pString.substring(2);
			
			this.iIshaIqamah = first+":"+second;
		}
	}
	
	public void setJumaa(String pString)
	{
		if(pString.length() > 0)
		{
			String first = pString.substring(0, 2);
			String second = pString.substring(2);
			
			this.iJumaa = first+":"+second;
		}
		
	}

	public String getAsrIqamah() {
		return iAsrIqamah;
	}

	public String getCalMethod() {
		return iCalMethod;
	}

	public String getDuhrIqamah() {
		return iDuhrIqamah;
	}

	public String getFajrIqamah() {
		return iFajrIqamah;
	}

	public String getIshaIqamah() {
		return iIshaIqamah;
	}

	public String getJumaa() {
		return iJumaa;
	}

	public String getJuresticMethod() {
		return iJuresticMethod;
	}

	public String getMagribIqamah() {
		return iMagribIqamah;
	}
	
	public String getiJumaa2() {
		return iJumaa2;
	}

	public void setCalMethod(String iCalMethod) {
		this.iCalMethod = iCalMethod;
	}

	public void setJuresticMethod(String iJuresticMethod) {
		this.iJuresticMethod = iJuresticMethod;
	}
	
}
