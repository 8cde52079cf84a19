/*
 * Cycles the body composition fragment's time scale from week to month to year and back to week.
 * It resets the calendar to now and updates summaryText to match. The tap is ignored while
 * refreshThread is alive. Otherwise it hides the chart popup, calls the new scale's load method
 * directly and then starts refreshTask on a new thread.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import java.util.Calendar;

class ModeSwitchClickListener implements View.OnClickListener {

    final BodyCompositionFragment host;

    ModeSwitchClickListener(BodyCompositionFragment host) {
        this.host = host;
    }

    public void onClick(View v) {
        // refreshThread must already exist, and an alive thread turns the tap into a no-op.
        if (this.host.refreshThread.isAlive()) {

        } else {
            if (this.host.chartDialog.isShown()) {
                this.host.chartDialog
                    .setVisibility(View.GONE);
            }
            // Every scale change restarts from the current period, which is why the fixed
            // this_week, this_month and this_year labels below are correct.
            this.host.calendar = Calendar.getInstance();
            switch (this.host.timeScale) {
                case 0: // Week
                    this.host.timeScale = 1;
                    this.host.summaryText
                        .setText(R.string.this_month);
                    this.host.loadMonthData();
                    break;
                case 1: // Month
                    this.host.timeScale = 2;
                    this.host.summaryText
                        .setText(R.string.this_year);
                    this.host.loadYearData();
                    break;
                case 2: // Year
                    this.host.timeScale = 0;
                    this.host.summaryText
                        .setText(R.string.this_week);
                    this.host.loadWeekData();
                    break;
                // Unknown timeScale values reset to week.
                default:
                    this.host.timeScale = 0;
                    this.host.summaryText
                        .setText(R.string.this_week);
                    this.host.loadWeekData();
            }
            if (!this.host.refreshThread.isAlive()) {
                // A new Thread is built each time because a finished one cannot be restarted.
                this.host.refreshThread = new Thread(
                    this.host.refreshTask);
                this.host.refreshThread.start();
            }
        }
    }

}
