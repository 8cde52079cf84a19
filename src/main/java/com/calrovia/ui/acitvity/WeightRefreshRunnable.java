/*
 * Body of the body composition refresh thread. It calls the host's week, month or year loader
 * according to timeScale, and any unknown value falls back to the week loader.
 */
package com.calrovia.ui.acitvity;

class WeightRefreshRunnable implements Runnable {

    final BodyCompositionFragment host;

    WeightRefreshRunnable(BodyCompositionFragment host) {
        this.host = host;
    }

    public void run() {
        switch (host.timeScale) {
            case 0: // Week
                host.loadWeekData();
                break;
            case 1: // Month
                host.loadMonthData();
                break;
            case 2: // Year
                host.loadYearData();
                break;
            default:
                host.loadWeekData();
        }
    }
}
