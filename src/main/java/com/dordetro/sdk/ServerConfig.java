package com.dordetro.sdk;

/**
 * The ad server that step reports are sent to.
 */
public class ServerConfig {
	/**
	 * Read when each report is sent, so a change applies to later reports.
	 */
	public static String adServerUrl = "http://localhost:8080/report";
}
