package com.dordetro.sdk;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public class AdViewFactory {
	/**
	 * The view that shows the step's creative: a WebView for HTML, an AdVideoView for a video, or
	 * null when the step has nothing to show.
	 */
	public static View createView(Object reserved, ImpressionDetail detail, String key, Context context) {
		AdStep step = detail.getStep(key);
		// Only HtmlAdStep carries a creative; a plain AdStep gives no view.
		if (!(step instanceof HtmlAdStep))
			return null;
		Creative creative = ((HtmlAdStep) step).getCreative();
		// A null creative, or null or empty content, shows nothing. The activity then finishes.
		if (creative == null || creative.content == null || creative.content.isEmpty())
			return null;
		switch (step.getFormat()) {
		case Html:
			WebView webView = new WebView(context);
			// A null base URL loads the HTML as data, with no page address.
			webView.loadDataWithBaseURL(null, creative.content, "text/html", "utf-8", null);
			return webView;
		case Video:
			return new AdVideoView(context, creative);
		}
		return null;
	}
}
