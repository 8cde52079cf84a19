/*
 * Switches the goal screen to per-week mode unless goalModel is already 1. It saves the picker's
 * current value into dayGoal, then sets mode 1 and calls setGoal.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

/*
 * Classname: WeekGoalListener
 *
 * Description: Listener to set a goal per week.
 */
class WeekGoalListener implements android.view.View.OnClickListener {
    
    final SleepGoalActivity activity;
    
    WeekGoalListener(SleepGoalActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        if (activity.goalModel != 1) {
            activity.dayGoal = activity.rotation_goal.getCurrentValue();
            activity.goalModel = 1;
            activity.setGoal();
        }
    }
    
}
