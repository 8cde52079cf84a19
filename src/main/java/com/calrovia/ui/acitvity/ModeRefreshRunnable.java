/*
 * Runnable that reloads the step fragment's data for its current view mode: 0 calls loadDay, 1
 * calls loadWeek and 2 calls loadMonth.
 */
package com.calrovia.ui.acitvity;

/**
 * 根据模式刷新数据
 */
class ModeRefreshRunnable implements Runnable {
    final StepFragment panel;

    ModeRefreshRunnable(StepFragment stepFragment) {
        panel = stepFragment;
    }

    public void run() {
        // viewMode is read when run() executes, not at construction, and any value outside 0 to 2
        // loads nothing.
        switch (panel.viewMode) {
            case 0:
                panel.loadDay();
                break;
            case 1:
                panel.loadWeek();
                break;
            case 2:
                panel.loadMonth();
                break;
        }
    }
}
