/*
 * When an animation on the RotationButton ends, makes the ring view and centre text clickable
 * again and writes the final value into the centre text. In time mode it shows the hour and minute
 * given at construction with the button's hour and minute suffixes; otherwise it shows the
 * button's currentValue.
 */
package com.calrovia.ui.view;

import android.view.animation.Animation;

class RotationButtonAnimationListener implements Animation.AnimationListener {
	final RotationButton button;
	private final int hour;
	private final int minute;

	RotationButtonAnimationListener(RotationButton button, int hour, int minute) {
		this.button = button;
		this.hour = hour;
		this.minute = minute;
	}

	public void onAnimationEnd(Animation animation) {
		this.button.circleView.setClickable(true);
		this.button.centerText.setClickable(true);
		if (this.button.isTimeModel) {
			String text = this.hour + this.button.stringHour + this.minute + this.button.StringMin;
			this.button.centerText.setText(text);
		} else {
			this.button.centerText.setText("" + this.button.currentValue);
		}

	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
