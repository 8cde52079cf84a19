/*
 * Keeps the birthday popup's day adapter pointing at the item the day wheel has moved to, so the
 * adapter's current index follows each scroll.
 */
package com.calrovia.ui.view;

import com.calrovia.ui.wheel.OnWheelChangedListener;
import com.calrovia.ui.wheel.WheelView;

class BirthdayPickerDayListener implements OnWheelChangedListener {
    final BirthdayPickerPopup birthdayPopup;

    BirthdayPickerDayListener(BirthdayPickerPopup birthdayPickerPopup) {
        this.birthdayPopup = birthdayPickerPopup;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Does nothing while no day adapter has been built yet.
        if (this.birthdayPopup.dayAdapter != null) this.birthdayPopup.dayAdapter.setCurrentIndex(newValue);
    }

}
