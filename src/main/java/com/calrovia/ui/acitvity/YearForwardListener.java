/*
 * On click, and only when no refresh thread is running and the shown year differs from the current
 * one, it hides the chart dialog and moves fragment.calendar to the first day of the next year. It
 * then shows the year in dateText, or the thisYear string for the current year, and starts
 * refreshTask on a new thread stored in refreshThread.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import java.util.Calendar;

class YearForwardListener implements View.OnClickListener {
    final HeightChartFragment fragment;

    YearForwardListener(HeightChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // refreshThread must be non-null before the first click. A click while it is alive does
        // nothing.
        if (!fragment.refreshThread.isAlive()) {
            if (fragment.chartDialog.isShown()) {
                fragment.chartDialog.setVisibility(View.GONE);
            }
            StringBuffer buffer = new StringBuffer();
            // Only move forward while the shown year is before the current one
            if (fragment.calendar.get(Calendar.YEAR) != Calendar.getInstance().get(1)) {
                fragment.calendar.add(Calendar.YEAR, 1);
                fragment.calendar.set(Calendar.MONTH, 0);
                fragment.calendar.set(Calendar.DAY_OF_MONTH, 1);
                // When the step reaches the current year, the thisYear string is shown instead of
                // the number.
                if (fragment.calendar.get(Calendar.YEAR) == Calendar.getInstance().get(1))
                    buffer.append(fragment.context.getResources().getString(R.string.thisYear));
                else
                    buffer.append(fragment.calendar.get(Calendar.YEAR));
                fragment.dateText.setText(buffer);
                // The thread just checked is not alive, so this branch always starts a fresh
                // thread.
                if (!fragment.refreshThread.isAlive()) {
                    fragment.refreshThread = new Thread(fragment.refreshTask);
                    fragment.refreshThread.start();
                }
            }
        }
    }
}
