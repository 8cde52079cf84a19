/*
 * Confirm button handler: it calls the date popup's confirm listener and then dismisses the popup.
 */
package com.calrovia.ui.view;

import android.view.View;

class DatePickerConfirmListener implements View.OnClickListener {
    final DatePickerPopup popup;

    DatePickerConfirmListener(DatePickerPopup datePickerPopup) {
        this.popup = datePickerPopup;
    }

    @Override
    public void onClick(View view) {
        this.popup.confirmListener.onClick(view);
        this.popup.dismiss();
    }
}
