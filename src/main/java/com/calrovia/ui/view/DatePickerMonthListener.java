/*
 * On a month change, marks the new index on the month adapter. Tag 2 then makes refreshDayWheel
 * rebuild only the day list.
 */
package com.calrovia.ui.view;

import com.calrovia.ui.wheel.OnWheelChangedListener;
import com.calrovia.ui.wheel.WheelView;

class DatePickerMonthListener implements OnWheelChangedListener {
    final DatePickerPopup popup;

    DatePickerMonthListener(DatePickerPopup datePickerPopup) {
        this.popup = datePickerPopup;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        this.popup.monthAdapter.setCurrentIndex(newValue);
        this.popup.refreshDayWheel(2);
    }
}
