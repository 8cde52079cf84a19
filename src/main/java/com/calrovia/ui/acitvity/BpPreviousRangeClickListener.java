/*
 * Steps the blood-pressure fragment's displayed range back one week, month or year according to
 * timeRange. Like the forward step, it ignores taps while refreshThread is alive, hides the chart
 * popup, rewrites rangeLabel and starts refreshTask on a new thread. Its labels are always a date
 * span, a month title or a year number, never the this-week style text.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.dp.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

class BpPreviousRangeClickListener implements View.OnClickListener {

    final BloodPressureFragment host;

    BpPreviousRangeClickListener(BloodPressureFragment host) {
        this.host = host;
    }

    public void onClick(View v) {
        if (this.host.refreshThread.isAlive()) {

        } else {
            if (this.host.chartDialog.isShown()) {
                this.host.chartDialog
                    .setVisibility(View.GONE);
            }
            StringBuffer date = new StringBuffer();
            switch (this.host.timeRange) {
                case 0: // Week
                    // Subtracting seven days of the year rolls back across month and year
                    // boundaries through Calendar's own arithmetic.
                    this.host.calendar.add(Calendar.DAY_OF_YEAR, -7);
                    String start = com.calrovia.config.DateUtils
                        .formatDate(
                            new Date(DateUtils
                                .getWeekStart(this.host.calendar
                                    .getTimeInMillis())),
                            6, null);
                    String end = com.calrovia.config.DateUtils.formatDate(
                        new Date(DateUtils.getWeekEnd(this.host.calendar
                            .getTimeInMillis())), 6,
                            null);
                    date.append(start);
                    date.append(" - ");
                    date.append(end);
                    break;
                case 1: // Month
                    // The month is stepped first and then pinned to day 1. For example, March 31
                    // goes to the last day of February and then to February 1.
                    this.host.calendar.add(Calendar.MONTH, -1);
                    this.host.calendar.set(Calendar.DAY_OF_MONTH, 1);
                    date.append(this.host.rangeTitles[this.host.calendar
                        .get(Calendar.MONTH)]);
                    break;
                case 2: // Year
                    // Resets the calendar to January 1 of the previous year.
                    this.host.calendar.add(Calendar.YEAR, -1);
                    this.host.calendar.set(Calendar.MONTH, 0);
                    this.host.calendar.set(Calendar.DAY_OF_MONTH, 1);
                    date.append(this.host.calendar
                        .get(Calendar.YEAR));
                    break;
                default:
            }
            this.host.rangeLabel.setText(date.toString());

            // A new Thread is built each time because a finished one cannot be restarted.
            if (!this.host.refreshThread.isAlive()) {
                this.host.refreshThread = new Thread(
                    this.host.refreshTask);
                this.host.refreshThread.start();
            }
        }
    }

}
