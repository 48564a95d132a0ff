/*
 * Animation listener that, when the dismiss animation ends, takes the guide's mask view out of the
 * parent, tells the guide's listener if one is set, and then releases the guide.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;

import guideview.Guide;

/**
 * Listener to {@link Animation} when dismiss
 */
public final class GuideDismissListener implements Animation.AnimationListener {

	final Guide guide;
	final ViewGroup parent;

	public GuideDismissListener(Guide guide, ViewGroup parent) {
		super();
		this.guide = guide;
		this.parent = parent;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.parent.removeView(Guide.getMaskView(this.guide));

		// With no listener set, onDismiss is skipped and the guide is still released.
		if (Guide.getListener(this.guide) != null) {
			Guide.getListener(this.guide).onDismiss();
		}

		// Release comes last, after the mask view and the listener have both been read from the
		// guide.
		Guide.release(this.guide);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
