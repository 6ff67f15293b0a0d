/*
 * Holds three public int arrays of attribute ids, named as theme, size and style groups, with
 * three, two and thirteen entries.
 */
package com.video.hd.player;

/**
 * Class containing the attributes for our Views
 */
public final class AttrStyleables {
	public static final int[] themeAttrIds = { 
		2130968975,
		2130968976,
		2130968977 };
	
	public static final int[] sizeAttrIds = { 
		2130969269,
		2130969347 };
	
	public static final int[] styleAttrIds = { 
		16843037,
		2130968684,
		2130968685,
		2130968845,
		2130968846,
		2130968847,
		2130968848,
		2130968849,
		2130969379,
		2130969398,
		2130969665,
		2130969666,
		2130969667};
}
