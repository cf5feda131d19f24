/*
 * Drives MagnetInterstitialActivity through the SDK's own entry point: AdRepository.showStep
 * records an intent on the test application, and runStarted builds the activity from it. The tests
 * cover framed versus full-screen HTML, a step with empty content, and a video step's unlock
 * timing, report and hand-off to its end card. They also cover when closing takes effect, which ad
 * listeners hear of it, and the end card's replay. SdkLifecycle's shared flag is cleared before
 * each test because showStep starts nothing while it is set.
 */
package com.dordetro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-port-xhdpi")
public class MagnetInterstitialActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The callbacks heard by both ad listeners, in the order they arrive.
	 */
	private final List<String> heard = new ArrayList<>();

	@Before
	public void noAdOnScreen() {
		SdkLifecycle.onAdClosed();
	}

	/**
	 * Every step built here reports on view, unlocks after 5 s, asks for landscape and has a
	 * 320x480 dp creative.
	 */
	private static HtmlAdStep step(MagnetFormats format, boolean unlocked, boolean fullScreen, String content) {
		return new HtmlAdStep(MagnetStepType.Reward, format, StepEvents.OnView, unlocked,
				new Creative(320, 480, content, 5), fullScreen, MagnetOrientation.Landscape);
	}

	private static HtmlAdStep video() {
		return step(MagnetFormats.Video, false, true, "file:///ad.mp4");
	}

	private static HtmlAdStep html(boolean unlocked, boolean fullScreen) {
		return step(MagnetFormats.Html, unlocked, fullScreen, "<p>ad</p>");
	}

	/** Shows the step as the SDK does, then runs the activity that it started. */
	private MagnetInterstitialActivity show(String key, AdStep... steps) {
		Map<String, AdStep> byKey = new HashMap<>();
		// Keys "0", "1" and so on follow the argument order, which matches finishStep's
		// key-plus-one lookup.
		for (int i = 0; i < steps.length; i++)
			byKey.put(String.valueOf(i), steps[i]);
		AdRepository.INSTANCE.showStep(null, null, new ImpressionDetail("imp", byKey), key, app);
		return runStarted();
	}

	private MagnetInterstitialActivity runStarted() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(MagnetInterstitialActivity.class, intent).setup().get();
	}

	/**
	 * Each constructor makes its ad the instance that getInstance returns, so the activity can
	 * reach these listeners.
	 */
	private void listenToAds() {
		new MagnetRewardAd(new MagnetAdListener() {
			public void onClosed() {
				heard.add("reward closed");
			}

			public void onError(MagnetErrors errors) {
				Errors error = errors.getErrors().get(0);
				heard.add("reward error " + error.code + " " + error.message);
			}
		});
		new MagnetInterstitialAd(new MagnetAdListener() {
			public void onClosed() {
				heard.add("interstitial closed");
			}

			public void onError(MagnetErrors errors) {
				heard.add("interstitial error");
			}
		});
	}

	@Test
	public void htmlStepIsFramedWithShadowOrFillsTheScreen() throws Exception {
		// A 12x12 nine-patch with one stretch pixel on each axis, saved where the SDK keeps its
		// images; getStorageDirectory can throw IOException while it copies replay.png.
		Bitmap shadow = Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888);
		shadow.setPixel(5, 0, Color.BLACK);
		shadow.setPixel(0, 5, Color.BLACK);
		try (FileOutputStream out = new FileOutputStream(new File(StorageUtil.getStorageDirectory(app), "shadow.9.png"))) {
			shadow.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MagnetInterstitialActivity framed = show("0", html(false, false));
		// 320 dp at xhdpi density 2 is 640 px and 480 dp is 960 px; the frame is expected to be 51
		// px larger on each axis.
		assertEquals(640 + 51, framed.adFrame.getLayoutParams().width);
		assertEquals(960 + 51, framed.adFrame.getLayoutParams().height);
		assertTrue(framed.adFrame.getBackground() instanceof NinePatchDrawable);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, framed.getRequestedOrientation());
		// The step is not unlocked, so close stays hidden.
		assertEquals(View.INVISIBLE, framed.closeButton.getVisibility());
		assertEquals("<p>ad</p>", shadowOf((WebView) framed.contentView).getLastLoadDataWithBaseURL().data);

		// The framed activity was never closed, so without this the next showStep would start
		// nothing.
		SdkLifecycle.onAdClosed();
		MagnetInterstitialActivity fullScreen = show("0", html(true, true));
		assertNull(fullScreen.adFrame);
		// A full-screen step has no frame, and its content sits directly in the root view.
		assertEquals(fullScreen.rootView, fullScreen.contentView.getParent());
		assertEquals(View.VISIBLE, fullScreen.closeButton.getVisibility());
	}

	@Test
	public void stepWithNothingToShowEndsTheActivity() {
		// Empty content makes createView return null, and the activity is expected to finish.
		assertTrue(show("0", step(MagnetFormats.Html, true, true, "")).isFinishing());
	}

	@Test
	public void videoStepIsReportedOnViewAndLeadsToItsEndCard() throws Exception {
		AdServer server = new AdServer();
		ServerConfig.adServerUrl = server.url();
		try {
			HtmlAdStep video = video();
			MagnetInterstitialActivity activity = show("0", video, html(true, false));
			ShadowVideoView player = shadowOf((VideoView) activity.contentView);
			// Prepared calls onLoad, starts playback and posts the unlock 5000 ms ahead.
			player.getOnPreparedListener().onPrepared(null);
			assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
			// At 4 s the unlock has not run yet, and one more second brings it due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			assertEquals(View.INVISIBLE, activity.closeButton.getVisibility());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals(View.VISIBLE, activity.closeButton.getVisibility());

			player.getOnCompletionListener().onCompletion(null);
			// The report carries the activated time that was stamped on the step when its OnView
			// trigger fired.
			assertEquals("impressionId=imp&stepKey=0&activatedTime=" + video.activatedTime,
					server.reports.poll(10, TimeUnit.SECONDS));
			assertTrue(video.finished);
			assertTrue(activity.isFinishing());
			// The finished video is expected to hand off to step "1" through finishStep.
			assertEquals("1", runStarted().adStepKey);
		} finally {
			// In finally, so a failed assertion still shuts the server down.
			server.stop();
		}
	}

	@Test
	public void closeActsOnlyOnceUnlockedAndTellsTheAds() {
		listenToAds();
		MagnetInterstitialActivity activity = show("0", video());
		activity.closeButton.performClick();
		activity.onBackPressed();
		// A locked step ignores both close and back, yet each ad listener is expected to hear
		// closed once.
		assertFalse(activity.isFinishing());
		assertEquals(List.of("reward closed", "interstitial closed"), heard);

		heard.clear();
		shadowOf((VideoView) activity.contentView).getOnPreparedListener().onPrepared(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		activity.closeButton.performClick();
		assertTrue(activity.isFinishing());
		// Closing a reward video that is unlocked but not watched to the end reports error 1
		// before the closed callbacks.
		assertEquals(List.of("reward error 1 User closes the reward ad", "reward closed", "interstitial closed"), heard);

		heard.clear();
		MagnetInterstitialActivity unlocked = show("0", html(true, true));
		unlocked.onBackPressed();
		assertTrue(unlocked.isFinishing());
		// An unlocked HTML step closes on back without telling either listener.
		assertTrue(heard.isEmpty());
	}

	@Test
	public void endCardAfterVideoReplaysTheVideo() {
		// Step "1" follows a video, so its end card shows a replay button whose background is
		// drawn.
		MagnetInterstitialActivity endCard = show("1", video(), html(true, false));
		assertEquals(View.VISIBLE, endCard.replayButton.getVisibility());
		assertTrue(endCard.replayButton.getBackground().getCurrent() != null);
		endCard.replayButton.performClick();
		assertTrue(endCard.isFinishing());
		// Replay is expected to finish the end card and start the video step again.
		assertEquals(MagnetFormats.Video, runStarted().format);
	}
}
