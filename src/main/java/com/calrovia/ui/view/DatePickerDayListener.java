/*
 * Keeps the date popup's day adapter's current index equal to the day wheel's new position,
 * skipping the update while no day adapter exists.
 */
package com.calrovia.ui.view;

import com.calrovia.ui.wheel.OnWheelChangedListener;
import com.calrovia.ui.wheel.WheelView;

class DatePickerDayListener implements OnWheelChangedListener {
    final DatePickerPopup popup;

    DatePickerDayListener(DatePickerPopup datePickerPopup) {
        this.popup = datePickerPopup;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (this.popup.dayAdapter != null) this.popup.dayAdapter.setCurrentIndex(newValue);
    }
}
