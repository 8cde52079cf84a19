package com.calrovia.ui.view;

import android.view.animation.Animation;

/**
 * The gauge needle's animation listener; the needle keeps its end angle (fill after).
 */
class RotationAnimationListener implements Animation.AnimationListener {
	final RotationCircleView view;

	RotationAnimationListener(RotationCircleView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
