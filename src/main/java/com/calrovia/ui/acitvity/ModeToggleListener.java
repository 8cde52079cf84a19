/*
 * Cycles the sleep view through modes 0, 1 and 2, titled this day, this week and this month. It
 * resets the shown date to now with Sunday as the first day of the week, then starts a new data
 * thread to reload. Clicks are ignored while the previous data thread is still running.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import java.util.Calendar;

/*
 * Classname: ModeToggleListener
 *
 * Description: Listener to change listing modes.
 */
class ModeToggleListener implements android.view.View.OnClickListener {
    
    final SleepFragment owner;
    
    ModeToggleListener(SleepFragment owner) {
        this.owner = owner;
    }
    
    public void onClick(View v) {
        if (!owner.dataThread.isAlive()) {
            owner.currentDate = Calendar.getInstance();
            owner.currentDate.setFirstDayOfWeek(Calendar.SUNDAY);
            switch (owner.viewMode) {
            case 0:
                owner.viewMode = 1;
                owner.titleText.setText(R.string.thisWeek);
                break;
            case 1:
                owner.viewMode = 2;
                owner.titleText.setText(R.string.thisMonth);
                break;
            case 2:
                owner.viewMode = 0;
                owner.titleText.setText(R.string.thisDay);
                break;
            default:
                // Any unknown mode falls back to day mode 0, so the cycle recovers from a bad
                // value.
                owner.viewMode = 0;
                owner.titleText.setText(R.string.thisDay);
            }
            if (!owner.dataThread.isAlive()) {
                owner.dataThread = new Thread(owner.dataRunnable);
                owner.dataThread.start();
            }
        }
    }
}
