package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * Computes a view's bounds in window coordinates, shifted up by the given offset.
 */
public final class ViewRectUtil {

	public static Rect getViewRect(View view, int statusBarHeight) {
		int[] location = new int[2];
		view.getLocationInWindow(location);
		Rect frame = new Rect();
		// Uses measured size, so the view should already be measured.
		frame.set(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
		// Moves top and bottom up together. At (10,100), 50x20 with offset 24, this gives
		// (10,76,60,96).
		frame.offset(0, -statusBarHeight);
		return frame;
	}

}
