package com.dordetro.sdk;

/**
 * Events of an ad's content view, in the order they happen: loaded, unlocked, viewed to the end.
 */
public interface AdEventListener {
	/**
	 * AdVideoView calls onView on completion, onLoad when prepared, onUnlock after the delay.
	 */
	void onView();

	void onLoad();

	void onUnlock();
}
