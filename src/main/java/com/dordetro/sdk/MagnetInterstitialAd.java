/*
 * Holds the app's listener for interstitial ads; each construction replaces the static instance
 * that getInstance returns.
 */
package com.dordetro.sdk;

public class MagnetInterstitialAd {
	private static MagnetInterstitialAd instance;
	private final MagnetAdListener adListener;

	public MagnetInterstitialAd(MagnetAdListener adListener) {
		this.adListener = adListener;
		instance = this;
	}

	/**
	 * The ad created last, or null.
	 */
	public static MagnetInterstitialAd getInstance() {
		return instance;
	}

	void notifyClosed() {
		adListener.onClosed();
	}
}
