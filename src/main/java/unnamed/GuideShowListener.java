/*
 * Animation listener that calls onShown on the guide's listener once the show animation ends, and
 * does nothing when the animation starts or repeats.
 */
package unnamed;

import android.view.animation.Animation;

import guideview.Guide;

/**
 * Listener to {@link Animation} when shows
 */
public final class GuideShowListener implements Animation.AnimationListener {

	public GuideShowListener(Guide guideView) {
		super();
		this.guide = guideView;
	}

	final Guide guide;

	@Override
	public final void onAnimationEnd(Animation animation) {
		// When the guide has no listener, the end of the animation has no effect.
		if (Guide.getListener(guide) != null) {
			Guide.getListener(guide).onShown();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
