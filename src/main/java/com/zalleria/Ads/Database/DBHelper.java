/*
 * Keeps advertisement rows in a local SQLite database that has one table, whose eight columns
 * match AdvertizeHelper's fields. SQLiteOpenHelper creates the table on first open and, on a
 * version change, drops and recreates it, which loses its rows. Callers insert with
 * functionAddAdvertize or addAdvertize, read every row back in column order with getAllAdvertize,
 * and delete one id or all rows. The public dbase field holds the handle last opened by
 * getAllAdvertize or a delete method, and CloseDB closes that handle.
 */
package com.zalleria.Ads.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {
	    
	    // All Static variables
	    // Database Version
	    public static final int DATABASE_VERSION = 1;
	    
	    // Database Name
	    private static final String DATABASE_NAME = "AdvertizeDB";
	    
	    
	    /**
	     * The delete methods write this name directly in their SQL, so renaming the table means
	     * changing them as well.
	     */
	    private static final String TABLE_ADVERTIZE = "tableAdvertize";
	    
	    private static final String KEY_ID = "id";
	    private static final String KEY_CATEG_ID = "category_id";
	    private static final String KEY_CATEGORY = "category";//category_name
	    private static final String KEY_SUB_CATEG_ID = "sub_category_id";
	    private static final String KEY_SUB_CATEGORY = "sub_category";
	    private static final String KEY_LOCATION = "location";
	    private static final String KEY_PRICE_TAG = "price_tag";
        private static final String KEY_PRICE = "price";

	    
	    
	    
        /**
         * Null until getAllAdvertize or a delete method assigns it. addAdvertize uses its own
         * local handle and leaves this field unchanged.
         */
        public  SQLiteDatabase dbase;
	    
	    // Table Create Statement
	    private static final String CREATE_TABLE_ADVERTIZE = "CREATE TABLE IF NOT EXISTS " + TABLE_ADVERTIZE + " ("
	    			+ KEY_ID + " INTEGER,"
	                + KEY_CATEG_ID + " INTEGER,"
	                + KEY_CATEGORY + " TEXT,"
	    			+ KEY_SUB_CATEG_ID + " INTEGER,"
	                + KEY_SUB_CATEGORY + " TEXT,"
	    			+ KEY_LOCATION + " TEXT,"
	    			+ KEY_PRICE_TAG + " TEXT,"
	    			+ KEY_PRICE + " TEXT " + ")";	    

	     /**
	      * The database file named AdvertizeDB is opened or created lazily, on the first
	      * getReadableDatabase or getWritableDatabase call, not here.
	      */
	     public DBHelper(Context context) {
	        super(context, DATABASE_NAME, null, DATABASE_VERSION);
	    }
	    
	    // Creating Tables
	    @Override
	    public void onCreate(SQLiteDatabase db) {
	      // The id column is a plain INTEGER with no key or unique constraint. Inserting the same
	      // id twice stores two rows, and deleteSingleEntryFromDb then removes both.
	      db.execSQL(CREATE_TABLE_ADVERTIZE);
	    }

	    
	    @Override
	    public void onOpen(SQLiteDatabase db) {
	        super.onOpen(db);
	        // Foreign-key enforcement is switched on only for writable connections. The table
	        // declared here has no foreign-key columns.
	        if (!db.isReadOnly()) {
	            db.execSQL("PRAGMA foreign_keys=ON;");
	        }
	    }
	    
	    // Upgrading database
	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	        // Drop older table if existed
	    	db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADVERTIZE);
	        // Create tables again
	        onCreate(db);
	    }
	    

	    /**
	     * Builds the row object from the arguments and inserts it through addAdvertize.
	     */
	    public void functionAddAdvertize(int Id,int category_id,String category,int sub_category_id,String sub_category,String location,String price_tag,String price)
	    {
	    	
	    	AdvertizeHelper advertize = new AdvertizeHelper(Id,category_id,category,sub_category_id,sub_category,location,price_tag,price);
 
            this.addAdvertize(advertize);
	    	
      	    	
	    }
	    
	    
        /**
         * Each value is put under its column name, so the order of the puts does not matter.
         * ContentValues stores a null string as SQL NULL, and each value is also logged at error
         * level.
         */
        public void addAdvertize(AdvertizeHelper advertize) {
	    	
	       SQLiteDatabase db = this.getWritableDatabase();	       
	       ContentValues values = new ContentValues();
	       values.put(KEY_ID, advertize.getID()); 
           Log.e("Add-more-ID", ""+advertize.getID());
	       values.put(KEY_CATEG_ID, advertize.getCATEGORY_ID());    
	       Log.e("Add-more-cat-ID", ""+advertize.getCATEGORY_ID());
	       values.put(KEY_CATEGORY, advertize.getCATEGORY());    
	       Log.e("Add-more-categ", ""+advertize.getCATEGORY());
	       values.put(KEY_SUB_CATEG_ID, advertize.getSUB_CATEGORY_ID());    
	       Log.e("Add-more-sub-categ", ""+advertize.getSUB_CATEGORY_ID());
	       values.put(KEY_SUB_CATEGORY, advertize.getSUBCATEGORY());    
	       Log.e("Add-more-sub-categ", ""+advertize.getSUBCATEGORY());
	       values.put(KEY_LOCATION, advertize.getLOCATION());    
	       Log.e("Add-more-location", ""+advertize.getLOCATION());
	       values.put(KEY_PRICE_TAG, advertize.getPRICE_TAG());    
	       Log.e("Add-more-price-tag", ""+advertize.getPRICE_TAG());
	       values.put(KEY_PRICE, advertize.getPRICE());    
	       Log.e("Add-more-priceee", ""+advertize.getPRICE()); 
	    
	       // Inserting Row
	       db.insert(TABLE_ADVERTIZE, null, values);
	       	        
	     }
        
        public ArrayList<AdvertizeHelper> getAllAdvertize() {
    		ArrayList < AdvertizeHelper > arraylist = new ArrayList <AdvertizeHelper>();;
    		// Select All Query
            String selectQuery = "SELECT  * FROM " + TABLE_ADVERTIZE;
            dbase = this.getReadableDatabase();
    		// SELECT * returns the columns in the order CREATE TABLE gave them, which the index
    		// reads below depend on.
    		Cursor cursor = dbase.rawQuery(selectQuery, null);
        
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
               // Runs only when moveToFirst found a row. On an empty table, the method returns an
               // empty list.
               do {
            	   AdvertizeHelper advrtize = new AdvertizeHelper();
                   // Indexes 0 to 7 follow the CREATE TABLE column order, so adding or reordering
                   // a column means updating these reads.
                   advrtize.setID(cursor.getInt(0));
                   advrtize.setCATEGORY_ID(cursor.getInt(1));
                   // getString returns null for a NULL column, so the string fields read back here
                   // can be null.
                   advrtize.setCATEGORY(cursor.getString(2));
                   advrtize.setSUB_CATEGORY_ID(cursor.getInt(3));
                   advrtize.setSUBCATEGORY(cursor.getString(4));
                   advrtize.setLOCATION(cursor.getString(5));
                   advrtize.setPRICE_TAG(cursor.getString(6));
                   advrtize.setPRICE(cursor.getString(7));

                                                            
                   // Adding advert to ArrayList
                   arraylist.add(advrtize);

               } while (cursor.moveToNext());
               
            }
            // Only the cursor is closed. dbase stays open for a later CloseDB.
            cursor.close();
        
         return arraylist;
    }
        
      
       /**
        * Removes every row in one statement and leaves the table and its schema in place.
        */
       public void deleteEntriesFromDB(){                      
            dbase  =   this.getWritableDatabase();
            dbase.execSQL("Delete from tableAdvertize");
            dbase.close();
        }
       
           public void deleteSingleEntryFromDb(int id){                      
            dbase  =   this.getWritableDatabase();
            // The int id is joined into the SQL as digits. For id 5, the statement is "Delete from
            // tableAdvertize where id = 5", which removes every row whose id is 5.
            String delete_query = "Delete from tableAdvertize where id = "+ id;
            Log.e("Query------->", ""+delete_query);
            dbase.execSQL(delete_query);
            dbase.close();
        }
         
           
       /**
        * Requires an earlier call to getAllAdvertize or a delete method, because dbase is null
        * until one of them runs.
        */
       public void CloseDB(){                      
        
        dbase.close();

        }
           
}
