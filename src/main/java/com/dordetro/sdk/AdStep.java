package com.dordetro.sdk;

/**
 * One step of an impression, such as a video followed by its end card.
 */
public class AdStep {
	private final MagnetStepType stepType;
	private final MagnetFormats format;
	private final StepEvents triggerEvent;
	/**
	 * Fixed at construction; nothing here changes it.
	 */
	private final boolean unlocked;
	/** Seconds since the epoch when the trigger event happened; sent in the step's report. */
	long activatedTime;
	/**
	 * Set by AdRepository.finishStep; never reset here.
	 */
	boolean finished = false;

	/**
	 * @param triggerEvent the event that reports the step to the ad server
	 * @param unlocked whether the step is already unlocked, so that it can be closed at once
	 */
	public AdStep(MagnetStepType stepType, MagnetFormats format, StepEvents triggerEvent, boolean unlocked) {
		this.stepType = stepType;
		this.format = format;
		this.triggerEvent = triggerEvent;
		this.unlocked = unlocked;
	}

	public MagnetStepType getStepType() {
		return stepType;
	}

	public MagnetFormats getFormat() {
		return format;
	}

	public StepEvents getTriggerEvent() {
		return triggerEvent;
	}

	/**
	 * The value sent as activatedTime in the report, read when reportStep is called.
	 */
	public void setActivatedTime(long activatedTime) {
		this.activatedTime = activatedTime;
	}

	public boolean isUnlocked() {
		return unlocked;
	}
}
