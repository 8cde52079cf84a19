/*
 * When clicked, copies the date chosen in the activity's popup into its birthDate field and shows
 * that same value in the birthday text view.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

/*
 * Classname: BirthdayPickerListener
 *
 * Description: Chooses the birthday.
 */
class BirthdayPickerListener implements android.view.View.OnClickListener {
    final UserMessageActivity activity;
    
    BirthdayPickerListener(UserMessageActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        activity.birthDate = activity.mPopupWindow.getDate();
        activity.mUserBirthday.setText(activity.birthDate);
    }
}
