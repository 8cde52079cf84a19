/*
 * On a year change, marks the new index and calls refreshDayWheel(1), so both the month and day
 * lists are rebuilt for the new year.
 */
package com.calrovia.ui.view;

import com.calrovia.ui.wheel.OnWheelChangedListener;
import com.calrovia.ui.wheel.WheelView;

class DatePickerYearListener implements OnWheelChangedListener {
    final DatePickerPopup popup;

    DatePickerYearListener(DatePickerPopup datePickerPopup) {
        this.popup = datePickerPopup;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        this.popup.yearAdapter.setCurrentIndex(newValue);
        this.popup.refreshDayWheel(1);
    }
}
