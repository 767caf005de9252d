/*
 * Holds one rotating banner entry read by QiblahRotatingBannerParser, with every field kept as the
 * string the XML gave. It is Serializable so the parser can put a list of these into a Bundle with
 * putSerializable. Fields the reply leaves out keep their initial values: a single space for five
 * of them, an empty string for MasterCategoryId.
 */
package com.zalleria.Qiblah.Activites;

import java.io.Serializable;

public class QiblahRotatingBannerModel implements Serializable {
private String BannerId=" ";
private String Banner_Image=" ";
private String Business_Id=" ";
private String Business_Name=" ";
private String IsLocal=" ";
private String MasterCategoryId="";
public String getBannerId() {
	return BannerId;
}
public String getBanner_Image() {
	return Banner_Image;
}
public String getBusiness_Id() {
	return Business_Id;
}
public String getBusiness_Name() {
	return Business_Name;
}
public String getIsLocal() {
	return IsLocal;
}
public String getMasterCategoryId() {
	return MasterCategoryId;
}
public void setBannerId(String bannerId) {
	BannerId = bannerId;
}
public void setBanner_Image(String banner_Image) {
	Banner_Image = banner_Image;
}
public void setBusiness_Id(String business_Id) {
	Business_Id = business_Id;
}
public void setBusiness_Name(String business_Name) {
	Business_Name = business_Name;
}
public void setIsLocal(String isLocal) {
	IsLocal = isLocal;
}
public void setMasterCategoryId(String masterCategoryId) {
	MasterCategoryId = masterCategoryId;
}
}
