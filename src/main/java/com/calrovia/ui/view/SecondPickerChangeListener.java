/*
 * Keeps the right wheel's highlighted row in step with the wheel by passing each new index to the
 * popup's second adapter, and does nothing while that adapter is still null.
 */
package com.calrovia.ui.view;

import com.calrovia.ui.wheel.OnWheelChangedListener;
import com.calrovia.ui.wheel.WheelView;

class SecondPickerChangeListener implements OnWheelChangedListener {
	final WheelPickerPopupWindow popup;

	SecondPickerChangeListener(WheelPickerPopupWindow popup) {
		this.popup = popup;
	}

	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (this.popup.secondAdapter != null) {
			this.popup.secondAdapter.setCurrentIndex(newValue);
		}

	}
}
