package com.zalleria.DashBoardClassified.Model;

import java.io.Serializable;

/** One photo of a classified: its file name under the classified images folder. */
public class GetClassfiedImageModel implements Serializable {

	private String ImageUrl = "";

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
}
