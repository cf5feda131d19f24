/*
 * Draws a light grey 270-degree arc that turns once a second while started is true. Each draw asks
 * for another draw on the next animation frame.
 */
package com.dordetro.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

/**
 * The loading spinner behind an ad's content: an arc that turns once started.
 */
public class SpinnerView extends View {
	boolean started = false;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public SpinnerView(Context context) {
		super(context);
		paint.setColor(Color.LTGRAY);
		paint.setStyle(Paint.Style.STROKE);
		// The stroke is 6 dp converted to pixels, so at density 2 it is 12 px wide.
		paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Until started is set, nothing is drawn and no redraw is requested.
		if (!started)
			return;
		float inset = paint.getStrokeWidth();
		// Insets by the stroke width so the stroke stays inside the view.
		bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
		// One turn a second.
		canvas.drawArc(bounds, SystemClock.uptimeMillis() % 1000 * 0.36f, 270, false, paint);
		postInvalidateOnAnimation();
	}
}
