/*
 * Opens the goal-date picker at the bottom left of the bottom view. The popup is built on the
 * first click, with GoalDateSelectListener as its callback and the activity's MAXAGE. Later clicks
 * reuse the same instance and only show it again. The first preset date is the member's goal
 * expiry date if it is still in the future, and today otherwise.
 */
package com.calrovia.ui.acitvity;

import android.view.Gravity;
import android.view.View;

import com.calrovia.R;
import com.calrovia.ui.view.BirthdayPickerPopup;
import com.calrovia.config.DateUtils;

import java.util.Calendar;
import java.util.Date;

class GoalPopupClickListener implements View.OnClickListener {
    final GoalActivity activity;

    GoalPopupClickListener(GoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // setDate runs only when the popup is created; later opens keep whatever date the popup
        // already holds.
        if (this.activity.mPopupWindow == null) {
            this.activity.mPopupWindow = new BirthdayPickerPopup(this.activity, this.activity.mLayoutInflater, new GoalDateSelectListener(this), this.activity.MAXAGE);
            Date weightGoalOfExpireDate = this.activity.member.weightGoalOfExpireDate;
            if (weightGoalOfExpireDate != null) {
                // The check compares milliseconds, so a goal date equal to the current instant
                // also counts as past.
                Long time = weightGoalOfExpireDate.getTime();
                Long nowTime = Calendar.getInstance().getTime().getTime();
                // An expired goal date falls back to today
                if (time <= nowTime) {
                    this.activity.mPopupWindow.setDate(DateUtils.formatDate(Calendar.getInstance().getTime(), 0, GoalActivity.mContext));
                } else {
                    this.activity.mPopupWindow.setDate(DateUtils.formatDate(weightGoalOfExpireDate, 0, GoalActivity.mContext));
                }
            } else {
                this.activity.mPopupWindow.setDate(DateUtils.formatDate(Calendar.getInstance().getTime(), 0, GoalActivity.mContext));
            }
        }
        // The popup must exist before it is shown, which the null check above ensures.
        this.activity.mPopupWindow.showAtLocation((android.view.View) this.activity.findViewById(R.id.bottom), Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }
}
