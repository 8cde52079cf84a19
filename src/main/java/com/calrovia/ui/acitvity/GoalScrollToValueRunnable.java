/*
 * Scrolls the ruler so that goalValue sits at its centre, the reverse of the centre-to-value
 * mapping: 55.9 with a half-width of 360 gives an offset of 5230.
 */
package com.calrovia.ui.acitvity;

class GoalScrollToValueRunnable implements Runnable {
    final GoalActivity activity;

    GoalScrollToValueRunnable(GoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.horizontalScrollView.scrollTo((int) ((this.activity.goalValue * 100.0d) - ((double) (this.activity.horizontalScrollView.getWidth() / 2))), 0);
    }
}
