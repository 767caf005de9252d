/*
 * Two public string fields with no accessors, left null until a caller sets them.
 */
package com.zalleria.Business.Helper;

public class BusinessInfo2Model {
	public String txtQuran = null;
	public String txtQuranTranslation = null;
}
