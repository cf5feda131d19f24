package com.dordetro.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the impressions being shown, starts their steps and reports them to the ad server.
 */
public enum AdRepository {
	/**
	 * Enum singleton; every caller shares the same impressions.
	 */
	INSTANCE;

	/**
	 * Impressions are put here but nothing here removes them.
	 */
	private final Map<String, ImpressionDetail> impressions = new ConcurrentHashMap<String, ImpressionDetail>();

	public ImpressionDetail getImpression(String impressionId) {
		return impressions.get(impressionId);
	}

	/**
	 * Shows the step in MagnetInterstitialActivity, unless an ad is on screen already.
	 */
	public void showStep(Object reserved1, Object reserved2, ImpressionDetail detail, String key, Context context) {
		// Stored before the on-screen check, so a refused step can still be found by its id.
		impressions.put(detail.getId(), detail);
		// While an ad is on screen, the step is dropped, not queued, until SdkLifecycle.onAdClosed
		// clears the flag.
		if (SdkLifecycle.adOnScreen)
			return;
		SdkLifecycle.adOnScreen = true;
		Intent intent = new Intent(context, MagnetInterstitialActivity.class);
		intent.putExtra("EXTRA_IMPRESSION_ID", detail.getId());
		intent.putExtra("EXTRA_ADSTEP_KEY", key);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Posts the step's report (impression id, step key, activated time) to
	 * ServerConfig.adServerUrl on a thread of its own.
	 */
	public void reportStep(ImpressionDetail detail, final String key, Context context) {
		final String impressionId = detail.getId();
		// Read on the calling thread before the report thread starts. A key with no step throws
		// NullPointerException.
		final long activatedTime = detail.getStep(key).activatedTime;
		new Thread(new Runnable() {
			public void run() {
				try {
					// For example "impressionId=imp&stepKey=0&activatedTime=" followed by the
					// seconds.
					String report = "impressionId=" + URLEncoder.encode(impressionId, "UTF-8") + "&stepKey="
							+ URLEncoder.encode(key, "UTF-8") + "&activatedTime=" + activatedTime;
					HttpURLConnection connection = (HttpURLConnection) new URL(ServerConfig.adServerUrl).openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					try (OutputStream out = connection.getOutputStream()) {
						out.write(report.getBytes(StandardCharsets.UTF_8));
					}
					// Reading the response code sends the request and waits for the answer.
					connection.getResponseCode();
					connection.disconnect();
				} catch (IOException ex) {
					Log.w("AdRepository", "Report not sent", ex);
				}
			}
		}).start();
	}

	/**
	 * Marks the step finished and shows the next one (key + 1) when the impression has it.
	 */
	public void finishStep(ImpressionDetail detail, String key, Context context) {
		detail.getStep(key).finished = true;
		// Keys must be decimal integers: "0" leads to "1". Any other key throws
		// NumberFormatException.
		String nextKey = String.valueOf(Integer.parseInt(key) + 1);
		if (detail.getStep(nextKey) != null)
			showStep(null, null, detail, nextKey, context);
	}
}
