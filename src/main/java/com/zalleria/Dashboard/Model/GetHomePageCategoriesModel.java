/*
 * Holds one home-page category as six strings: an id, a name, three image URLs and a master
 * category id. An instance is built either empty or with all six values at once, and setters then
 * change one field at a time.
 */
package com.zalleria.Dashboard.Model;

import java.io.Serializable;

/**
 * A master category; ids are held as strings.
 */
public class GetHomePageCategoriesModel implements Serializable{
	
	private String CategoryId ;
	private String CategoryName;
	private String Imageurl;
	private String Imageurl1;
	private String Imageurl2;
	private String MatsterCategoryId;
	
	/**
	 * Leaves all six fields null until they are set.
	 */
	public GetHomePageCategoriesModel() {
	}

	/**
	 * Arguments run id, name, the three image URLs, then the master category id. Because all are
	 * strings, passing two in the wrong order still compiles.
	 */
	public GetHomePageCategoriesModel(String categoryId,
			String categoryName, String imageurl, String imageurl1,
			String imageurl2, String matsterCategoryId) {
		
		CategoryId = categoryId;
		CategoryName = categoryName;
		Imageurl = imageurl;
		Imageurl1 = imageurl1;
		Imageurl2 = imageurl2;
		MatsterCategoryId = matsterCategoryId;
	}

	public String getCategoryId() {
		return CategoryId;
	}
	
	public String getCategoryName() {
		return CategoryName;
	}

	public String getImageurl() {
		return Imageurl;
	}
	
	public String getImageurl1() {
		return Imageurl1;
	}
	public String getImageurl2() {
		return Imageurl2;
	}
	
	
	
	public String getMatsterCategoryId() {
		return MatsterCategoryId;
	}
	
	

	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}
	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}
	public void setImageurl(String imageurl) {
		Imageurl = imageurl;
	}
	
	public void setImageurl1(String imageurl1) {
		Imageurl1 = imageurl1;
	}
	
	public void setImageurl2(String imageurl2) {
		Imageurl2 = imageurl2;
	}
	
	public void setMatsterCategoryId(String matsterCategoryId) {
		MatsterCategoryId = matsterCategoryId;
	}
}
