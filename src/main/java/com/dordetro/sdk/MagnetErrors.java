/*
 * The Errors list passed to MagnetAdListener.onError; null until setErrors.
 */
package com.dordetro.sdk;

import java.util.List;

public class MagnetErrors {
	private List<Errors> errors;

	public List<Errors> getErrors() {
		return errors;
	}

	public void setErrors(List<Errors> errors) {
		this.errors = errors;
	}
}
