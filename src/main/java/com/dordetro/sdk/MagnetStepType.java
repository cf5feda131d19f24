/*
 * Whether a step belongs to an interstitial or a reward ad.
 */
package com.dordetro.sdk;

public enum MagnetStepType {
	Interstitial, Reward
}
