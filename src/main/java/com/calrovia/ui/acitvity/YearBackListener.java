/*
 * On click, and only when no refresh thread is running, it hides the chart dialog and moves
 * fragment.calendar to the first day of the previous year. It then shows that year number in
 * dateText and starts refreshTask on a new thread stored in refreshThread.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import java.util.Calendar;

class YearBackListener implements View.OnClickListener {
    final HeightChartFragment fragment;

    YearBackListener(HeightChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // refreshThread must be non-null before the first click. A click while it is alive does
        // nothing, so two loads cannot overlap.
        if (!fragment.refreshThread.isAlive()) {
            if (fragment.chartDialog.isShown()) {
                fragment.chartDialog.setVisibility(View.GONE);
            }
            StringBuffer buffer = new StringBuffer();
            fragment.calendar.add(Calendar.YEAR, -1);
            fragment.calendar.set(Calendar.MONTH, 0);
            fragment.calendar.set(Calendar.DAY_OF_MONTH, 1);
            buffer.append(fragment.calendar.get(Calendar.YEAR));
            fragment.dateText.setText(buffer);
            if (!fragment.refreshThread.isAlive()) {
                fragment.refreshThread = new Thread(fragment.refreshTask);
                fragment.refreshThread.start();
            }
        }
    }
}
