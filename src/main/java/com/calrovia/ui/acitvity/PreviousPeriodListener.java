/*
 * Moves the sleep view back one unit of its current mode, sets a title for the new period, and
 * starts a new data thread to reload. It does nothing while the previous load is still running.
 * Unlike the forward button, it has no limit on how far back it can go.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.dp.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

/*
 * Classname: PreviousPeriodListener
 *
 * Description: Listener that handles the back button.
 */
class PreviousPeriodListener implements android.view.View.OnClickListener {
    
    final SleepFragment owner;
    
    PreviousPeriodListener(SleepFragment owner) {
        this.owner = owner;
    }
    
    public void onClick(View v) {
        
        if (!owner.dataThread.isAlive()) {
            StringBuffer buffer = new StringBuffer();
            switch (owner.viewMode) {
            case 0:
                if (owner.sleepList == null || owner.sleepList.size() == 0) {
                    owner.currentDate.add(Calendar.DAY_OF_YEAR, -1);
                }
                else {
                    // When records exist, the index steps back through them first, and the day
                    // only changes once the index drops below 0, for example from index 0 to -1.
                    owner.selectedIndex--;
                    if (owner.selectedIndex < 0) {
                        owner.currentDate.add(Calendar.DAY_OF_YEAR, -1);
                    }
                }
                
                break;
            case 1:
                owner.currentDate.add(Calendar.DAY_OF_YEAR, -7);
                String startStr = com.calrovia.config.DateUtils.formatDate(
                        new Date(DateUtils.getWeekStart(owner.currentDate.getTimeInMillis())), 6, null);
                String endStr = com.calrovia.config.DateUtils.formatDate(
                        new Date(DateUtils.getWeekEnd(owner.currentDate.getTimeInMillis())), 6, null);
                buffer.append(startStr);
                buffer.append(" - ");
                buffer.append(endStr);
                break;
            case 2:
                owner.currentDate.add(Calendar.MONTH, -1);
                // After moving back one month, the date is set to the 1st, and the title uses the
                // month label indexed by the zero-based Calendar.MONTH.
                owner.currentDate.set(Calendar.DATE, 1);
                buffer.append(owner.modeLabels[owner.currentDate.get(Calendar.MONTH)]);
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
