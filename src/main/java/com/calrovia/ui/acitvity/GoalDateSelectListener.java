/*
 * Runs when a date is picked in the goal popup. It copies the popup's date string into goalDate
 * and parses it with the activity's dateFormat into member.weightGoalOfExpireDate.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import java.text.ParseException;

class GoalDateSelectListener implements View.OnClickListener {
    final GoalPopupClickListener popupListener;

    GoalDateSelectListener(GoalPopupClickListener popupListener) {
        this.popupListener = popupListener;
    }

    @Override
    public void onClick(View v) {
        this.popupListener.activity.goalDate.setText(this.popupListener.activity.mPopupWindow.getDate());
        // If parsing fails, the label still shows the new date, but the member's goal date keeps
        // its old value.
        try {
            this.popupListener.activity.member.weightGoalOfExpireDate = this.popupListener.activity.dateFormat.parse(this.popupListener.activity.mPopupWindow.getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
