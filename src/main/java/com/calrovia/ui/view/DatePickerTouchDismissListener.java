/*
 * Touch handler for the background view that dismisses the date popup on any touch event it
 * receives.
 */
package com.calrovia.ui.view;

import android.view.MotionEvent;
import android.view.View;

class DatePickerTouchDismissListener implements View.OnTouchListener {
    final DatePickerPopup popup;

    DatePickerTouchDismissListener(DatePickerPopup datePickerPopup) {
        this.popup = datePickerPopup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.popup.dismiss();
        // Returns false, so the event is not consumed and the view's own handling continues.
        return false;
    }
}
