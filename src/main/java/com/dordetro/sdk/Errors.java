/*
 * An error's numeric code and message, carried inside MagnetErrors.
 */
package com.dordetro.sdk;

public class Errors {
	public final int code;
	public final String message;

	public Errors(int code, String message) {
		this.code = code;
		this.message = message;
	}
}
