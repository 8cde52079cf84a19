/*
 * Turns drags on the RotationButton into rotation of its ring and a matching value. Each move
 * finds the angle swept about the view centre between the previous and current touch points, adds
 * it to currentAngel, turns circleView straight to the new angle and converts the angle to a value
 * at oneCircleValue per full turn. The angle is kept at zero or above, and when isLimitValue is
 * set the value is held at maxValue. The centre text is then rewritten as hours and minutes in
 * time mode or as the plain value.
 */
package com.calrovia.ui.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

class RotationButtonTouchListener implements View.OnTouchListener {
	private float lastX;
	private float lastY;
	private float centerX;
	private float centerY;
	final RotationButton button;

	RotationButtonTouchListener(RotationButton button) {
		this.button = button;
	}

	public boolean onTouch(View view, MotionEvent event) {
		// The press records the start point and the centre, which is half the width and height.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.lastX = event.getX();
			this.lastY = event.getY();
			this.centerX = (float)(this.button.width >> 1);
			this.centerY = (float)(this.button.height >> 1);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Cleared on release; the next press sets them again before any move reads them.
			this.lastX = 0.0F;
			this.lastY = 0.0F;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float x = event.getX();
			float y = event.getY();
			// 由余弦定理计算上一触点与当前触点相对圆心转过的角度
			double lastDistanceSq = (this.lastY - this.centerY) * (this.lastY - this.centerY) + (this.lastX - this.centerX) * (this.lastX - this.centerX);
			double currentDistanceSq = (y - this.centerY) * (y - this.centerY) + (x - this.centerX) * (x - this.centerX);
			double angle = lastDistanceSq + currentDistanceSq - ((this.lastY - y) * (this.lastY - y) + (this.lastX - x) * (this.lastX - x));
			// When a point sits on the centre, a zero distance makes this NaN or infinite, and
			// rounding can push it slightly past 1; acos then returns NaN.
			angle = angle / (2.0D * Math.sqrt(lastDistanceSq) * Math.sqrt(currentDistanceSq));
			// Converts to degrees; for example, radii to (100, 0) and (0, 100) from the centre
			// give a numerator of 0, so acos gives 90 degrees.
			angle = Math.acos(angle) * 180.0D / 3.141592653589793D;
			// Double.equals treats NaN as equal to NaN, unlike ==, so this catches a failed acos;
			// the reference point moves on and the ring is not turned.
			if (Double.valueOf(Double.NaN).equals(angle)) {
				this.lastX = x;
				this.lastY = y;
			} else {
				// The cosine rule gives only the size of the turn, so the slopes of the two radii
				// and a cross-product test choose its sign. With y growing downward, a clockwise
				// drag on screen adds to the angle and a counter-clockwise drag subtracts.
				double lastSlope = (this.lastY - this.centerY) / (this.lastX - this.centerX);
				double currentSlope = (y - this.centerY) / (x - this.centerX);
				if (lastSlope > 0.0D && currentSlope > 0.0D && currentSlope < lastSlope) {
					angle = -angle;
				} else if (lastSlope < 0.0D && currentSlope < 0.0D && currentSlope < lastSlope) {
					angle = -angle;
				} else if ((lastSlope < 0.0D && currentSlope > 0.0D || lastSlope > 0.0D && currentSlope < 0.0D) && (this.lastX - this.centerX) * (y - this.centerY) < (this.lastY - this.centerY) * (x - this.centerX)) {
					angle = -angle;
				}

				RotationButton rotationButton = this.button;
				rotationButton.currentAngel = (float)((double) rotationButton.currentAngel + angle);
				if (this.button.currentAngel >= 0.0F) {
					// The pivot is the view centre. Zero duration with fill-after makes the view jump
					// and stay.
					RotateAnimation animation = new RotateAnimation((float)(this.button.currentAngel - angle), this.button.currentAngel, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
					animation.setInterpolator(new LinearInterpolator());
					animation.setFillAfter(true);
					animation.setDuration(0L);
					// For example, an angle of 450 with oneCircleValue 120 gives 150, which time
					// mode shows as 2 and 30 with the suffixes.
					rotationButton.currentValue = (int)(rotationButton.currentAngel / 360.0F * (float) rotationButton.oneCircleValue);
					// Past the limit the value is clamped and this step's angle is taken back
					// without starting the animation, so the ring stays where it was.
					if (this.button.isLimitValue && this.button.currentValue > this.button.maxValue) {
						this.button.currentValue = this.button.maxValue;
						rotationButton = this.button;
						rotationButton.currentAngel = (float)((double) rotationButton.currentAngel - angle);
					} else {
						this.button.circleView.startAnimation(animation);
					}
				} else {
					// Turning below zero snaps the ring back to 0 degrees and resets both angle
					// and value to zero.
					RotateAnimation animation = new RotateAnimation((float)(this.button.currentAngel - angle), 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
					animation.setFillAfter(true);
					animation.setDuration(0L);
					this.button.circleView.startAnimation(animation);
					this.button.currentAngel = 0.0F;
					this.button.currentValue = 0;
				}

				if (this.button.isTimeModel) {
					int hours = this.button.currentValue / 60;
					int minutes = this.button.currentValue % 60;
					String text = hours + this.button.stringHour + minutes + this.button.StringMin;
					this.button.centerText.setText(text);
				} else {
					this.button.centerText.setText("" + this.button.currentValue);
				}

				// The reference point moves on every move, so each angle is measured from the last
				// move, not from the press.
				this.lastX = x;
				this.lastY = y;
			}
		}
		// Consuming every event, ACTION_DOWN included, is what keeps the later move and up events
		// of the gesture coming to this listener.
		return true;
	}
}
