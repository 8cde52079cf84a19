/*
 * Keeps polling the ruler after a touch is released, until its scroll offset stops changing. On
 * each run it has the touch listener work out the goal value and pull a ruler that is out of range
 * back into range.
 */
package com.calrovia.ui.acitvity;

class GoalScrollRunnable implements Runnable {
    /**
     * This starts at 0, so the first run posts again unless the ruler is already at offset 0.
     */
    private int lastScrollX = 0;
    final GoalScrollTouchListener touchListener;

    GoalScrollRunnable(GoalScrollTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        // Keep polling while the fling is still moving the ruler
        if (this.lastScrollX != this.touchListener.activity.horizontalScrollView.getScrollX() && this.touchListener.activity.isok) {
            // With isok set the ruler is checked every 100 ms; otherwise the branch below checks
            // every 50 ms.
            GoalActivity.handler.postDelayed(this, 100);
            this.lastScrollX = this.touchListener.activity.horizontalScrollView.getScrollX();
        } else if (this.lastScrollX != this.touchListener.activity.horizontalScrollView.getScrollX()) {
            GoalActivity.handler.postDelayed(this, 50);
            this.lastScrollX = this.touchListener.activity.horizontalScrollView.getScrollX();
        }
        // These calls run on every poll, not only the last one, so the label follows the fling as
        // it slows down.
        this.touchListener.updateGoalValue();
        this.touchListener.snapScroll();
    }
}
