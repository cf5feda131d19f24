package com.dordetro.sdk;

import android.content.Context;
import android.view.ViewGroup;

/**
 * One ad network of a mediation, handed in by the app: loads its ad into the container and tells
 * the listener.
 */
public interface IMagnetMediationAdParent {
	/**
	 * Both example networks answer through adListener before loadAd returns.
	 */
	void loadAd(Context context, ViewGroup adContainer, IMagnetMediationAdListener adListener);
}
