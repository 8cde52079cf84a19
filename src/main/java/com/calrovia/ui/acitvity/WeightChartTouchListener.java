/*
 * Turns a finger lift on the body composition chart into a popup of that bucket's averaged weight,
 * body fat ratio and BMI. On ACTION_UP it asks the host's chart for a selection at the touch point
 * and rebuilds the tapped day or month on a copy of the host's calendar according to timeScale. It
 * looks up the WeightStat whose marTime equals that start, then fills chartDialog with four lines.
 * A miss, or a selection whose a() is 4, hides the popup instead. The host's calendar and
 * weightStats are only read.
 */
package com.calrovia.ui.acitvity;

import android.view.MotionEvent;
import android.view.View;

import com.calrovia.config.UnitConverter;
import com.calrovia.dp.bean.WeightStat;
import com.calrovia.dp.util.DateUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

class WeightChartTouchListener implements View.OnTouchListener {

    final BodyCompositionFragment host;

    WeightChartTouchListener(BodyCompositionFragment host) {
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
                && clickItem.a() != 4) {
                // b() and c() are kept unchanged so they can be passed back to chart.a for the
                // popup position.
                double[] real = new double[] { clickItem.b(), clickItem.c() };
                WeightStat stat = null;
                // A copy is used so that a tap never moves the host's calendar.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(this.host.calendar
                    .getTimeInMillis());
                if (this.host.timeScale == 0) {
                    // The week starts on Sunday so that b(), used as DAY_OF_WEEK, falls inside the
                    // displayed week. For example, b() = 1 selects that week's Sunday.
                    calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                    calendar.set(Calendar.DAY_OF_WEEK,
                        (int) clickItem.b());
                    // Matching uses exact millisecond equality with marTime, so stats must store
                    // the same DateUtils day start.
                    long marTime = DateUtils.getDayStart(calendar
                        .getTimeInMillis());
                    for (WeightStat temp : this.host.weightStats) {
                        if (marTime == temp.marTime) {
                            stat = temp;
                            break;
                        }
                    }
                } else if (this.host.timeScale == 1) {
                    // Here b() is used as the day of the month within the displayed month.
                    calendar.set(Calendar.DAY_OF_MONTH,
                        (int) clickItem.b());
                    long marTime = DateUtils.getDayStart(calendar
                        .getTimeInMillis());
                    for (WeightStat temp : this.host.weightStats) {
                        if (marTime == temp.marTime) {
                            stat = temp;
                            break;
                        }
                    }
                } else if (this.host.timeScale == 2) {
                    // Day 1 is set before the month. Otherwise a calendar on the 31st set to
                    // February would roll over into March.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    // b() counts months from 1 while Calendar.MONTH is 0-based, so b() = 3 means
                    // March.
                    calendar.set(Calendar.MONTH,
                        (int) clickItem.b() - 1);
                    long marTime = DateUtils.getMonthStart(calendar
                        .getTimeInMillis());
                    for (WeightStat temp : this.host.weightStats) {
                        if (marTime == temp.marTime) {
                            stat = temp;
                            break;
                        }
                    }
                }
                if (stat != null) {
                    String time = com.calrovia.config.DateUtils.formatDate(new Date(
                        stat.marTime), 0, null);
                    // In year mode the time line becomes the timeLabels entry at the 0-based month
                    // just set.
                    if (this.host.timeScale == 2) {
                        time = this.host.timeLabels[calendar
                            .get(Calendar.MONTH)];
                    }
                    // Rounds to two places with half-up. For example, 70.125 becomes 70.13.
                    double weightValue =
                        new BigDecimal(stat.avgWeight).setScale(
                            2, BigDecimal.ROUND_HALF_UP)
                            .doubleValue();

                    String weight =
                        this.host.context.getResources().getString(R.string.weight)
                            + ": ";
                    // For lb accounts the already rounded kg value is converted; otherwise the kg
                    // value is shown as is.
                    if ("lb".equals(this.host.dataManager.getAccount().weightUnit)) {
                        weight += UnitConverter.convertValue(
                        		weightValue, "lb")
                            + "lb";
                    } else {
                        weight += weightValue + "kg";
                    }
                    // The fat ratio and BMI use the same two-place half-up rounding.
                    double pbfValue =
                        new BigDecimal(stat.avgPbf).setScale(2,
                            BigDecimal.ROUND_HALF_UP)
                            .doubleValue();
                    String fat =
                        this.host.context.getResources()
                            .getString(R.string.fat_ratio) + ": "
                            + pbfValue + "%";

                    double bmiValue =
                        new BigDecimal(stat.avgBmi).setScale(2,
                            BigDecimal.ROUND_HALF_UP)
                            .doubleValue();
                    String bmi =
                    this.host.context.getResources().getString(R.string.BMI)
                            + ": "
                            + bmiValue;

                    // Four popup lines: time, weight, fat ratio and BMI.
                    this.host.chartDialog
                        .setStringList(new String[] { time,
                            weight, fat, bmi });
                    double[] showPoint = this.host.chart.a(real);
                    this.host.chartDialog.showDialog(showPoint);
                }

            } else {
                // Reached on a miss or when a() is 4.
                this.host.chartDialog
                    .setVisibility(View.GONE);
            }
        }
        return handled;
    }

}
