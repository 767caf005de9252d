/*
 * Holds one sub-category as SubCategoriesParser fills it from a SubCategory element, whose child
 * tags all carry the sub_ prefix. The parser's list of these travels, as a Serializable, in a
 * Bundle under "subcategoriesfeed".
 */
package com.zalleria.Ads.Model;

import java.io.Serializable;

/** A sub-category of a master category (sub-categories by category id). */
public class SubCategoriesModel implements Serializable {

	/**
	 * Each field starts empty rather than null, so a child that is absent from the feed leaves a
	 * blank string.
	 */
	private String Sub_CategoryId = "";
	private String Sub_CategoryName = "";
	private String Sub_Imageurl = "";
	private String Sub_Imageurl1 = "";
	private String Sub_Imageurl2 = "";
	/**
	 * Takes the text of the sub_matstercategoryid child. After lower-casing, the feed's tag must
	 * match that spelling exactly for this field to be set.
	 */
	private String Sub_MatsterCategoryId = "";

	public String getSub_CategoryId() {
		return Sub_CategoryId;
	}

	public void setSub_CategoryId(String Sub_CategoryId) {
		this.Sub_CategoryId = Sub_CategoryId;
	}

	public String getSub_CategoryName() {
		return Sub_CategoryName;
	}

	public void setSub_CategoryName(String Sub_CategoryName) {
		this.Sub_CategoryName = Sub_CategoryName;
	}

	public String getSub_Imageurl() {
		return Sub_Imageurl;
	}

	public void setSub_Imageurl(String Sub_Imageurl) {
		this.Sub_Imageurl = Sub_Imageurl;
	}

	public String getSub_Imageurl1() {
		return Sub_Imageurl1;
	}

	public void setSub_Imageurl1(String Sub_Imageurl1) {
		this.Sub_Imageurl1 = Sub_Imageurl1;
	}

	public String getSub_Imageurl2() {
		return Sub_Imageurl2;
	}

	public void setSub_Imageurl2(String Sub_Imageurl2) {
		this.Sub_Imageurl2 = Sub_Imageurl2;
	}

	public String getSub_MatsterCategoryId() {
		return Sub_MatsterCategoryId;
	}

	public void setSub_MatsterCategoryId(String Sub_MatsterCategoryId) {
		this.Sub_MatsterCategoryId = Sub_MatsterCategoryId;
	}
}
