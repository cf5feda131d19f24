package com.dordetro.sdk;

/**
 * The event of a step that is reported to the ad server (its trigger event).
 */
public enum StepEvents {
	/**
	 * The names match AdEventListener's onView, onLoad and onUnlock.
	 */
	OnView, OnLoad, OnUnLock
}
