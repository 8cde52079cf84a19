package com.calrovia.ui.acitvity;

import android.view.View;

/*
 * Classname: UserHeightPickerListener
 *
 * Description: Chooses the height.
 */
class UserHeightPickerListener implements android.view.View.OnClickListener {
    final UserMessageActivity activity;
    
    UserHeightPickerListener(UserMessageActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        activity.mHeightFirst.setText(activity.mPopHeight.getFirstValue() + "");
        int value = activity.mPopHeight.getSecondValue();
        // Values below ten get a leading zero, except for feet
        if ("ft".equals(activity.heightUnit) || value >= 10) {
            activity.mHeightSecond.setText(value + "");
        } else if (value < 10) {
            activity.mHeightSecond.setText("0" + value);
        }
    }
}
