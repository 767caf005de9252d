/*
 * Holds one advertisement row as eight fields that match the columns of DBHelper's table: an id, a
 * category id and name, a sub-category id and name, a location, a price tag and a price.
 * DBHelper.addAdvertize reads it through the getters to build an insert. DBHelper.getAllAdvertize
 * fills a new instance through the setters for each cursor row. No field is validated, so any int,
 * and through the setters any string including null, is stored.
 */
package com.zalleria.Ads.Database;

public class AdvertizeHelper  {
	
	
	   private int ID;
	   /**
	    * Category and sub-category each appear twice, as an int id and a name, and nothing here
	    * keeps each pair consistent.
	    */
	   private int CATEGORY_ID;
	   private String CATEGORY;
	   private int SUB_CATEGORY_ID;
	   private String SUBCATEGORY;
	   private String LOCATION;
	   private String PRICE_TAG;
       /**
        * PRICE and PRICE_TAG are text, which matches the TEXT columns DBHelper creates for them.
        */
       private String PRICE;
       
       
	   /**
	    * Starts every number at 0 and every string at empty rather than null. getAllAdvertize
	    * overwrites all eight fields right after calling this.
	    */
	   public AdvertizeHelper()
		{
		     this.ID = 0;
		     this.CATEGORY_ID = 0;
             this.CATEGORY = "";
             this.SUB_CATEGORY_ID = 0;
             this.SUBCATEGORY = "";
             this.LOCATION = "";
             this.PRICE_TAG = "";
             this.PRICE = "";
                         	         
		}
	   
	   
	   
	   /**
	    * Stores each argument as given. A null string stays null, and DBHelper.addAdvertize then writes
	    * it as SQL NULL.
	    */
	   public AdvertizeHelper(int id,int category_id,String category,int sub_category_id,String sub_category,String location,String price_tag,String price)
	     {
		   this.ID = id;
		   this.CATEGORY_ID = category_id;
           this.CATEGORY = category;
           this.SUB_CATEGORY_ID = sub_category_id;
           this.SUBCATEGORY = sub_category;
           this.LOCATION = location;
           this.PRICE_TAG = price_tag;
           this.PRICE = price;
        
	   }



	public String getCATEGORY() {
		return CATEGORY;
	}


	public int getCATEGORY_ID() {
		return CATEGORY_ID;
	}


	public int getID() {
		return ID;
	}


	public String getLOCATION() {
		return LOCATION;
	}


	public String getPRICE() {
		return PRICE;
	}


	public String getPRICE_TAG() {
		return PRICE_TAG;
	}


	public String getSUBCATEGORY() {
		return SUBCATEGORY;
	}


	public int getSUB_CATEGORY_ID() {
		return SUB_CATEGORY_ID;
	}


	public void setCATEGORY(String category) {
		CATEGORY = category;
	}


	public void setCATEGORY_ID(int category_id) {
		CATEGORY_ID = category_id;
	}


	public void setID(int id) {
		ID = id;
	}


	public void setLOCATION(String location) {
		LOCATION = location;
	}


	public void setPRICE(String price) {
		PRICE = price;
	}


	public void setPRICE_TAG(String price_tag) {
		PRICE_TAG = price_tag;
	}


	public void setSUBCATEGORY(String subcategory) {
		SUBCATEGORY = subcategory;
	}


	public void setSUB_CATEGORY_ID(int sub_category_id) {
		SUB_CATEGORY_ID = sub_category_id;
	}       
	   
	   

}
