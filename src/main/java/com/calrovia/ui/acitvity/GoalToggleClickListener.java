/*
 * Flips the activity's isOpenGoal flag, then calls changeGoalButton so the activity can react to
 * the new state.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class GoalToggleClickListener implements View.OnClickListener {
    final GoalActivity activity;

    GoalToggleClickListener(GoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.isOpenGoal = !this.activity.isOpenGoal;
        this.activity.changeGoalButton();
    }
}
