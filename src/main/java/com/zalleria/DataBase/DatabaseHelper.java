/*
 * Stores trip planner routes in one SQLite table. The plain fields go to TEXT columns. The
 * category flags, distances, points of interest and business list are Java-serialized into BLOB
 * columns by write and read back by read. openDataBase must run before getSavedRoutes, which reads
 * through mDataBase, while saveRoute and deleteRoute each get a writable database themselves.
 */
package com.zalleria.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalleria.Business.Model.BusinessListModel;
import com.zalleria.TripPlanner.Model.TripPlannerPOIModel;
import com.zalleria.TripPlanner.Model.TripPlanner_Saved_Routes_Model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The trip planner's saved routes. The chosen categories, the distances and the trip's points are
 * kept as serialized blobs next to the route's plain columns.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this runs onUpgrade, which drops the table along with every saved route.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "TripPlannerDB";
	private static final String TABLE_ROUTES = "savedRoutes";

	/**
	 * The order here has to match the column indexes 0 to 12 that getSavedRoutes reads.
	 */
	private static final String[] COLUMNS = {"routeId", "routeName", "routeDist", "cityA", "latA", "lngA", "cityB", "latB",
			"lngB", "reqCat", "distCat", "poi", "bml"};

	private SQLiteDatabase mDataBase;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// routeId comes from AUTOINCREMENT, so it keeps rising and is not reused after deletes.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ROUTES + " (routeId INTEGER PRIMARY KEY AUTOINCREMENT, routeName TEXT,"
				+ " routeDist TEXT, cityA TEXT, latA TEXT, lngA TEXT, cityB TEXT, latB TEXT, lngB TEXT, reqCat BLOB,"
				+ " distCat BLOB, poi BLOB, bml BLOB)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading keeps no data: the table is recreated empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ROUTES);
		onCreate(db);
	}

	public void openDataBase() {
		// getSavedRoutes uses this cached handle.
		mDataBase = getWritableDatabase();
	}

	public void closeDataBase() {
		// Once this runs, getSavedRoutes throws until openDataBase runs again.
		close();
		mDataBase = null;
	}

	/** The saved routes, oldest first. */
	@SuppressWarnings("unchecked")
	public ArrayList<TripPlanner_Saved_Routes_Model> getSavedRoutes() throws IOException, ClassNotFoundException {
		ArrayList<TripPlanner_Saved_Routes_Model> routes = new ArrayList<TripPlanner_Saved_Routes_Model>();
		// Ordering by the rising routeId returns routes in the order they were saved.
		Cursor cursor = mDataBase.query(TABLE_ROUTES, COLUMNS, null, null, null, null, "routeId");
		try {
			while (cursor.moveToNext()) {
				TripPlanner_Saved_Routes_Model route = new TripPlanner_Saved_Routes_Model();
				route.setRouteID(cursor.getString(0));
				route.setRouteName(cursor.getString(1));
				route.setRouteDist(cursor.getString(2));
				route.setPositionCityA(cursor.getString(3));
				route.setPositionLatA(cursor.getString(4));
				route.setPositionLngA(cursor.getString(5));
				route.setPositionCityB(cursor.getString(6));
				route.setPositionLatB(cursor.getString(7));
				route.setPositionLngB(cursor.getString(8));
				// Each cast must match the type saveRoute serialized. If it does not, a
				// ClassCastException ends the read.
				route.setRetCat((boolean[]) read(cursor.getBlob(9)));
				route.setDistCat((int[]) read(cursor.getBlob(10)));
				route.setTripPlannerPOI((ArrayList<TripPlannerPOIModel>) read(cursor.getBlob(11)));
				route.setBusinessListModel((ArrayList<BusinessListModel>) read(cursor.getBlob(12)));
				routes.add(route);
			}
		} finally {
			// The cursor is closed even when a blob fails to deserialize.
			cursor.close();
		}
		return routes;
	}

	/** Saves the route as a new row (its RouteID is not used). */
	public void saveRoute(TripPlanner_Saved_Routes_Model route) throws IOException {
		ContentValues values = new ContentValues();
		values.put("routeName", route.getRouteName());
		values.put("routeDist", route.getRouteDist());
		values.put("cityA", route.getPositionCityA());
		values.put("latA", route.getPositionLatA());
		values.put("lngA", route.getPositionLngA());
		values.put("cityB", route.getPositionCityB());
		values.put("latB", route.getPositionLatB());
		values.put("lngB", route.getPositionLngB());
		values.put("reqCat", write(route.getRetCat()));
		values.put("distCat", write(route.getDistCat()));
		values.put("poi", write(route.getTripPlannerPOI()));
		values.put("bml", write(route.getBusinessListModel()));
		// insertOrThrow raises an SQLException on failure instead of returning -1.
		getWritableDatabase().insertOrThrow(TABLE_ROUTES, null, values);
	}

	public void deleteRoute(String routeID) {
		// An id with no matching row deletes nothing and raises no error.
		getWritableDatabase().delete(TABLE_ROUTES, "routeId = ?", new String[] {routeID});
	}

	/**
	 * The value and everything it references must be Serializable, or writeObject throws
	 * NotSerializableException. A null is written too and reads back as null.
	 */
	private static byte[] write(Object value) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(value);
		// Closing flushes the object stream, so toByteArray returns the complete bytes.
		out.close();
		return bytes.toByteArray();
	}

	private static Object read(byte[] blob) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(blob));
		try {
			// Returns whatever object graph the blob holds, and callers cast it.
			return in.readObject();
		} finally {
			in.close();
		}
	}
}
