/*
 * Handles taps on the sleep chart in week and month modes. When the finger lifts, it finds the
 * chart selection under the touch point and loads that day's sleep details for the current member.
 * If any exist, it selects the first one, updates the chart series and highlight, and refreshes
 * the detail view and date label. Day mode ignores touches.
 */
package com.calrovia.ui.acitvity;

import android.view.MotionEvent;
import android.view.View;

import com.calrovia.dp.bean.DBSleepInfoDetail;
import com.calrovia.dp.util.DateUtils;
import com.calrovia.ui.UiUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*
 * Classname: SleepBarTouchListener
 *
 * Description: For handling the event of touching each bar. 
 */
class SleepBarTouchListener implements View.OnTouchListener {
    
    final SleepFragment owner;
    
    SleepBarTouchListener(SleepFragment owner) {
        this.owner = owner;
    }
    
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if(owner.viewMode != 0) {
                org.achartengine.model.SeriesSelection chValue = owner.chart.a(new org.achartengine.model.Point(event.getX(), event.getY()));
                
                if (null != chValue && chValue.a() != 3) {
                    List<DBSleepInfoDetail> details = null;
                    if (owner.viewMode == 1) {
                        Calendar selecedDate = Calendar.getInstance();
                        selecedDate.setTimeInMillis(owner.currentDate.getTimeInMillis());
                        selecedDate.setFirstDayOfWeek(Calendar.SUNDAY);
                        // The selection's value, truncated to an int, becomes DAY_OF_WEEK; with
                        // Sunday as the first day of the week, the date stays in the week that
                        // begins on Sunday, and 1 means Sunday.
                        selecedDate.set(Calendar.DAY_OF_WEEK, (int) chValue.b());
                        details = owner.dataManager.querySleepInfoDetailsByDay(DateUtils.getDayStart(selecedDate.getTimeInMillis()), UiUtils.getMemberId(), 2);
                    } else {
                        Calendar selecedDate = Calendar.getInstance();
                        selecedDate.setTimeInMillis(owner.currentDate.getTimeInMillis());
                        // In month mode the same value becomes the day of the month within the
                        // shown month.
                        selecedDate.set(Calendar.DAY_OF_MONTH, (int) chValue.b());
                        details = owner.dataManager.querySleepInfoDetailsByDay(DateUtils.getDayStart(selecedDate.getTimeInMillis()), UiUtils.getMemberId(), 2);
                    }
                    
                    if(null != details && details.size() > 0) {
                        // When a day has several details, only the first one is shown.
                        owner.selectedSleep = details.get(0);
                        owner.badSeries.d();
                        for (int i = 0; i < owner.deepSeries.f(); i++) {
                            if (i + 1 == chValue.b()) {
                                owner.badSeries.a(i + 1, 0.0);
                            } else {
                                owner.badSeries.a(i + 1, owner.renderer.K());
                            }
                        }
                        owner.setHighlight(false);
                        owner.chartView.repaint();
                        owner.updateSleepView();
                        owner.dateText.setText(com.calrovia.config.DateUtils.formatDate(new Date(owner.selectedSleep.marTime), 0, owner.context));
                    }
                }  else {
                    owner.badSeries.d();
                    owner.setHighlight(true);
                    owner.chartView.repaint();
                }
            }
        }
        // Returning true for ACTION_DOWN is what makes Android deliver the later ACTION_UP to this
        // listener.
        return true;
    }
}
