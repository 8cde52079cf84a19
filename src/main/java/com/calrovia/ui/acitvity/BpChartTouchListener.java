/*
 * Turns a finger lift on the blood-pressure chart into a popup showing that point's averaged
 * readings. On ACTION_UP it asks the host's chart for a selection at the touch coordinates. It
 * rebuilds the matching time bucket on a copy of the host's calendar according to timeRange (0
 * week, 1 month, 2 year) and finds the BPRStat whose marTime equals that bucket start. It then
 * fills chartDialog with a time, a label and a value. A miss, or a selection whose a() is 3, hides
 * the popup instead. The host's calendar, statList, rangeTitles and account unit are read here but
 * never changed.
 */
package com.calrovia.ui.acitvity;

import android.view.MotionEvent;
import android.view.View;

import com.calrovia.config.UnitConverter;
import com.calrovia.dp.bean.BPRStat;
import com.calrovia.dp.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

class BpChartTouchListener implements View.OnTouchListener {

    final BloodPressureFragment host;

    BpChartTouchListener(BloodPressureFragment host) {
        this.host = host;
    }

    /**
     * Always returns true, so every touch event is consumed here, including moves.
     */
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = true;
        // Nothing is done on ACTION_DOWN, but returning true for it is what lets the later
        // ACTION_UP reach this listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // nothing
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            org.achartengine.model.Point point = new org.achartengine.model.Point(event.getX(), event.getY());
            org.achartengine.model.SeriesSelection clickItem =
                this.host.chart.a(point);
            if (clickItem != null
                && clickItem.a() != 3) {
                // b() and c() are kept unchanged so they can be passed back to chart.a later to
                // get the popup position.
                double[] real = new double[] { clickItem.b(), clickItem.c() };
                BPRStat stat = null;
                // A copy is used so that a tap never moves the host's calendar, which defines the
                // displayed range.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(this.host.calendar
                    .getTimeInMillis());
                if (this.host.timeRange == 0) {
                    // The week starts on Sunday so that b(), used as DAY_OF_WEEK, lands inside the
                    // displayed week. For example, b() = 2 selects the Monday of that week.
                    calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                    calendar.set(Calendar.DAY_OF_WEEK,
                        (int) clickItem.b());
                    // Matching uses exact millisecond equality, so statList entries must carry the
                    // day start computed by the same DateUtils.
                    long marTime = DateUtils.getDayStart(calendar
                        .getTimeInMillis());
                    for (BPRStat temp : this.host.statList) {
                        if (marTime == temp.marTime) {
                            stat = temp;
                            break;
                        }
                    }
                } else if (this.host.timeRange == 1) {
                    // Here b() is used as the day of the month. For example, 15 selects the 15th
                    // of the displayed month.
                    calendar.set(Calendar.DAY_OF_MONTH,
                        (int) clickItem.b());
                    long marTime = DateUtils.getDayStart(calendar
                        .getTimeInMillis());
                    for (BPRStat temp : this.host.statList) {
                        if (marTime == temp.marTime) {
                            stat = temp;
                            break;
                        }
                    }
                } else if (this.host.timeRange == 2) {
                    // b() counts months from 1 while Calendar.MONTH is 0-based, so b() = 3 sets
                    // MONTH 2, which is March.
                    calendar.set(Calendar.MONTH,
                        (int) clickItem.b() - 1);
                    long marTime = DateUtils.getMonthStart(calendar
                        .getTimeInMillis());
                    for (BPRStat temp : this.host.statList) {
                        if (marTime == temp.marTime) {
                            stat = temp;
                            break;
                        }
                    }
                }
                // With no matching stat the popup is left exactly as it was.
                if (stat != null) {
                    String time = com.calrovia.config.DateUtils.formatDate(new Date(
                        stat.marTime), 0, null);
                    // In year mode the popup's time line becomes the rangeTitles entry at the
                    // 0-based month just set.
                    if (this.host.timeRange == 2) {
                        time = this.host.rangeTitles[calendar
                            .get(Calendar.MONTH)];
                    }
                    String name =
                        this.host.appContext.getResources().getString(R.string.systolic_pressure)
                            + ":";
                    // Systolic is the default line. The int cast truncates, so 120.7 shows as
                    // 120mmHg.
                    String value =
                        ((int) stat.avgSystolicPressure + "mmHg");
                    // For kPa accounts the untruncated average is converted.
                    if ("kPa".equals(this.host.dataManager.getAccount().bpUnit)) {
                        value =
                            UnitConverter.convertValue(
                            		stat.avgSystolicPressure, "kPa")
                                + "kPa";
                    }
                    // An a() of 1 switches to the diastolic average and 2 to the heart rate, which
                    // gets no unit suffix. Any other value keeps the systolic line.
                    if (clickItem.a() == 1) {
                        name =
                            this.host.appContext.getResources().getString(R.string.diastolic_pressure)
                                + ":";
                        value =
                            ("kPa"
                                .equals(this.host.dataManager.getAccount().bpUnit) ? UnitConverter
                                .convertValue(
                                		stat.avgDiastolicPressure,
                                    "kPa")
                                + "kPa"
                                : (((int) stat.avgDiastolicPressure) + "mmHg"));
                    } else if (clickItem.a() == 2) {
                        name =
                            this.host.appContext.getResources().getString(R.string.heart_rate)
                                + ":";
                        value =
                            ((int) stat.avgHheartRate) + "";
                    }
                    // Three popup lines: the date or month title, the label and the value.
                    this.host.chartDialog
                        .setStringList(new String[] { time,
                            name, value });
                    double[] showPoint = this.host.chart.a(real);
                    this.host.chartDialog.showDialog(showPoint);
                }
            } else {
                // Reached on a miss or when a() is 3.
                this.host.chartDialog
                    .setVisibility(View.GONE);
            }
        }
        return handled;
    }

}
