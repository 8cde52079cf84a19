/*
 * Closes the wheel picker popup when its cancel button is clicked, without calling the confirm
 * listener.
 */
package com.calrovia.ui.view;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
	final WheelPickerPopupWindow popup;

	PopupDismissClickListener(WheelPickerPopupWindow popup) {
		this.popup = popup;
	}

	public void onClick(View view) {
		this.popup.dismiss();
	}
}
