package com.dordetro.sdk;

/**
 * What the app hears of its reward and interstitial ads.
 */
public interface MagnetAdListener {
	/**
	 * The latest MagnetRewardAd and MagnetInterstitialAd both hear this when an ad closes.
	 */
	void onClosed();

	void onError(MagnetErrors errors);
}
