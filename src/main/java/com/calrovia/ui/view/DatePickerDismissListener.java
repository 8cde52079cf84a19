/*
 * Back button handler that dismisses the date popup without invoking its confirm listener.
 */
package com.calrovia.ui.view;

import android.view.View;

class DatePickerDismissListener implements View.OnClickListener {
    final DatePickerPopup popup;

    DatePickerDismissListener(DatePickerPopup datePickerPopup) {
        this.popup = datePickerPopup;
    }

    @Override
    public void onClick(View view) {
        this.popup.dismiss();
    }
}
