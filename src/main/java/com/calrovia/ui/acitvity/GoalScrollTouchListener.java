/*
 * Keeps the goal value in step with the ruler. Each move event works out the value again from the
 * ruler's centre. On release it posts a GoalScrollRunnable, which calls updateGoalValue and
 * snapScroll until scrolling settles. Returning false leaves the event to the scroll view, so the
 * scroll view still scrolls normally.
 */
package com.calrovia.ui.acitvity;

import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;

class GoalScrollTouchListener implements View.OnTouchListener {
    final GoalActivity activity;

    GoalScrollTouchListener(GoalActivity activity) {
        this.activity = activity;
    }

    final void updateGoalValue() {
        // The centre of the ruler, snapped to 10px steps, gives the value in hundredths
        int left = ((this.activity.horizontalScrollView.getScrollX() / 10) * 10) + (this.activity.horizontalScrollView.getWidth() / 2);
        this.activity.goalValue = ((double) left) / 100.0d;
        this.activity.goalValue = this.activity.goalValue + 1.0E-8d;
        BigDecimal b = new BigDecimal(this.activity.goalValue);
        this.activity.currentGoal.setText("" + b.setScale(1, 4).floatValue());
        if (this.activity.isok) {
            // The image level is the centre over 55.115 when isok is set; otherwise it is the
            // centre over 25 in whole numbers.
            this.activity.goalImage.setImageLevel((int) (left / 55.115d));
        } else {
            this.activity.goalImage.setImageLevel(left / 25);
        }
    }

    /**
     * Snaps a ruler that went past either end back into range. This covers a centre below 3000, or
     * an offset above 30000 minus the half-width.
     */
    final void snapScroll() {
        int newScrollX = (this.activity.horizontalScrollView.getScrollX() / 10) * 10;
        int width = this.activity.horizontalScrollView.getWidth() / 2;
        if (newScrollX < 3000 - width) {
            // The two targets are fixed offsets of 2760 and 29760 and do not depend on the current
            // width.
            this.activity.horizontalScrollView.smoothScrollTo(2760, 0);
        } else if (newScrollX > 30000 - width) {
            this.activity.horizontalScrollView.smoothScrollTo(29760, 0);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Posting rather than calling straight away lets the fling start before the first
            // check of the offset.
            GoalActivity.handler.post(new GoalScrollRunnable(this));
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            updateGoalValue();
        }
        return false;
    }
}
