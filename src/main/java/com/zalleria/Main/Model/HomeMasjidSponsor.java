/*
 * Serializable pair of a sponsor image URL and a sponsor link URL, both starting as a single space
 * until the favorite masjid parser sets them.
 */
package com.zalleria.Main.Model;

import java.io.Serializable;

public class HomeMasjidSponsor implements Serializable {
	private String ImageUrl = " ",SponsorUrl = " ";

	public String getImageUrl() {
		return ImageUrl;
	}

	public String getSponsorUrl() {
		return SponsorUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public void setSponsorUrl(String sponsorUrl) {
		SponsorUrl = sponsorUrl;
	}
}
