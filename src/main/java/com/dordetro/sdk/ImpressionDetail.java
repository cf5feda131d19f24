package com.dordetro.sdk;

import java.util.Map;

/**
 * One impression of an ad: its id and its steps by key ("0", "1", ...).
 */
public class ImpressionDetail {
	private final String id;
	private final Map<String, AdStep> steps;

	public ImpressionDetail(String id, Map<String, AdStep> steps) {
		this.id = id;
		// The map is kept as handed in, so later changes to it show through getStep.
		this.steps = steps;
	}

	public String getId() {
		return id;
	}

	/**
	 * The step under the key, or null.
	 */
	public AdStep getStep(String key) {
		return steps.get(key);
	}
}
