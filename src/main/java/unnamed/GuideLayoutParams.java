/*
 * Layout params sized to wrap content, with the defaults type 4, space 32 and zero offsets on both
 * axes.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * Layout parameters for a guide component.
 */
public final class GuideLayoutParams extends ViewGroup.LayoutParams {

	public int type = 4;

	public int space = 32;

	public int offsetX = 0;

	public int offsetY = 0;

	public GuideLayoutParams() {
		super(WRAP_CONTENT, WRAP_CONTENT);
	}

}
