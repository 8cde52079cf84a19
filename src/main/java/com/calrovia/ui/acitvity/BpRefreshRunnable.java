/*
 * Body of the blood-pressure refresh thread. It calls the host's week, month or year loader
 * according to timeRange, and any unknown value falls back to the week loader.
 */
package com.calrovia.ui.acitvity;

class BpRefreshRunnable implements Runnable {

    final BloodPressureFragment host;

    BpRefreshRunnable(BloodPressureFragment host) {
        this.host = host;
    }

    public void run() {
        switch (this.host.timeRange) {
            case 0: // Week
                this.host.loadWeekData();
                break;
            case 1: // Month
                this.host.loadMonthData();
                break;
            case 2: // Year
                this.host.loadYearData();
                break;
            default:
                this.host.loadWeekData();
        }
    }
}
