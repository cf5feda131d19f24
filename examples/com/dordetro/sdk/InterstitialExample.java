/*
 * Plays a two-step reward impression end to end and prints what the ad activity shows at each
 * point. Step "0" is a landscape video that unlocks after 5 s, and step "1" is an HTML end card
 * that is already unlocked. The video's player callbacks are fired by hand, and the main looper's
 * clock is advanced so the unlock runs. The report posted on completion is read back from the
 * local server before the end card's replay button is clicked.
 */
package com.dordetro.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import adserver.AdServer;

/**
 * Start: shows a video ad with its end card, with Robolectric as the Android host and the
 * ad-server stand-in on 127.0.0.1. Run with: mvn -B -q test -Dtest=InterstitialExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-port-xhdpi")
public class InterstitialExample {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void run() throws Exception {
		AdServer server = new AdServer();
		// This is a static setting, so every later report in this run goes to this server.
		ServerConfig.adServerUrl = server.url();
		Map<String, AdStep> steps = new HashMap<>();
		steps.put("0", new HtmlAdStep(MagnetStepType.Reward, MagnetFormats.Video, StepEvents.OnView, false,
				new Creative(320, 480, "file:///sdcard/ad.mp4", 5), true, MagnetOrientation.Landscape));
		steps.put("1", new HtmlAdStep(MagnetStepType.Reward, MagnetFormats.Html, StepEvents.OnView, true,
				new Creative(320, 480, "<h1>Get the app</h1>", 0), false, MagnetOrientation.Portrait));
		AdRepository.INSTANCE.showStep(null, null, new ImpressionDetail("impression-1", steps), "0", app);

		MagnetInterstitialActivity video = runStarted();
		ShadowVideoView player = shadowOf((VideoView) video.contentView);
		// The host plays no media, so the prepared and completion callbacks that AdVideoView
		// registered are called directly; they never use the null player argument.
		player.getOnPreparedListener().onPrepared(null);
		print("video prepared", video);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		print("after 5 s", video);
		player.getOnCompletionListener().onCompletion(null);
		// The report is sent from a thread of its own, so this waits up to 10 s and prints null if
		// nothing arrived by then.
		System.out.println("ad server received: " + server.reports.poll(10, TimeUnit.SECONDS));
		server.stop();

		MagnetInterstitialActivity endCard = runStarted();
		print("end card", endCard);
		System.out.println("replay button visible: " + (endCard.replayButton.getVisibility() == View.VISIBLE));
		endCard.replayButton.performClick();
		print("after replay", runStarted());
	}

	private MagnetInterstitialActivity runStarted() {
		return Robolectric.buildActivity(MagnetInterstitialActivity.class, shadowOf(app).getNextStartedActivity())
				.setup().get();
	}

	private static void print(String when, MagnetInterstitialActivity activity) {
		System.out.println(when + ": step " + activity.adStepKey + " (" + activity.format + "), close "
				+ (activity.closeButton.getVisibility() == View.VISIBLE ? "visible" : "hidden"));
	}
}
