/*
 * Covers an Activity's content view with a translucent mask that fades in on show and fades out on
 * dismiss. The fade listeners receive this object; the static helpers expose its mask and listener
 * and clear its state.
 */
package guideview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import unnamed.GuideDismissListener;
import unnamed.GuideShowListener;

/**
 * 遮罩引导层：show 时在 Activity 内容区上盖一层半透明遮罩并淡入，dismiss 时淡出并移除
 */
public class Guide {

	/**
	 * 遮罩显示（淡入结束）与消失（移除之后）的回调
	 */
	public interface OnVisibilityChangedListener {
		void onShown();

		void onDismiss();
	}

	private static final long DURATION = 300;

	private View maskView;
	private ViewGroup parent;
	private OnVisibilityChangedListener listener;

	public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
		this.listener = listener;
	}

	public void show(Activity activity) {
		parent = activity.findViewById(android.R.id.content);
		maskView = new View(activity);
		// The colour is ARGB, so the mask is black at partial opacity.
		maskView.setBackgroundColor(0x99000000);
		parent.addView(maskView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Animation enter = new AlphaAnimation(0f, 1f);
		enter.setDuration(DURATION);
		enter.setAnimationListener(new GuideShowListener(this));
		maskView.startAnimation(enter);
	}

	public void dismiss() {
		// Does nothing if the guide was never shown or has been released.
		if (maskView == null) return;
		Animation exit = new AlphaAnimation(1f, 0f);
		exit.setDuration(DURATION);
		// Fill-after holds the mask at zero alpha once the fade ends, so it does not flash back
		// before it is removed.
		exit.setFillAfter(true);
		exit.setAnimationListener(new GuideDismissListener(this, parent));
		maskView.startAnimation(exit);
	}

	public static View getMaskView(Guide guide) {
		return guide.maskView;
	}

	public static OnVisibilityChangedListener getListener(Guide guide) {
		return guide.listener;
	}

	/**
	 * 清空引用，之后可再次 show
	 */
	public static void release(Guide guide) {
		guide.maskView = null;
		guide.parent = null;
		// The listener is cleared too, so a guide shown again after release reports nothing until
		// a new listener is set.
		guide.listener = null;
	}
}
