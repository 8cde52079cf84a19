/*
 * Handles releases on the sleep bar chart in one of three ways, chosen by flags on the shared
 * LandChartActivity. The pan listeners in this package set rePaintForPan and the zoom listeners
 * set rePaintForZoom. After a pan, the visible range is recentred on firstSeries.i() or
 * firstSeries.g(); after a zoom, it is recentred on the stored realPoint. Otherwise the code looks
 * up the tapped bar's DBSleepInfoDetail in activity.dataList by period start and shows its minutes
 * in chartDialog. chartDateModel picks the period: 2 is day of year, 1 is week of year and 0 is
 * month.
 */
package com.calrovia.ui.acitvity;

import android.view.MotionEvent;
import android.view.View;

import com.calrovia.dp.bean.DBSleepInfoDetail;
import com.calrovia.dp.util.DateUtils;

import java.util.Calendar;
import java.util.Iterator;

class SleepChartTouchListener
    implements android.view.View.OnTouchListener
{

    final LandChartActivity activity;

    SleepChartTouchListener(LandChartActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // Only the release acts.
        if(event.getAction() == MotionEvent.ACTION_DOWN)
            ;
        else
        if(event.getAction() == MotionEvent.ACTION_MOVE)
            ;
        else
        if(event.getAction() == MotionEvent.ACTION_UP)
            if(activity.rePaintForPan)
            {
                // Panned past the data: snap the visible range back to the nearest end
                double centerX = activity.realPoint[0];
                // Example: if i() returns 30 and XAxisCount is 10, the code passes 25 to
                // renderer.a and 35 to renderer.b.
                if(centerX > activity.firstSeries.i())
                {
                    double minX = activity.firstSeries.i() - activity.XAxisCount / 2;
                    double maxX = activity.firstSeries.i() + activity.XAxisCount / 2;
                    activity.renderer.a(minX);
                    activity.renderer.b(maxX);
                } else
                if(centerX < activity.firstSeries.g())
                {
                    double minX = activity.firstSeries.g() - activity.XAxisCount / 2;
                    double maxX = activity.firstSeries.g() + activity.XAxisCount / 2;
                    activity.renderer.a(minX);
                    activity.renderer.b(maxX);
                }
                // Repaints even when realPoint[0] lies between g() and i() and neither branch ran.
                // The flag is then cleared, so the next release is treated normally.
                activity.chartView.repaint();
                activity.rePaintForPan = false;
            } else
            if(activity.rePaintForZoom)
            {
                // Reached only when rePaintForPan is clear, so if both flags are set a pending
                // zoom waits for one more release. A window XAxisCount wide is centred on
                // realPoint[0]: 20 and 10 give 15 and 25.
                double minX = activity.realPoint[0] - activity.XAxisCount / 2;
                double maxX = minX + activity.XAxisCount;
                activity.renderer.a(minX);
                activity.renderer.b(maxX);
                activity.chartView.repaint();
                activity.rePaintForZoom = false;
            } else
            {
                org.achartengine.model.Point point = new org.achartengine.model.Point(event.getX(), event.getY());
                org.achartengine.model.SeriesSelection selection = activity.barChart.a(point);
                // A release that hits no bar hides the dialog and returns true; every other path
                // returns false.
                if(selection == null)
                {
                    activity.chartDialog.setVisibility(View.GONE);
                    return true;
                }
                double realPoint[] = new double[2];
                realPoint[0] = selection.b();
                realPoint[1] = selection.c();
                Calendar calendar = Calendar.getInstance();
                // Copies chartCalendar so that only the period fields below change, while the year
                // comes from the chart's calendar.
                calendar.setTimeInMillis(activity.chartCalendar.getTimeInMillis());
                DBSleepInfoDetail detail = null;
                if(activity.chartDateModel == 2)
                {
                    // selection.b() is used as the day of the year: a b() of 32 puts the calendar
                    // on the 32nd day of chartCalendar's year.
                    calendar.set(Calendar.DAY_OF_YEAR, (int)selection.b());
                    long dayStart = DateUtils.getDayStart(calendar.getTimeInMillis());
                    Iterator iterator = activity.dataList.iterator();
                    do
                    {
                        if(!iterator.hasNext())
                            break;
                        DBSleepInfoDetail item = (DBSleepInfoDetail)iterator.next();
                        if(dayStart != item.marTime)
                            continue;
                        detail = item;
                        break;
                    } while(true);
                } else
                if(activity.chartDateModel == 1)
                {
                    calendar.set(Calendar.WEEK_OF_YEAR, (int)selection.b());
                    // The value 1 is Calendar.SUNDAY.
                    calendar.setFirstDayOfWeek(1);
                    long weekStart = DateUtils.getWeekStart(calendar.getTimeInMillis());
                    Iterator iterator = activity.dataList.iterator();
                    do
                    {
                        if(!iterator.hasNext())
                            break;
                        DBSleepInfoDetail item = (DBSleepInfoDetail)iterator.next();
                        if(weekStart != item.marTime)
                            continue;
                        detail = item;
                        break;
                    } while(true);
                } else
                if(activity.chartDateModel == 0)
                {
                    // Calendar.MONTH counts from 0 and is set here to selection.b().
                    calendar.set(Calendar.MONTH, (int)selection.b());
                    long monthStart = DateUtils.getMonthStart(calendar.getTimeInMillis());
                    Iterator iterator = activity.dataList.iterator();
                    do
                    {
                        if(!iterator.hasNext())
                            break;
                        DBSleepInfoDetail item = (DBSleepInfoDetail)iterator.next();
                        if(monthStart != item.marTime)
                            continue;
                        detail = item;
                        break;
                    } while(true);
                }
                // If no record's marTime equals the computed period start, the dialog is left as
                // it was.
                if(detail != null)
                {
                    String deepSleepText = (new StringBuilder(String.valueOf(activity.getResources().getString(R.string.sleep_deepsleep)))).append(":").append(detail.deepSleep).append(activity.getResources().getString(R.string.sleep_min)).toString();
                    String somnolenceText = (new StringBuilder(String.valueOf(activity.getResources().getString(R.string.sleep_shallowsleep)))).append(":").append(detail.somnolence).append(activity.getResources().getString(R.string.sleep_min)).toString();
                    String wakeUpText = (new StringBuilder(String.valueOf(activity.getResources().getString(R.string.sleep_wakeup)))).append(":").append(detail.wakeUp).append(activity.getResources().getString(R.string.sleep_min)).toString();
                    // The total adds deepSleep and somnolence but not wakeUp, so 120 and 240
                    // minutes give 360.
                    String totalText = (new StringBuilder(String.valueOf(activity.getResources().getString(R.string.sleep_allSleepTime)))).append(":").append(detail.deepSleep + detail.somnolence).append(activity.getResources().getString(R.string.sleep_min)).toString();
                    activity.chartDialog.setStringList(new String[] {
                        deepSleepText, somnolenceText, wakeUpText, totalText
                    });
                    // Place the dialog at the top of the stacked bar
                    int deepSleep = detail.deepSleep;
                    // This overwrites the c() value taken from the selection. With 120 and 240 the
                    // point passed to barChart.a has y 360.
                    realPoint[1] = detail.somnolence + deepSleep;
                    double screenPoint[] = activity.barChart.a(realPoint);
                    activity.chartDialog.showDialogInLand(screenPoint);
                }
            }
        // Returns false here even after a release has been handled.
        return false;
    }
}
