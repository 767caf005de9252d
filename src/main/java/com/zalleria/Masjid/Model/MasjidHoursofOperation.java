/*
 * Keeps a weekly schedule: two time strings per day in the _S and _C fields, plus a closed flag
 * per day, and builds a display string for each day on demand. The time setters turn four-digit
 * inputs into HH:MM text. Each day getter then joins that day's _S and _C values with " - ", or
 * returns "Closed" when the day's flag is true. It stores the result in the plain day field before
 * returning it. Setters and getters can be called in any order, because each getter rebuilds its
 * text on every call.
 */
package com.zalleria.Masjid.Model;

import java.io.Serializable;

public class MasjidHoursofOperation implements Serializable{
	/**
	 * The plain day fields are overwritten by the matching getter, so any value assigned to them
	 * directly is lost on the next get.
	 */
	public String SUNDAY = " - ";
	
	public String MONDAY = " - ";
	public String TUSEDAY = " - ";
	public String WEDNSDAY = " - ";
	public String THRUSDAY = " - ";
	public String FRIDAY = " - ";
	public String SATURDAY = " - ";
	
	/**
	 * Until set, a day's _S and _C fields hold " - ", so an open day whose times were never set
	 * reads " -  -  - ".
	 */
	public String SUNDAY_S = " - ";
	public String SUNDAY_C = " - ";
	
	public String MONDAY_S = " - ";
	public String MONDAY_C = " - ";
	
	public String TUSEDAY_S = " - ";
	public String TUSEDAY_C = " - ";
	
	public String WEDNSDAY_S = " - ";
	public String WEDNSDAY_C = " - ";
	
	public String THRUSDAY_S = " - ";
	public String THRUSDAY_C = " - ";
	
	public String FRIDAY_S = " - ";
	public String FRIDAY_C = " - ";
	
	public String SATURDAY_S = " - ";
	public String SATURDAY_C = " - ";
	
	/**
	 * Every closed flag defaults to false, so each day reads as open until its closed setter is
	 * called.
	 */
	public boolean SUNDAY_CLOSED = false;
	public boolean MONDAY_CLOSED = false;
	public boolean TUSEDAY_CLOSED = false;
	public boolean WEDNSDAY_CLOSED = false;
	public boolean THRUSDAY_CLOSED = false;
	public boolean FRIDAY_CLOSED = false;
	public boolean SATURDAY_CLOSED = false;
	
	public void setSunS(String p)
	{
		SUNDAY_S = p;
		// Keeps characters 0-1 and 2-3 with a colon between them, e.g. "0930" becomes "09:30" and
		// "093015" also becomes "09:30". Input shorter than four characters throws
		// StringIndexOutOfBoundsException, and null throws NullPointerException. In both cases the
		// field is left holding the raw p, because p is assigned before the split.
		SUNDAY_S = SUNDAY_S.subSequence(0, 2) + ":" + SUNDAY_S.subSequence(2, 4);
	}
	
	public void setSunC(String p)
	{
		SUNDAY_C = p;
		// Uses the same four-character split as setSunS; the setters for the other days follow
		// this pattern.
		SUNDAY_C = SUNDAY_C.subSequence(0, 2) +":"+ SUNDAY_C.subSequence(2, 4);
	}
	
	
	public void setMonS(String p)
	{
		MONDAY_S = p;
		MONDAY_S = MONDAY_S.subSequence(0, 2) + ":" + MONDAY_S.subSequence(2, 4);
	}
	
	public void setMonC(String p)
	{
		MONDAY_C = p;
		MONDAY_C = MONDAY_C.subSequence(0, 2) +":"+ MONDAY_C.subSequence(2, 4);
	}
	
	public void setTuesS(String p)
	{
		TUSEDAY_S = p;
		TUSEDAY_S = TUSEDAY_S.subSequence(0, 2) + ":" + TUSEDAY_S.subSequence(2, 4);
	}
	
	public void setTuesC(String p)
	{
		TUSEDAY_C = p;
		TUSEDAY_C = TUSEDAY_C.subSequence(0, 2) +":"+ TUSEDAY_C.subSequence(2, 4);
	}
	
	public void setWedS(String p)
	{
		WEDNSDAY_S = p;
		WEDNSDAY_S = WEDNSDAY_S.subSequence(0, 2) + ":" + WEDNSDAY_S.subSequence(2, 4);
	}
	
	public void setWedC(String p)
	{
		WEDNSDAY_C = p;
		WEDNSDAY_C = WEDNSDAY_C.subSequence(0, 2) +":"+ WEDNSDAY_C.subSequence(2, 4);
	}
	
	public void setThrusS(String p)
	{
		THRUSDAY_S = p;
		THRUSDAY_S = THRUSDAY_S.subSequence(0, 2) + ":" + THRUSDAY_S.subSequence(2, 4);
	}
	
	public void setThrusC(String p)
	{
		THRUSDAY_C = p;
		THRUSDAY_C = THRUSDAY_C.subSequence(0, 2) +":"+ THRUSDAY_C.subSequence(2, 4);
	}
	
	public void setFriS(String p)
	{
		FRIDAY_S = p;
		FRIDAY_S = FRIDAY_S.subSequence(0, 2) + ":" + FRIDAY_S.subSequence(2, 4);
	}
	
	public void setFriC(String p)
	{
		FRIDAY_C = p;
		FRIDAY_C = FRIDAY_C.subSequence(0, 2) +":"+ FRIDAY_C.subSequence(2, 4);
	}
	
	public void setSatS(String p)
	{
		SATURDAY_S = p;
		SATURDAY_S = SATURDAY_S.subSequence(0, 2) + ":" + SATURDAY_S.subSequence(2, 4);
	}
	
	public void setSatC(String p)
	{
		SATURDAY_C = p;
		SATURDAY_C = SATURDAY_C.subSequence(0, 2) +":"+ SATURDAY_C.subSequence(2, 4);
	}
	
	public String getSun()
	{
		if(SUNDAY_CLOSED)
		{
			// The closed flag takes priority over any stored times.
			SUNDAY = "Closed";
		}
		else{
			// E.g. SUNDAY_S "09:30" and SUNDAY_C "17:00" give "09:30 - 17:00".
			SUNDAY  = SUNDAY_S +" - "+SUNDAY_C;
		}
		return SUNDAY;
	}
	
	public String getMon()
	{
		if(MONDAY_CLOSED)
		{
			MONDAY = "Closed";
		}
		else{
			MONDAY  = MONDAY_S +" - "+MONDAY_C;
		}
		return MONDAY;
	}
	
	public String getTues()
	{
		if(TUSEDAY_CLOSED)
		{
			TUSEDAY = "Closed";
		}
		else{
			TUSEDAY  = TUSEDAY_S +" - "+TUSEDAY_C;
		}
		return TUSEDAY;
	}
	
	public String getWed()
	{
		if(WEDNSDAY_CLOSED)
		{
			WEDNSDAY = "Closed";
		}
		else{
			WEDNSDAY  = WEDNSDAY_S +" - "+WEDNSDAY_C;
		}
		return WEDNSDAY;
	}
	
	public String getThrus()
	{
		if(THRUSDAY_CLOSED)
		{
			THRUSDAY = "Closed";
		}
		else{
			THRUSDAY  = THRUSDAY_S +" - "+THRUSDAY_C;
		}
		return THRUSDAY;
	}
	
	public String getFri()
	{
		if(FRIDAY_CLOSED)
		{
			FRIDAY = "Closed";
		}
		else{
			FRIDAY  = FRIDAY_S +" - "+FRIDAY_C;
		}
		return FRIDAY;
	}
	
	public String getSat()
	{
		if(SATURDAY_CLOSED)
		{
			SATURDAY = "Closed";
		}
		else{
			SATURDAY  = SATURDAY_S +" - "+SATURDAY_C;
		}
		return SATURDAY;
	}
	
	/**
	 * The closed setters only change the flag; the day string changes at the next get call.
	 */
	public void setFriClosed(boolean FRIDAY_CLOSED)
	{
		this.FRIDAY_CLOSED = FRIDAY_CLOSED;
	}
	
	public void setMonClosed(boolean MONDAY_CLOSED)
	{
		this.MONDAY_CLOSED = MONDAY_CLOSED;
	}
	
	public void setSatClosed(boolean SATURDAY_CLOSED)
	{
		this.SATURDAY_CLOSED = SATURDAY_CLOSED;
	}
	
	public void setSunClosed(boolean SUNDAY_CLOSED)
	{
		this.SUNDAY_CLOSED = SUNDAY_CLOSED;
	}
	
	public void setThrusClosed(boolean THRUSDAY_CLOSED)
	{
		this.THRUSDAY_CLOSED = THRUSDAY_CLOSED;
	}
	
	public void setTuesClosed(boolean TUSEDAY_CLOSED)
	{
		this.TUSEDAY_CLOSED = TUSEDAY_CLOSED;
	}
	public void setWedClosed(boolean WEDNSDAY_CLOSED)
	{
		this.WEDNSDAY_CLOSED = WEDNSDAY_CLOSED;
	}
}
