/*
 * On a month wheel change, records the new index on the month adapter and rebuilds the day list.
 * Tag 2 tells refreshDayWheel to keep the month list as it is.
 */
package com.calrovia.ui.view;

import com.calrovia.ui.wheel.OnWheelChangedListener;
import com.calrovia.ui.wheel.WheelView;

class BirthdayPickerMonthListener implements OnWheelChangedListener {
    final BirthdayPickerPopup birthdayPopup;

    BirthdayPickerMonthListener(BirthdayPickerPopup birthdayPickerPopup) {
        this.birthdayPopup = birthdayPickerPopup;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        this.birthdayPopup.monthAdapter.setCurrentIndex(newValue);
        this.birthdayPopup.refreshDayWheel(2);
    }
}
