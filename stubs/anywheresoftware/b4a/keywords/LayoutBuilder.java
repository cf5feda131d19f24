// Stand-in for the B4A designer-script runtime's LayoutBuilder (anywheresoftware.b4a, served by no
// registry): only the members that the designer scripts call. It places real android Views.
package anywheresoftware.b4a.keywords;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsoluteLayout;

@SuppressWarnings("deprecation")
public class LayoutBuilder {
	private static double scaleRate;

	public static void setScaleRate(double rate) {
		// Only stored, and no member of this stub reads it, while in B4A it sets how strongly
		// AutoScale scales views.
		scaleRate = rate;
	}

	public static boolean isPortrait() {
		return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * The display's diagonal in inches.
	 */
	public static double getScreenSize() {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		return Math.hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi);
	}

	/**
	 * A view of the layout, under the name the designer gave it.
	 */
	public static class ViewWrapperAndAnchor {
		public final ViewWrapper vw;

		public ViewWrapperAndAnchor(View view) {
			vw = new ViewWrapper(view);
		}
	}

	/**
	 * Places its view in an AbsoluteLayout through the view's layout parameters.
	 */
	public static class ViewWrapper {
		private final View view;
		private final AbsoluteLayout.LayoutParams params;

		ViewWrapper(View view) {
			this.view = view;
			params = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
		}

		public void setLeft(int left) {
			params.x = left;
			view.setLayoutParams(params);
		}

		public void setTop(int top) {
			params.y = top;
			view.setLayoutParams(params);
		}

		public void setWidth(int width) {
			params.width = width;
			view.setLayoutParams(params);
		}

		public void setHeight(int height) {
			params.height = height;
			view.setLayoutParams(params);
		}

		public int getTop() {
			return params.y;
		}

		public int getWidth() {
			return params.width;
		}

		public int getHeight() {
			return params.height;
		}
	}
}
