/*
 * Moves the sleep view forward by one unit of its current mode, then reloads its data on a new
 * background thread, ignoring clicks while the previous load still runs. Day mode steps through
 * the sleepList entries first and only changes the day after the last one. Week and month modes
 * refuse to move past the period that contains today. The title is built into a buffer and set
 * before the reload starts.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.dp.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

/*
 * Classname: NextPeriodListener
 *
 * Description: Listener that handles the advance button.
 */
class NextPeriodListener implements android.view.View.OnClickListener {
    
    final SleepFragment owner;
    
    NextPeriodListener(SleepFragment owner) {
        this.owner = owner;
    }
    
    public void onClick(View v) {
        if (!owner.dataThread.isAlive()) {
            StringBuffer buffer = new StringBuffer();
            switch (owner.viewMode) {
            case 0:
                if (owner.sleepList == null || owner.sleepList.size() == 0) {
                    // With no records the index restarts at 0, and the date only advances if that
                    // day has already fully ended, so the view cannot move into the future.
                    owner.selectedIndex = 0;
                    
                    if (DateUtils.getDayEnd(owner.currentDate.getTimeInMillis()) < System.currentTimeMillis()) {
                        owner.currentDate.add(Calendar.DAY_OF_YEAR, 1);
                    }
                }
                else {
                    owner.selectedIndex++;
                    
                    // Stepping past the last record, for example to index 3 in a 3-entry list,
                    // moves the date to the next day, but only if the current day is already over.
                    if (owner.selectedIndex >= owner.sleepList.size()) {
                        if (DateUtils.getDayEnd(owner.currentDate.getTimeInMillis()) < System.currentTimeMillis()) {
                            owner.currentDate.add(Calendar.DAY_OF_YEAR, 1);
                        }
                    }
                }
                break;
            case 1:
                if (DateUtils.getWeekEnd(owner.currentDate.getTimeInMillis()) <= System.currentTimeMillis()) {
                    owner.currentDate.add(Calendar.DAY_OF_WEEK, 7);
                }
                else {
                    // The shown week has not ended yet, so there is nothing later to show;
                    // returning here also skips the title update and the reload.
                    return;
                }
                String startStr = com.calrovia.config.DateUtils.formatDate(
                        new Date(DateUtils.getWeekStart(owner.currentDate.getTimeInMillis())), 6, null);
                String endStr = com.calrovia.config.DateUtils.formatDate(
                        new Date(DateUtils.getWeekEnd(owner.currentDate.getTimeInMillis())), 6, null);
                /*
                 * The displayed week is the current week.
                 */
                if (DateUtils.getWeekStart(owner.currentDate.getTimeInMillis()) == DateUtils.getWeekStart(System.currentTimeMillis())) {
                    buffer.append(owner.context.getResources().getString(R.string.thisWeek));
                }
                else {
                    buffer.append(startStr);
                    buffer.append(" - ");
                    buffer.append(endStr);
                }
                
                break;
            case 2:
                // Already at the current month and year: return without moving or reloading.
                if (owner.currentDate.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) &&
                owner.currentDate.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                    return;
                }
                owner.currentDate.add(Calendar.MONTH, 1);
                owner.currentDate.set(Calendar.DATE, 1);
                if (owner.currentDate.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) &&
                owner.currentDate.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                    buffer.append(owner.context.getResources().getString(R.string.thisMonth));
                }
                else {
                    // modeLabels is indexed by Calendar.MONTH, which is zero based, so January
                    // reads entry 0.
                    buffer.append(owner.modeLabels[owner.currentDate.get(Calendar.MONTH)]);
                }
                break;
            }
            owner.titleText.setText(buffer);
            if (!owner.dataThread.isAlive()) {
                owner.dataThread = new Thread(owner.dataRunnable);
                owner.dataThread.start();
            }
        }
    }
    
}
