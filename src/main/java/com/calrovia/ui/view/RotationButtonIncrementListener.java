/*
 * Raises the button's value by one step per click: 10 in time mode and 1000 otherwise, after first
 * rounding down to a multiple of that step. For example, 1234 becomes 1000 and then 2000, and in
 * time mode 57 becomes 50 and then 60; setCurrentValue then applies the result.
 */
package com.calrovia.ui.view;

import android.view.View;

class RotationButtonIncrementListener implements View.OnClickListener {
	final RotationButton button;

	RotationButtonIncrementListener(RotationButton button) {
		this.button = button;
	}

	public void onClick(View view) {
		if (this.button.isTimeModel) {
			this.button.currentValue = this.button.currentValue / 10 * 10;
			RotationButton rotationButton = this.button;
			rotationButton.currentValue += 10;
			this.button.setCurrentValue(this.button.currentValue);
		} else {
			this.button.currentValue = this.button.currentValue / 1000 * 1000;
			RotationButton rotationButton = this.button;
			rotationButton.currentValue += 1000;
			this.button.setCurrentValue(this.button.currentValue);
		}

	}
}
