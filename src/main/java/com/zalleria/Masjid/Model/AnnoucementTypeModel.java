/*
 * Serializable holder for an announcement type: its type id, name, business id, group id and the
 * list of AnnoucementContentModel entries under it. The list is set through setVenueList and read
 * back through getAnnoucementContent. The getter returns the same list reference that was stored,
 * so changes a caller makes to that list show up in this object. All fields start null until their
 * setters run.
 */
package com.zalleria.Masjid.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class AnnoucementTypeModel implements Serializable{
	private String announcementTypeID;
	private String announcementName;
	private String businessID;
	private String announcementGruopID;
	private ArrayList<AnnoucementContentModel> annoucementContentObjArr;
	
	public ArrayList<AnnoucementContentModel> getAnnoucementContent()
	{
		return annoucementContentObjArr;
		
	}
	
	public String getAnnouncementName() {
		return announcementName;
	}

	public String getAnnouncementTypeID() {
		return announcementTypeID;
	}

	public String getBusinessID() {
		return businessID;
	}

	/**
	 * Reads announcementGruopID, the field that setGroupID writes.
	 */
	public String getGroupID() {
		return announcementGruopID;
	}

	public void setAnnouncementName(String announcementName) {
		this.announcementName = announcementName;
	}

	public void setAnnouncementTypeID(String announcementTypeID) {
		this.announcementTypeID = announcementTypeID;
	}

	public void setBusinessID(String businessID) {
		this.businessID = businessID;
	}

	public void setGroupID(String group) {
		this.announcementGruopID = group;
	}
	
	public void setVenueList(ArrayList<AnnoucementContentModel> 
			annoucementContentObjArr) {
		this.annoucementContentObjArr = annoucementContentObjArr;
		
	}

}
