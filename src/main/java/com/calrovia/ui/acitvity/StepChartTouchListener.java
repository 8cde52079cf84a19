/*
 * Handles releases on the step bar chart in one of three ways, chosen by flags on the shared
 * LandChartActivity. The pan listeners set rePaintForPan and the zoom listeners set
 * rePaintForZoom. After a pan, the range is recentred on firstSeries.i() or firstSeries.g(); after
 * a zoom, it is centred on the stored realPoint. Otherwise the code finds the tapped bar's
 * DBStepInfoDetail in activity.dataList by period start and shows steps, distance, time and
 * calories. chartDateModel picks the period: 2 is day of year, 1 is week of year and 0 is month.
 */
package com.calrovia.ui.acitvity;

import android.view.MotionEvent;
import android.view.View;

import com.calrovia.dp.bean.DBStepInfoDetail;
import com.calrovia.dp.util.DateUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Iterator;

class StepChartTouchListener implements android.view.View.OnTouchListener {
    final LandChartActivity activity;

    StepChartTouchListener(LandChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the release acts.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            ;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (activity.rePaintForPan) {
                // Panned past the data: snap the visible range back to the nearest end
                double centerX = activity.realPoint[0];
                if (centerX > activity.firstSeries.i()) {
                    // Example: if i() returns 30 and XAxisCount is 10, the code passes 25 to
                    // renderer.a and 35 to renderer.b.
                    double minX = activity.firstSeries.i() - activity.XAxisCount / 2;
                    double maxX = activity.firstSeries.i() + activity.XAxisCount / 2;
                    activity.renderer.a(minX);
                    activity.renderer.b(maxX);
                } else
                if (centerX < activity.firstSeries.g()) {
                    double minX = activity.firstSeries.g() - activity.XAxisCount / 2;
                    double maxX = activity.firstSeries.g() + activity.XAxisCount / 2;
                    activity.renderer.a(minX);
                    activity.renderer.b(maxX);
                }
                // Repaints and clears the flag even when neither limit was passed.
                activity.chartView.repaint();
                activity.rePaintForPan = false;
            } else
            if (activity.rePaintForZoom) {
                // Checked only when rePaintForPan is clear. A realPoint[0] of 20 with an
                // XAxisCount of 10 gives 15 and 25.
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
                // A release that hits no bar hides the dialog and returns true; other paths return
                // false.
                if (selection == null) {
                    activity.chartDialog.setVisibility(View.GONE);
                    return true;
                } else {
                    double realPoint[] = new double[2];
                    realPoint[0] = selection.b();
                    realPoint[1] = selection.c();
                    Calendar calendar = Calendar.getInstance();
                    // Sunday is set as the first day of the week before the copied time and the
                    // WEEK_OF_YEAR set below.
                    calendar.setFirstDayOfWeek(1);
                    calendar.setTimeInMillis(activity.chartCalendar.getTimeInMillis());
                    DBStepInfoDetail detail = null;
                    if (activity.chartDateModel == 2) {
                        // selection.b() is used as the day of the year within chartCalendar's
                        // year.
                        calendar.set(Calendar.DAY_OF_YEAR, (int)selection.b());
                        long dayStart = DateUtils.getDayStart(calendar.getTimeInMillis());
                        Iterator iterator = activity.dataList.iterator();
                        do
                        {
                            if (!iterator.hasNext())
                                break;
                            DBStepInfoDetail item = (DBStepInfoDetail)iterator.next();
                            if (dayStart != item.marTime)
                                continue;
                            detail = item;
                            break;
                        } while (true);
                    } else
                    if (activity.chartDateModel == 1) {
                        // selection.b() is used as the week number within chartCalendar's year.
                        calendar.set(Calendar.WEEK_OF_YEAR, (int)selection.b());
                        long weekStart = DateUtils.getWeekStart(calendar.getTimeInMillis());
                        Iterator iterator = activity.dataList.iterator();
                        do
                        {
                            if (!iterator.hasNext())
                                break;
                            DBStepInfoDetail item = (DBStepInfoDetail)iterator.next();
                            if (weekStart != item.marTime)
                                continue;
                            detail = item;
                            break;
                        } while (true);
                    } else
                    if (activity.chartDateModel == 0) {
                        // Calendar.MONTH counts from 0 and is set here to selection.b().
                        calendar.set(Calendar.MONTH, (int)selection.b());
                        long monthStart = DateUtils.getMonthStart(calendar.getTimeInMillis());
                        Iterator iterator = activity.dataList.iterator();
                        do
                        {
                            if (!iterator.hasNext())
                                break;
                            DBStepInfoDetail item = (DBStepInfoDetail)iterator.next();
                            if (monthStart != item.marTime)
                                continue;
                            detail = item;
                            break;
                        } while (true);
                    }
                    // If no record's marTime equals the computed period start, the dialog keeps
                    // its previous state.
                    if (detail != null) {
                        String stepsText = (new StringBuilder(String.valueOf(activity.getResources().getString(R.string.walkNumber)))).append(":").append(detail.allSteps).toString();
                        // allDistance is divided by 1000, so 2500 shows as 2.5 followed by the
                        // kilometer string.
                        String distanceText = (new StringBuilder(String.valueOf(activity.getResources().getString(R.string.distance)))).append(":").append(detail.allDistance / 1000D).append(activity.getResources().getString(R.string.kilometer)).toString();
                        // The cast truncates the exercise time: 45.9 shows as 45.
                        String timeText = (new StringBuilder(String.valueOf(activity.getResources().getString(R.string.exerciseTime)))).append(":").append((int)detail.allExerciseTime).append(activity.getResources().getString(R.string.sleep_min)).toString();
                        // Rounding mode 4 is BigDecimal.ROUND_HALF_UP with two decimals, so
                        // 123.456 becomes 123.46.
                        double calories = (new BigDecimal(detail.allCalories)).setScale(2, 4).doubleValue();
                        String caloriesText = (new StringBuilder(String.valueOf(activity.getResources().getString(R.string.calorie)))).append(":").append(calories).toString();
                        activity.chartDialog.setStringList(new String[] {
                            stepsText, distanceText, timeText, caloriesText
                        });
                        // Unlike the sleep chart, the y value stays the selection's c().
                        double screenPoint[] = activity.barChart.a(realPoint);
                        activity.chartDialog.showDialogInLand(screenPoint);
                    }
                }
            }
        }
        return false;
    }
}
