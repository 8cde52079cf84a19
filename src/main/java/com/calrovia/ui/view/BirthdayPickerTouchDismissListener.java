/*
 * Touch handler for the background view that closes the birthday popup on any touch event it
 * receives.
 */
package com.calrovia.ui.view;

import android.view.MotionEvent;
import android.view.View;

class BirthdayPickerTouchDismissListener implements View.OnTouchListener {
    final BirthdayPickerPopup birthdayPopup;

    BirthdayPickerTouchDismissListener(BirthdayPickerPopup birthdayPickerPopup) {
        this.birthdayPopup = birthdayPickerPopup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.birthdayPopup.dismiss();
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
