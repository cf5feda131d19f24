package com.dordetro.sdk;

/**
 * Background colours of the ad activity, as strings that Color.parseColor reads.
 */
public class ColorConfig {
	public static String fullScreenBackgroundColor = "#000000";
	/**
	 * ARGB: the leading 99 is the alpha byte, about 60% opaque.
	 */
	public static String frameBackgroundColor = "#99000000";
}
