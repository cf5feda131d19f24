/*
 * Checks that a mediation builder tries its ad networks in list order, stops at the first that
 * loads, and reports one error when none loads. The fake networks and the listener all append to
 * one shared list, so each test compares the whole sequence of tries and callbacks.
 */
package com.dordetro.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MagnetMediationBuilderTest {
	private final List<String> heard = new ArrayList<>();

	private final IMagnetMediationAdListener listener = new IMagnetMediationAdListener() {
		public void onError(String placementId, String errorMessage) {
			heard.add("error " + placementId + " " + errorMessage);
		}

		public void onLoad(String message) {
			heard.add("load " + message);
		}
	};

	/** A network that fails, or loads when it has an ad. */
	private IMagnetMediationAdParent network(final String name, final boolean hasAd) {
		// The fake network reports through the listener the builder passes in, and uses its own
		// name as the load message or as the error's placement id.
		return (context, container, adListener) -> {
			heard.add("try " + name);
			if (hasAd)
				adListener.onLoad(name);
			else
				adListener.onError(name, "no fill");
		};
	}

	@Test
	public void triesNetworksInOrderUntilOneLoads() {
		MagnetMediationBuilder builder = new MagnetMediationBuilder(List.of(network("a", false), network("b", true)), "p", listener);
		// This builder is created but never loaded, and the expected list has no "try c", so
		// creating a builder alone must not call any network.
		new MagnetMediationBuilder(List.of(network("c", true)), "q", listener);
		builder.load(null, null);
		assertEquals(List.of("try a", "try b", "load b"), heard);

		heard.clear();
		// A second load starts again at "a", not at the network that loaded last time.
		builder.load(null, null);
		assertEquals(List.of("try a", "try b", "load b"), heard);
	}

	@Test
	public void afterEveryNetworkFailsTheNextLoadStartsAtTheFirst() {
		MagnetMediationBuilder builder = new MagnetMediationBuilder(List.of(network("a", false), network("b", false)), "p", listener);
		builder.load(null, null);
		heard.clear();
		builder.load(null, null);
		// The error passed on is the last network's own error, so its placement id is "b".
		assertEquals(List.of("try a", "try b", "error b no fill"), heard);

		heard.clear();
		new MagnetMediationBuilder(List.of(), "p", listener).load(null, null);
		// With no networks, the builder's own placement id "p" appears in the error.
		assertEquals(List.of("error p No ad network to load from"), heard);
	}
}
