package com.zalleria.Masjid.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Stores a notification id with a status string. Rows whose status is the text 'false' are the
 * ones getNotificationCount counts.
 */
public class Notification_dbhelper extends SQLiteOpenHelper {

	public static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "NotificationDB";

	public static final String TABLE_NOTIFICATION = "tableNotification";

	// Notification table column names
	private static final String KEY_NOTIFICATION_ID = "notificationId";
	private static final String KEY_NOTIFICATION_STATUS = "notificationStatus";

	// Create table SQL query
	public static final String CREATE_TABLE_NOTIFICATION = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NOTIFICATION
			+ " ("
			+ KEY_NOTIFICATION_ID
			+ " TEXT,"
			+ KEY_NOTIFICATION_STATUS + " TEXT " + ")";

	public SQLiteDatabase dbase;
	public Context context;

	public Notification_dbhelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;

	}

	/**
	 * Runs only when the database file is first created. IF NOT EXISTS makes a repeated run
	 * harmless.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_NOTIFICATION);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// SQLite enables foreign keys per connection, so this must run on every writable open.
		if (!db.isReadOnly()) {
			db.execSQL("PRAGMA foreign_keys=ON;");
		}
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);

		// Create tables again
		onCreate(db);
	}

	public void functionUpdateNotification(String mNotId, String mNotStatus) {
		NotificationModel modelnew = new NotificationModel(mNotId, mNotStatus);
		updateEvents(modelnew);
	}

	/**
	 * Sets the status on every row with the given id. When no row has that id, nothing is changed
	 * and no row is added.
	 */
	public void updateEvents(NotificationModel modelnew) {

		String updateQuery = "Update " + TABLE_NOTIFICATION + " set "
				+ KEY_NOTIFICATION_STATUS + " = '"
				+ modelnew.getNotification_status() + "' where "
				+ KEY_NOTIFICATION_ID + " = '"
				+ modelnew.getNotification_id() + "'";
		Log.e("count-updateQuery", ""+updateQuery);
		SQLiteDatabase dbase = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_NOTIFICATION_ID,modelnew.getNotification_id());
		values.put(KEY_NOTIFICATION_STATUS, modelnew.getNotification_status());
		// The status and id are bound as arguments, so quotes inside them need no escaping.
		dbase.execSQL("Update " + TABLE_NOTIFICATION + " set "
				+ KEY_NOTIFICATION_STATUS + " = ? where "
				+ KEY_NOTIFICATION_ID + " = ?",
				new Object[] { modelnew.getNotification_status(),
						modelnew.getNotification_id() });
	}

	public void functionAddNotification(String mNotId, String mNotStatus) {
		NotificationModel modelnew = new NotificationModel(mNotId, mNotStatus);
		addEvent(modelnew);
	}

	/**
	 * Inserts without checking for an existing id. Repeated calls leave duplicate rows, and each
	 * one is counted on its own.
	 */
	public void addEvent(NotificationModel modelnew) {

		SQLiteDatabase dbase = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_NOTIFICATION_ID, modelnew.getNotification_id());
		values.put(KEY_NOTIFICATION_STATUS, modelnew.getNotification_status());
		dbase.insert(TABLE_NOTIFICATION, null, values);
		dbase.close();
	}

	/**
	 * Counts rows whose status is exactly the text 'false'. Comparison is case-sensitive, so
	 * 'False' or 'FALSE' is not counted.
	 */
	public int getNotificationCount() {

		String countQuery = "SELECT  * FROM " + TABLE_NOTIFICATION
				+ " where "+KEY_NOTIFICATION_STATUS+" = 'false'";
		Log.e("countQuery---->", ""+countQuery);
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * close the database
	 * */

	public void CloseDB() {
		dbase.close();
	}

}
