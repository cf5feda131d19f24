/*
 * Hands two ad networks to MagnetMediationBuilder for placement "banner-1". It then prints the
 * callbacks that reach the app's listener and how many views the container ends with. The first
 * network fails at once without touching the container, and the second adds one TextView and then
 * reports a load.
 */
package com.dordetro.sdk;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Start: an app loads a banner through two ad networks, the first without an ad.
 * Run with: mvn -B -q test -Dtest=MediationExample
 */
@RunWith(RobolectricTestRunner.class)
public class MediationExample {
	@Test
	public void run() {
		IMagnetMediationAdParent emptyNetwork = new IMagnetMediationAdParent() {
			public void loadAd(Context context, ViewGroup adContainer, IMagnetMediationAdListener adListener) {
				// Reports a failure and leaves the container as it was.
				adListener.onError("empty-network", "no ad to fill");
			}
		};
		IMagnetMediationAdParent textNetwork = new IMagnetMediationAdParent() {
			public void loadAd(Context context, ViewGroup adContainer, IMagnetMediationAdListener adListener) {
				TextView ad = new TextView(context);
				ad.setText("Try our app");
				adContainer.addView(ad);
				// The view is added before the report, so the message reads: text-network loaded
				// "Try our app".
				adListener.onLoad("text-network loaded \"" + ad.getText() + "\"");
			}
		};
		Application app = RuntimeEnvironment.getApplication();
		FrameLayout container = new FrameLayout(app);
		new MagnetMediationBuilder(List.of(emptyNetwork, textNetwork), "banner-1", new IMagnetMediationAdListener() {
			public void onError(String placementId, String errorMessage) {
				System.out.println("onError(" + placementId + ", " + errorMessage + ")");
			}

			public void onLoad(String message) {
				System.out.println("onLoad(" + message + ")");
			}
		}).load(app, container);
		// A count of one means only the second network's view ended up in the container.
		System.out.println("views in the container: " + container.getChildCount());
	}
}
