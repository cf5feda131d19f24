/*
 * Holds the app's listener for reward ads. Each construction replaces the static instance, and
 * notifyClosed and notifyError pass straight to that listener.
 */
package com.dordetro.sdk;

public class MagnetRewardAd {
	private static MagnetRewardAd instance;
	private final MagnetAdListener adListener;

	public MagnetRewardAd(MagnetAdListener adListener) {
		this.adListener = adListener;
		instance = this;
	}

	/**
	 * The ad created last, or null.
	 */
	public static MagnetRewardAd getInstance() {
		return instance;
	}

	void notifyClosed() {
		adListener.onClosed();
	}

	void notifyError(MagnetErrors errors) {
		adListener.onError(errors);
	}
}
