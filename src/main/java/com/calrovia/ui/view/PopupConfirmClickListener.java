/*
 * Runs the popup's confirm listener with the clicked view and then dismisses the popup, so the
 * listener runs while the wheels still hold their values.
 */
package com.calrovia.ui.view;

import android.view.View;

class PopupConfirmClickListener implements View.OnClickListener {
	final WheelPickerPopupWindow popup;

	PopupConfirmClickListener(WheelPickerPopupWindow popup) {
		this.popup = popup;
	}

	public void onClick(View view) {
		this.popup.confirmListener.onClick(view);
		this.popup.dismiss();
	}
}
