/*
 * Kind of creative: Html goes to a WebView, Video to AdVideoView.
 */
package com.dordetro.sdk;

public enum MagnetFormats {
	Html, Video
}
