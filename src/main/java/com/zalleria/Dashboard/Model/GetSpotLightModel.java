/*
 * Extends the business record with three spotlight fields. RecordListParser fills all of them from
 * one Spotlight element through setters named after its tags.
 */
package com.zalleria.Dashboard.Model;

/** A spotlighted business: the business's record with the spotlight's own fields. */
public class GetSpotLightModel extends BusinessDetailsByIdModel {

	/**
	 * Starting from "" means an omitted tag reads as empty text, not null.
	 */
	private String SpotlightId = "";
	private String SpotlightTitle = "";
	private String SpotlightDescription = "";

	public String getSpotlightId() {
		return SpotlightId;
	}

	public void setSpotlightId(String SpotlightId) {
		this.SpotlightId = SpotlightId;
	}

	public String getSpotlightTitle() {
		return SpotlightTitle;
	}

	public void setSpotlightTitle(String SpotlightTitle) {
		this.SpotlightTitle = SpotlightTitle;
	}

	public String getSpotlightDescription() {
		return SpotlightDescription;
	}

	public void setSpotlightDescription(String SpotlightDescription) {
		this.SpotlightDescription = SpotlightDescription;
	}
}
