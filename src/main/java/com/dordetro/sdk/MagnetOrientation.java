/*
 * The orientation a step asks the ad activity to take.
 */
package com.dordetro.sdk;

public enum MagnetOrientation {
	Landscape, Portrait
}
