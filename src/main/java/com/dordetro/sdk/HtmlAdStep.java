/*
 * An AdStep that carries its creative and how the ad activity presents it.
 */
package com.dordetro.sdk;

/**
 * A step that shows a creative, HTML or video.
 */
public class HtmlAdStep extends AdStep {
	private final Creative creative;
	/**
	 * False puts the content in a shadowed frame and true fills the screen, as the activity tests
	 * check.
	 */
	private final boolean fullScreen;
	/**
	 * The orientation the activity requests while this step shows.
	 */
	private final MagnetOrientation orientation;

	public HtmlAdStep(MagnetStepType stepType, MagnetFormats format, StepEvents triggerEvent, boolean unlocked,
			Creative creative, boolean fullScreen, MagnetOrientation orientation) {
		super(stepType, format, triggerEvent, unlocked);
		this.creative = creative;
		this.fullScreen = fullScreen;
		this.orientation = orientation;
	}

	public Creative getCreative() {
		return creative;
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	public MagnetOrientation getOrientation() {
		return orientation;
	}
}
