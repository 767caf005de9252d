/*
 * Plain holder of two public string fields, both null until callers assign them.
 */
package com.zalleria.Business.Helper;

public class BusinessInfo1Model {
	public String nameTitle = null;
	public String namaeTransliteration = null;
}
