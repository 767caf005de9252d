/*
 * Turns a date string in a caller-given SimpleDateFormat pattern into epoch milliseconds.
 */
package com.zalleria.helper;

import android.net.ParseException;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormater{

	static int year;
	static int day;
	static int month;
	static Date date;

	/* parse date string with the given format into epoch milliseconds, 0 on failure */
	public static long parseDate(String date1, String inputFormat) throws ParseException {
		try {
			if (date1 == null || date1.length() == 0) {
				return 0;
			}
			SimpleDateFormat sdf2 = new SimpleDateFormat(inputFormat);
			// The parsed result goes into the static date field shared by every call.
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
