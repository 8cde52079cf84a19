/*
 * Advances the body composition fragment by one week, month or year according to timeScale, and
 * never steps past the period that holds today. While no refreshThread is alive, it hides the
 * chart popup, moves the shared calendar, calls the matching load method directly, writes a label
 * to summaryText and then starts refreshTask on a new thread. The label is the this_week,
 * this_month or this_year text when the new period is the current one; otherwise it is a formatted
 * date span, a timeLabels entry or the year number.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.dp.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

class NextRangeClickListener implements View.OnClickListener {

    final BodyCompositionFragment host;

    NextRangeClickListener(BodyCompositionFragment host) {
        this.host = host;
    }

    public void onClick(View v) {
        // refreshThread must already exist. While it runs the tap does nothing, so the calendar is
        // not moved under an active load.
        if (this.host.refreshThread.isAlive()) {

        } else {
            if (this.host.chartDialog.isShown()) {
                this.host.chartDialog
                    .setVisibility(View.GONE);
            }
            StringBuffer date = new StringBuffer();

            switch (this.host.timeScale) {
                case 0: // Week
                    // A week whose end is still ahead of now is the current week, so the step
                    // stops here.
                    if (DateUtils.getWeekEnd(this.host.calendar
                        .getTimeInMillis()) > System.currentTimeMillis()) {
                        return;
                    }
                    // Adding 7 to DAY_OF_WEEK moves a whole week and rolls into the next month or
                    // year when needed.
                    this.host.calendar.add(Calendar.DAY_OF_WEEK, 7);
                    String start = com.calrovia.config.DateUtils
                        .formatDate(new Date(DateUtils
                            .getWeekStart(this.host.calendar
                                .getTimeInMillis())), 6,
                            null);
                    String end = com.calrovia.config.DateUtils.formatDate(
                        new Date(DateUtils.getWeekEnd(this.host.calendar
                            .getTimeInMillis())), 6, null);
                    // Equal week starts mean the new week contains today, for example when
                    // stepping forward from last week.
                    if (DateUtils.getWeekStart(this.host.calendar
                        .getTimeInMillis()) == DateUtils
                        .getWeekStart(System.currentTimeMillis())) {
                        date.append(this.host.context
                            .getResources().getString(
                                R.string.this_week));
                    } else {
                        date.append(start);
                        date.append(" - ");
                        date.append(end);
                    }
                    this.host.loadWeekData();
                    break;
                case 1: // Month
                    // Both month and year are compared, so the same month in a past year can still
                    // advance.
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
                        date.append(this.host.context
                            .getResources().getString(
                                R.string.this_month));
                    } else {
                        // timeLabels is indexed by the 0-based Calendar month.
                        date.append(this.host.timeLabels[this.host.calendar
                            .get(Calendar.MONTH)]);
                    }
                    this.host.loadMonthData();
                    break;
                case 2: // Year
                    // Only the year matters in the yearly view.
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
                        date.append(this.host.context
                            .getResources().getString(
                                R.string.this_year));
                    } else {
                        date.append(this.host.calendar
                            .get(Calendar.YEAR));
                    }
                    this.host.loadYearData();
                    break;
                // Other timeScale values move nothing, but they still clear the label and start a
                // refresh.
                default:
            }
            this.host.summaryText.setText(date.toString());

            // A finished Thread cannot be restarted, so a new one is built from refreshTask each
            // time.
            if (!this.host.refreshThread.isAlive()) {
                this.host.refreshThread = new Thread(
                    this.host.refreshTask);
                this.host.refreshThread.start();
            }
        }
    }

}
