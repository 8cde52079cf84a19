/*
 * Click handler for the back button that closes the birthday popup without calling its confirm
 * listener.
 */
package com.calrovia.ui.view;

import android.view.View;

class BirthdayPickerDismissListener implements View.OnClickListener {
    final BirthdayPickerPopup birthdayPopup;

    BirthdayPickerDismissListener(BirthdayPickerPopup birthdayPickerPopup) {
        this.birthdayPopup = birthdayPickerPopup;
    }

    @Override
    public void onClick(View view) {
        this.birthdayPopup.dismiss();
    }
}
