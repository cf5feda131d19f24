package com.dordetro.sdk;

/**
 * What a step shows: its HTML, or its video's address, and its size in dp.
 */
public class Creative {
	/**
	 * Size in dp: 320 x 480 dp becomes 640 x 960 px at scale 2.
	 */
	public static class Dimensions {
		public final int Width;
		public final int Height;

		Dimensions(int width, int height) {
			Width = width;
			Height = height;
		}
	}

	public final Dimensions Size;
	public final String content;
	/** Seconds of a video after which its ad can be closed. */
	public final int unlockSeconds;

	public Creative(int width, int height, String content, int unlockSeconds) {
		Size = new Dimensions(width, height);
		this.content = content;
		// 0 unlocks as soon as the video is prepared.
		this.unlockSeconds = unlockSeconds;
	}
}
