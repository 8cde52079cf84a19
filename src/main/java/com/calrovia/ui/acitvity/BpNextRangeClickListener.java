/*
 * Advances the blood-pressure fragment's displayed range by one week, month or year according to
 * timeRange, and refuses to step past the period that holds today. While no refresh thread is
 * alive, it hides any open chart popup, moves the host's shared calendar and writes a label to
 * rangeLabel. It then starts a new refreshThread running refreshTask. The label is the this-week,
 * this-month or this-year text when the new period is the current one; otherwise it is a formatted
 * date span, a month title or the year number.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.dp.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

class BpNextRangeClickListener implements View.OnClickListener {

    final BloodPressureFragment host;

    BpNextRangeClickListener(BloodPressureFragment host) {
        this.host = host;
    }

    public void onClick(View v) {
        // refreshThread must already exist. While it is alive the tap does nothing, so the
        // calendar never shifts under a running load.
        if (this.host.refreshThread.isAlive()) {

        } else {
            if (this.host.chartDialog.isShown()) {
                this.host.chartDialog
                    .setVisibility(View.GONE);
            }
            StringBuffer date = new StringBuffer();

            switch (this.host.timeRange) {
                case 0: // Week
                    // A week that ends after now is the current week, so there is nothing later to
                    // move to.
                    if (DateUtils.getWeekEnd(this.host.calendar
                        .getTimeInMillis()) > System.currentTimeMillis()) {
                        return;
                    }
                    // Adding 7 to DAY_OF_WEEK moves a whole week and rolls over into the next
                    // month or year when needed.
                    this.host.calendar.add(Calendar.DAY_OF_WEEK, 7);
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
                    // Equal week starts mean the new week contains today, for example when
                    // stepping forward from last week.
                    if (DateUtils.getWeekStart(this.host.calendar
                        .getTimeInMillis()) == DateUtils
                        .getWeekStart(System.currentTimeMillis())) {
                        date.append(this.host.appContext.getResources().getString(
                        		R.string.this_week));
                    } else {
                        date.append(start);
                        date.append(" - ");
                        date.append(end);
                    }
                    break;
                case 1: // Month
                    // Both month and year must match; otherwise the same month in an earlier year
                    // would wrongly block the step.
                    if (this.host.calendar.get(Calendar.MONTH) == Calendar
                        .getInstance().get(Calendar.MONTH)
                        && this.host.calendar.get(Calendar.YEAR) == Calendar
                            .getInstance().get(Calendar.YEAR)) {
                        return;
                    }
                    this.host.calendar.add(Calendar.MONTH, 1);
                    // Pinning to day 1 after the step leaves the calendar at the month start. For
                    // example, January 31 plus one month clamps to the end of February and then
                    // becomes February 1.
                    this.host.calendar.set(Calendar.DAY_OF_MONTH, 1);
                    if (this.host.calendar.get(Calendar.MONTH) == Calendar
                        .getInstance().get(Calendar.MONTH)
                        && this.host.calendar.get(Calendar.YEAR) == Calendar
                            .getInstance().get(Calendar.YEAR)) {
                        date.append(this.host.appContext.getResources().getString(
                                R.string.this_month));
                    } else {
                        // rangeTitles is indexed by the 0-based month, so it needs at least twelve
                        // entries.
                        date.append(this.host.rangeTitles[this.host.calendar
                            .get(Calendar.MONTH)]);
                    }
                    break;
                case 2: // Year
                    // Only the year is compared, since the yearly view moves in whole years.
                    if (this.host.calendar.get(Calendar.YEAR) == Calendar
                        .getInstance().get(Calendar.YEAR)) {
                        return;
                    }
                    this.host.calendar.add(Calendar.YEAR, 1);
                    // Resets the calendar to January 1 of the new year.
                    this.host.calendar.set(Calendar.MONTH, 0);
                    this.host.calendar.set(Calendar.DAY_OF_MONTH, 1);
                    if (this.host.calendar.get(Calendar.YEAR) == Calendar
                        .getInstance().get(Calendar.YEAR)) {
                        date.append(this.host.appContext.getResources().getString(
                                R.string.this_year));
                    } else {
                        // Past years show just the year number.
                        date.append(this.host.calendar
                            .get(Calendar.YEAR));
                    }
                    break;
                // Any other timeRange leaves the label empty but still starts a refresh.
                default:
            }
            this.host.rangeLabel.setText(date.toString());

            // A finished Thread cannot be restarted, so each refresh gets a new Thread built from
            // refreshTask.
            if (!this.host.refreshThread.isAlive()) {
                this.host.refreshThread = new Thread(
                    this.host.refreshTask);
                this.host.refreshThread.start();
            }
        }
    }

}
