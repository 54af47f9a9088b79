/*
 * Declares two constant action strings, for multiple pick and single pick.
 */
package com.solrivan.pal.customgallery;

public class Action
{
	public final static String ACTION_MULTIPLE_PICK = "pal.ACTION_MULTIPLE_PICK";
	
	public final static String ACTION_PICK="pal.ACTION_PICK";
}
