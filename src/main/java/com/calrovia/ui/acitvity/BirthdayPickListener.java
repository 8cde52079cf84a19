/*
 * Copies the date chosen in the popup into the activity's birthDate and the birthday label, where
 * SaveMemberClickListener later reads and parses it.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class BirthdayPickListener implements View.OnClickListener {
    final NewUserMessageActivity activity;

    BirthdayPickListener(NewUserMessageActivity newUserMessageActivity) {
        this.activity = newUserMessageActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.birthDate = this.activity.mPopupWindow.getDate();
        this.activity.mUserBirthday.setText(this.activity.birthDate);
    }
}
