/*
 * Handles the click that moves the goal screen into goal mode 0: it saves the dial's current value
 * into weekGoal, then calls setGoal.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

/**
 * 每天步数目标监听器.
 *
 */
class DayGoalClickListener implements View.OnClickListener {
    /**
     * 设置锻炼目标界面.
     */
    final SeekBarGoalActivity activity;

    /**
     * 每天步数目标监听器.
     *
     * @param activity 设置锻炼目标界面.
     */
    DayGoalClickListener(SeekBarGoalActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Clicking while mode 0 is already active does nothing, so weekGoal only takes the dial
        // value when leaving another mode.
        if (activity.goalModel != 0) {
            activity.weekGoal = activity.rotation_goal.getCurrentValue();
            activity.goalModel = 0;
            activity.setGoal();
        }
    }
}
