/*
 * On a year change, records the new index and calls refreshDayWheel(1). That rebuilds both the
 * month and day lists, because their ranges depend on whether the current year is chosen.
 */
package com.calrovia.ui.view;

import com.calrovia.ui.wheel.OnWheelChangedListener;
import com.calrovia.ui.wheel.WheelView;

class BirthdayPickerYearListener implements OnWheelChangedListener {
    final BirthdayPickerPopup birthdayPopup;

    BirthdayPickerYearListener(BirthdayPickerPopup birthdayPickerPopup) {
        this.birthdayPopup = birthdayPickerPopup;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        this.birthdayPopup.yearAdapter.setCurrentIndex(newValue);
        this.birthdayPopup.refreshDayWheel(1);
    }
}
