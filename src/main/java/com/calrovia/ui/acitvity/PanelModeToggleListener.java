/*
 * Cycles the blood pressure fragment's time range through 0, 1 and 2, labelled this week, this
 * month and this year, and restarts its refresh thread to redraw. Clicks are dropped while a
 * refresh is running. Otherwise any shown chart popup is hidden and the calendar is reset to now
 * before the label changes.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import java.util.Calendar;

/*
 * Classname: PanelModeToggleListener
 *
 * Description: Toggles the range of views. 
 */
class PanelModeToggleListener implements android.view.View.OnClickListener {
    
    final BloodPressureFragment owner;
    
    PanelModeToggleListener(BloodPressureFragment owner) {
        this.owner = owner;
    }
    
    public void onClick(View v) {
        
        if (!owner.refreshThread.isAlive()) {
            if (owner.chartDialog.isShown()) {
                owner.chartDialog.setVisibility(View.GONE);
            }
            owner.calendar = Calendar.getInstance();
            switch (owner.timeRange) {
            case 0:
                owner.timeRange = 1;
                owner.rangeLabel.setText(R.string.thisMonth);
                break;
            case 1:
                owner.timeRange = 2;
                owner.rangeLabel.setText(R.string.thisYear);
                break;
            case 2:
                owner.timeRange = 0;
                owner.rangeLabel.setText(R.string.thisWeek);
                break;
            // Unknown range values fall back to week range 0.
            default:
                owner.timeRange = 0;
                owner.rangeLabel.setText(R.string.thisWeek);
            }
            if (!owner.refreshThread.isAlive()) {
                owner.refreshThread = new Thread(owner.refreshTask);
                owner.refreshThread.start();
            }
        }
    }
}
