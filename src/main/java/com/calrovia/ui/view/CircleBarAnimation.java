/*
 * Animates a CircleBar from zero up to its stepnumber by writing the bar's percent, sweep angle
 * and shown step count on each frame, then requesting a redraw with postInvalidate.
 */
package com.calrovia.ui.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CircleBarAnimation extends Animation {
	final CircleBar bar;

	public CircleBarAnimation(CircleBar bar) {
		this.bar = bar;
	}

	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		super.applyTransformation(interpolatedTime, transformation);
		// Mid-animation each value is scaled by interpolatedTime; for example, stepnumber 5000 of
		// 10000 at time 0.5 gives percent 25, a 90 degree sweep and 2500 steps. The percent goes
		// through the bar's fnum format and is parsed back, which rounds it to that format.
		if (interpolatedTime < 1.0F) {
			this.bar.mPercent = Float.parseFloat(this.bar.fnum.format((double)((float)this.bar.stepnumber * interpolatedTime * 100.0F / (float)this.bar.stepnumbermax)));
			this.bar.mSweepAnglePer = (float)this.bar.stepnumber * interpolatedTime * 360.0F / (float)this.bar.stepnumbermax;
			this.bar.stepnumbernow = (int)((float)this.bar.stepnumber * interpolatedTime);
		} else {
			// On the last frame the unscaled values are set, so the bar ends exactly on
			// stepnumber.
			this.bar.mPercent = Float.parseFloat(this.bar.fnum.format((double)((float)this.bar.stepnumber * 100.0F / (float)this.bar.stepnumbermax)));
			// Float arithmetic: 3333 of 10000 gives 119.988. stepnumbermax must not be
			// zero.
			this.bar.mSweepAnglePer = (float)this.bar.stepnumber * 360.0F / (float)this.bar.stepnumbermax;
			this.bar.stepnumbernow = this.bar.stepnumber;
		}

		this.bar.postInvalidate();
	}
}
