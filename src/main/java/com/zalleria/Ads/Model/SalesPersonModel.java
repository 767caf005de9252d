/*
 * Holds one salesperson's name as a serializable string that starts empty, so an unset name reads
 * back as "" and not null.
 */
package com.zalleria.Ads.Model;

import java.io.Serializable;

public class SalesPersonModel  implements Serializable{

	private String SalesPersonName = "";

	public SalesPersonModel() {
		
	
		
	}

	
	
	public String getSalesPersonName() {
		return SalesPersonName;
	}

	

	

	public void setSalesPersonName(String salesPersonName) {
		SalesPersonName = salesPersonName;
	}
	

	
	

}
