/*
 * Runs the layout scripts against real views under Robolectric and checks the pixel rectangle each
 * view ends up in. Views are added to one AbsoluteLayout in the same order as their names go into
 * the map, so a name's position in the map is its child index. Each script sets the wrappers'
 * layout parameters, and the parent is then laid out before the test reads the result.
 */
package com.garsalix.spammer.designerscripts;

import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;

@SuppressWarnings("deprecation")
@RunWith(RobolectricTestRunner.class)
public class LayoutScriptsTest {
	private final AbsoluteLayout parent = new AbsoluteLayout(RuntimeEnvironment.getApplication());
	private final LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<>();

	/** Adds the named views as the layout runtime does, each with the given height. */
	private void add(int height, String... names) {
		// Names must be unique: a repeated name adds a second child but keeps the first key's
		// position, so indexOf would point at the wrong child.
		for (String name : names) {
			View view = new View(parent.getContext());
			parent.addView(view, new AbsoluteLayout.LayoutParams(0, height, 0, 0));
			views.put(name, new LayoutBuilder.ViewWrapperAndAnchor(view));
		}
	}

	/** Lays the views out at the given size and checks where the named one lands. */
	private void assertPlaced(String name, int left, int top, int width, int height) {
		// Measuring and laying out at an exact 2000 px square makes the layout apply the
		// parameters the script set. The four values are compared as one string, so a failure
		// shows all of them.
		parent.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		parent.layout(0, 0, 2000, 2000);
		View view = parent.getChildAt(indexOf(name));
		assertEquals(name, left + "," + top + "," + width + "," + height,
				view.getLeft() + "," + view.getTop() + "," + view.getWidth() + "," + view.getHeight());
	}

	private int indexOf(String name) {
		return new java.util.ArrayList<>(views.keySet()).indexOf(name);
	}

	private void runMainScreen() {
		DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		// The script gets the current pixel size and density, so it follows the qualifiers each
		// test sets.
		LS_layout1.LS_general(views, metrics.widthPixels, metrics.heightPixels, metrics.density);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
	public void mainScreenToolbarFollowsOrientationAndScreenSize() {
		add(0, "toolbar", "panel1");
		runMainScreen();
		assertEquals(112, views.get("toolbar").vw.getHeight());
		// At xhdpi the density is 2 and the screen is 720 by 1280 px, so the 112 px toolbar is 56
		// dp, and panel1 fills the remaining 1280 - 112 = 1168 px.
		assertPlaced("panel1", 0, 112, 720, 1280 - 112);

		RuntimeEnvironment.setQualifiers("w640dp-h360dp-land-xhdpi");
		runMainScreen();
		assertEquals(96, views.get("toolbar").vw.getHeight());
		// In landscape the toolbar is 48 dp (96 px).
		assertPlaced("panel1", 0, 96, 1280, 720 - 96);

		RuntimeEnvironment.setQualifiers("w600dp-h1024dp-port-mdpi");
		runMainScreen();
		assertEquals(64, views.get("toolbar").vw.getHeight());
	}

	@Test
	public void sendScreenStacksControls10dpApart() {
		add(0, "acedittext1", "accheckbox1", "acbutton1");
		add(90, "acedittext2");
		LS_send_lay.LS_general(views, 720, 1000, 2f);
		assertPlaced("acedittext1", 72, 60, 576, 200);
		// At density 2, 10 dp is 20 px, so 60 + 200 + 20 = 280 and 280 + 90 + 20 = 390. The field
		// keeps the 90 px height it was added with.
		assertPlaced("acedittext2", 72, 280, 576, 90);
		assertPlaced("accheckbox1", 144, 390, 432, 100);
		assertPlaced("acbutton1", 144, 510, 432, 140);
	}

	@Test
	public void infoScreenStacksLabelsAndCentresImage() {
		add(0, "label1", "label2", "label3", "label4", "imageview1");
		LS_info_lay.LS_general(views, 720, 1000, 2f);
		assertPlaced("label1", 0, 50, 720, 300);
		assertPlaced("label2", 0, 350, 720, 100);
		assertPlaced("label3", 0, 450, 720, 130);
		// The labels stack with no gaps (50 + 300 = 350, then 450, then 580), and (720 - 392) / 2
		// = 164 centres the image.
		assertPlaced("imageview1", 164, 660, 392, 200);
		assertPlaced("label4", 0, 900, 720, 100);
	}
}
