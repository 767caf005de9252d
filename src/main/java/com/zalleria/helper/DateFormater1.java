/*
 * Turns a date string in a fixed 12-hour pattern with an AM/PM marker into epoch milliseconds,
 * returning 0 for empty or unparseable input.
 */
package com.zalleria.helper;

import android.net.ParseException;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormater1{

	static int year;
	static int day;
	static int month;
	static Date date;

	/* parse "MM/dd/yyyy hh:mm:ss aa" date string into epoch milliseconds, 0 on failure; inputFormat is ignored */
	public static long parseDate(String date1, String inputFormat) throws ParseException {
		try {
			if (date1 == null || date1.length() == 0) {
				return 0;
			}
			// Locale.US lets the AM/PM marker parse whatever the device locale is; for example, an
			// hour of 02 with PM gives 14:00.
			SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa",Locale.US);
			date = sdf2.parse(date1);
		} catch (java.text.ParseException e) {
			date = null;
			e.printStackTrace();
			Log.e("0",e.toString());
		}				
		try {
			// After a failed parse, date is null, so this throws and the catch returns 0.
			return date.getTime();
		} catch (Exception e) {
			return 0;
		}
	}
}
