package com.garsalix.spammer.designerscripts;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Start: does the layout runtime's part for the three screens on a portrait and a landscape
 * display, and prints where each view lands. Run with: mvn -B -q test -Dtest=LayoutExample
 */
@SuppressWarnings("deprecation")
@RunWith(RobolectricTestRunner.class)
public class LayoutExample {
	@Test
	public void run() {
		// Portrait 360 x 640 dp and landscape 640 x 360 dp at xhdpi, scale 2: 720 x 1280 and 1280
		// x 720 px.
		for (String display : new String[] { "w360dp-h640dp-port-xhdpi", "w640dp-h360dp-land-xhdpi" }) {
			// Metrics are read after the qualifiers change, so they match the display just set.
			RuntimeEnvironment.setQualifiers(display);
			DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
			System.out.println("Display " + display + ": " + metrics.widthPixels + "x" + metrics.heightPixels
					+ " px, scale " + metrics.density + ", " + String.format("%.1f", LayoutBuilder.getScreenSize()) + " in");

			// Insertion order matters: print pairs the i-th key with the i-th child of the parent.
			LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<>();
			AbsoluteLayout parent = create(views, metrics, "toolbar", "panel1");
			// The script gets this display's size in pixels and its scale.
			LS_layout1.LS_general(views, metrics.widthPixels, metrics.heightPixels, metrics.density);
			print("layout1", views, parent, metrics);
			// Cleared so the next screen's map holds only its own views, since print walks every
			// key.
			views.clear();
			parent = create(views, metrics, "acedittext1", "acedittext2", "accheckbox1", "acbutton1");
			LS_send_lay.LS_general(views, metrics.widthPixels, metrics.heightPixels, metrics.density);
			print("send_lay", views, parent, metrics);
			views.clear();
			parent = create(views, metrics, "label1", "label2", "label3", "imageview1", "label4");
			LS_info_lay.LS_general(views, metrics.widthPixels, metrics.heightPixels, metrics.density);
			print("info_lay", views, parent, metrics);
		}
	}

	/** Creates the named views in an AbsoluteLayout, full width and 50 dp high as the designer left them. */
	private static AbsoluteLayout create(Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, DisplayMetrics metrics, String... names) {
		AbsoluteLayout parent = new AbsoluteLayout(RuntimeEnvironment.getApplication());
		for (String name : names) {
			View view = new View(parent.getContext());
			// 50 dp is 100 px at scale 2. Every view starts at 0,0 and full width, until the
			// script moves it.
			parent.addView(view, new AbsoluteLayout.LayoutParams(metrics.widthPixels, (int) (50 * metrics.density), 0, 0));
			views.put(name, new LayoutBuilder.ViewWrapperAndAnchor(view));
		}
		return parent;
	}

	/** Lays the screen out at the display's size and prints each view's left, top, width and height. */
	private static void print(String script, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, AbsoluteLayout parent, DisplayMetrics metrics) {
		// Measured EXACTLY at the display size, so the children are sized as on a full screen.
		parent.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
		parent.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
		int index = 0;
		for (String name : views.keySet()) {
			// Children were added in the same order as the names were put into the map.
			View view = parent.getChildAt(index++);
			System.out.println("  " + script + " " + name + ": left " + view.getLeft() + ", top " + view.getTop()
					+ ", width " + view.getWidth() + ", height " + view.getHeight());
		}
	}
}
