/*
 * Closes the popup on any touch of the transparent area and returns false, so the touch is not
 * marked as consumed.
 */
package com.calrovia.ui.view;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener implements View.OnTouchListener {
	final WheelPickerPopupWindow popup;

	PopupDismissTouchListener(WheelPickerPopupWindow popup) {
		this.popup = popup;
	}

	public boolean onTouch(View view, MotionEvent event) {
		this.popup.dismiss();
		return false;
	}
}
