package com.solrivan.pal.model;

public class CustomGallery
{
	/*
	 * string to hold sdcard path
	 */
	public String sdcardPath;
	public String fileUri;
	
	/*
	 * boolean to determine, image is checked or not
	 */
	public boolean isSeleted = false;
}
