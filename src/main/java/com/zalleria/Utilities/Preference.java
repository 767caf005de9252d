/*
 * Static helpers that read and write typed values in private SharedPreferences files chosen by
 * name. Each getter returns a fixed default for a missing key: "default", false, 0 or 0L. Each
 * setter and remover commits synchronously, so the change is on disk when the call returns, and it
 * blocks the calling thread until then. The public constants hold the file and key names for
 * callers.
 */
package com.zalleria.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {

	public static String KEY_CUSTOMER_ID="cus_id";
	public static String KEY_CUSTOMER_NAME="cus_name";
	public static String KEY_PIN_CODE="pin_code";
	public static String KEY_USER_IS_MASTER = "user_is_master";
	public static String LOGIN_FILE = "login_prefs";
	public static String TEMP_FILE = "temp_prefs";

	private static String MY_STRING_PREF = "mystringpref";
	/**
	 * Same value as Context.MODE_PRIVATE.
	 */
	private static final int PREFERENCE_MODE_PRIVATE = 0;
	
	public static SharedPreferences getPrefs(String _preferenceName, Context c) {

		return c.getSharedPreferences(_preferenceName, PREFERENCE_MODE_PRIVATE);
	}

	public static String getMyStringPref(String _preferenceName,
			String _key, Context c) {

		// A missing key yields the literal text "default", which callers cannot tell apart from a
		// stored "default".
		return getPrefs(_preferenceName, c).getString(_key, "default");

	}

	public static boolean getMyBooleanPref(String _preferenceName,
			String _key, Context c) {

		return getPrefs(_preferenceName, c).getBoolean(_key, false);
	}

	public static int getMyIntPref(String _preferenceName, String _key,
			Context c) {

		return getPrefs(_preferenceName, c).getInt(_key, 0);

	}
	public static long getMyLongPref(String _preferenceName, String _key, Context c) {
		// Like the other getters, this throws ClassCastException if the key holds a value of a
		// different type.
		return getPrefs(_preferenceName, c).getLong(_key, 0);
	}
	
	public static void setMyLongPref(String _preferenceName, String _key, Context c, long value){
		getPrefs(_preferenceName, c).edit().putLong(_key, value).commit();
	}

	public static void setMyStringPref(String _preferenceName, String _key,
			Context c, String value) {

		getPrefs(_preferenceName, c).edit().putString(_key, value).commit();
	}

	public static void setMyBooleanPref(String _preferenceName, String _key,
			Context c, boolean value) {

		getPrefs(_preferenceName, c).edit().putBoolean(_key, value).commit();
	}

	public static void setMyIntPref(String _preferenceName, String _key,
			Context c, int value) {

		getPrefs(_preferenceName, c).edit().putInt(_key, value).commit();
	}

	public static void remove(String _preferenceName, String key, Context c) {

		getPrefs(_preferenceName, c).edit().remove(key).commit();
	}

	public static void removeAll(String _preferenceName, Context c) {
		// Clears every key in the named file only; other preference files are untouched.
		getPrefs(_preferenceName, c).edit().clear().commit();
	}

}
