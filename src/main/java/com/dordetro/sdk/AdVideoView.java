package com.dordetro.sdk;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

/**
 * Plays a video creative and tells its events: loaded when prepared (then it plays), unlocked
 * after the creative's unlock seconds, viewed when it completes.
 */
public class AdVideoView extends VideoView {
	private AdEventListener eventListener;
	/**
	 * A single Runnable instance, so release can remove the pending unlock by identity.
	 */
	private final Runnable unlock = new Runnable() {
		public void run() {
			// eventListener must be set before the video is prepared; it is not null-checked.
			eventListener.onUnlock();
		}
	};

	public AdVideoView(Context context, final Creative creative) {
		super(context);
		setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer player) {
				eventListener.onLoad();
				start();
				// For example, 5 unlock seconds post the unlock 5000 ms after preparation; 0
				// seconds runs it on the next message.
				postDelayed(unlock, creative.unlockSeconds * 1000L);
			}
		});
		setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				eventListener.onView();
			}
		});
		setVideoURI(Uri.parse(creative.content));
	}

	public void setEventListener(AdEventListener eventListener) {
		this.eventListener = eventListener;
	}

	/**
	 * Stops playback and frees the player.
	 */
	public void release() {
		// Removed first, so onUnlock cannot fire after the view is released.
		removeCallbacks(unlock);
		stopPlayback();
	}
}
