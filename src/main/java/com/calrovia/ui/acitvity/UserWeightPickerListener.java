/*
 * Copies both weight picker values into the two weight text views. For kg the second value is zero
 * padded to two digits, so 5 shows as 05; other units show it unchanged.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

/*
 * Classname: UserWeightPickerListener
 *
 * Description: Chooses the weight.
 */
class UserWeightPickerListener implements android.view.View.OnClickListener {
    
    final UserMessageActivity activity;
    
    UserWeightPickerListener(UserMessageActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        activity.mWeightFirst.setText(activity.mPopWeight.getFirstValue() + "");
        int value = activity.mPopWeight.getSecondValue();
        if ("kg".equals(activity.weightUnit) && value < 10) {
            activity.mWeightSecond.setText("0" + value);
        } else {
            activity.mWeightSecond.setText(value + "");
        }
    }
}
