/*
 * Switches the goal screen to per-day mode unless goalModel is already 0. It saves the picker's
 * current value into weekGoal, then sets mode 0 and redraws through setGoal.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

/*
 * Classname: DayGoalListener
 *
 * Description: Listener to set a goal per day.
 */
class DayGoalListener implements android.view.View.OnClickListener {
    
    final SleepGoalActivity activity;
    
    DayGoalListener(SleepGoalActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        if (activity.goalModel != 0) {
            activity.weekGoal = activity.rotation_goal.getCurrentValue();
            activity.goalModel = 0;
            activity.setGoal();
        }
    }
    
}
