/*
 * Moves the goal ruler 100 px to the right and updates goalValue, its label and the image level.
 * It refuses a move that would put the ruler's centre above 30000 px, which is 300.0.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import java.math.BigDecimal;

class GoalIncreaseClickListener implements View.OnClickListener {
    final GoalActivity activity;

    GoalIncreaseClickListener(GoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The offset is rounded down to a multiple of 10 before the step: 5234 becomes 5230, then
        // 5330.
        int eachScrollX = ((this.activity.horizontalScrollView.getScrollX() / 10) * 10) + 100;
        int width = this.activity.horizontalScrollView.getWidth() / 2;
        // The guard keeps eachScrollX + width at 30000 or less; with a half-width of 360 the
        // highest offset allowed is 29640.
        if (eachScrollX <= 30000 - width) {
            this.activity.horizontalScrollView.scrollTo(eachScrollX, 0);
            this.activity.goalValue = ((double) (eachScrollX + width)) / 100.0d;
            this.activity.goalValue = this.activity.goalValue + 1.0E-8d;
            // new BigDecimal(double) keeps the exact binary value, which is why the nudge above is
            // added before rounding with mode 4.
            BigDecimal b = new BigDecimal(this.activity.goalValue);
            this.activity.currentGoal.setText("" + b.setScale(1, 4).floatValue());
            if (this.activity.isok) {
                // The image level is the centre over 55.115 when isok is set, else the centre over
                // 25 in whole numbers: 5690 gives 103 or 227.
                this.activity.goalImage.setImageLevel((int) ((eachScrollX + width) / 55.115d));
            } else {
                this.activity.goalImage.setImageLevel((eachScrollX + width) / 25);
            }
        }
    }
}
