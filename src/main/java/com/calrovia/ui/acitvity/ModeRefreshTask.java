package com.calrovia.ui.acitvity;

/*
 * Classname: ModeRefreshTask
 *
 * Description: Runnable task to refresh a view based on mode.
 */
class ModeRefreshTask implements Runnable {
    final SleepFragment owner;
    
    ModeRefreshTask(SleepFragment owner) {
        this.owner = owner;
    }
    
    /**
     * Runs on the thread the listeners start; a viewMode outside 0 to 2 loads nothing.
     */
    public void run() {
        switch (owner.viewMode) {
        case 0:
            owner.loadSleepData();
            break;
        case 1:
            owner.loadWeekData();
            break;
        case 2:
            owner.loadMonthData();
            break;
        }
    }
}
