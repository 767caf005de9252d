package com.zalleria.Views;

/** A picked business photo: its place in the pick and its file path. */
public class CustomGallery {

	public int ID;

	public String sdcardPath;
}
