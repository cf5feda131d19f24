/*
 * Mediation callbacks: onError with placement id and message, or onLoad.
 */
package com.dordetro.sdk;

public interface IMagnetMediationAdListener {
	void onError(String placementId, String errorMessage);

	void onLoad(String message);
}
