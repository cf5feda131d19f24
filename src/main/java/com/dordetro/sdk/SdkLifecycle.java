package com.dordetro.sdk;

public class SdkLifecycle {
	/**
	 * Set by AdRepository.showStep when it starts the ad activity; no other step is shown meanwhile.
	 */
	static boolean adOnScreen = false;

	public static void onAdClosed() {
		// Must be called when the ad closes, or showStep drops every later step.
		adOnScreen = false;
	}
}
