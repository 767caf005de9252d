/*
 * Holder of two public string fields, both starting null and set directly.
 */
package com.zalleria.Business.Helper;

public class BusinessReviewsModel {
	public String nameTitle = null;
	public String namaeTransliteration = null;
}
