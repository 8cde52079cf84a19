/*
 * Handles the click that moves the goal screen into goal mode 1: it saves the dial's current value
 * into dayGoal, then calls setGoal.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

/**
 * 每周锻炼时长目标监听器.
 *
 */
class WeekGoalClickListener implements View.OnClickListener {

    /**
     * 设置锻炼目标界面.
     */
    final SeekBarGoalActivity activity;

    /**
     * 每周锻炼时长目标监听器.
     *
     * @param activity 设置锻炼目标界面.
     */
    WeekGoalClickListener(SeekBarGoalActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Clicking while mode 1 is already active does nothing, so dayGoal only takes the dial
        // value when leaving another mode.
        if (activity.goalModel != 1) {
            activity.dayGoal = activity.rotation_goal.getCurrentValue();
            activity.goalModel = 1;
            activity.setGoal();
        }
    }
}
