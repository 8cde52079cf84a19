/*
 * Click handler for the birthday popup's confirm button: it runs the caller's confirm listener
 * first and then dismisses the popup.
 */
package com.calrovia.ui.view;

import android.view.View;

class BirthdayPickerConfirmListener implements View.OnClickListener {
    final BirthdayPickerPopup birthdayPopup;

    BirthdayPickerConfirmListener(BirthdayPickerPopup birthdayPickerPopup) {
        this.birthdayPopup = birthdayPickerPopup;
    }

    @Override
    public void onClick(View view) {
        this.birthdayPopup.confirmListener.onClick(view);
        this.birthdayPopup.dismiss();
    }
}
