/*
 * Turns a release on the height chart into a popup for one month. It asks fragment.chart for a
 * selection at the touch point and finds the HeightStat in fragment.heightStats whose marTime
 * equals that month's start. It then fills fragment.chartDialog with the month name, height and
 * BMI. A release that gives no usable selection hides the dialog instead. It reads the calendar,
 * stats list and member from the fragment, so those must be set before a tap can show anything.
 */
package com.calrovia.ui.acitvity;

import android.view.MotionEvent;
import android.view.View;

import com.calrovia.dp.bean.HeightStat;
import com.calrovia.dp.util.DateUtils;
import com.calrovia.ui.UiUtils;
import com.calrovia.config.UnitConverter;

import java.util.Calendar;
import java.util.Iterator;

class HeightChartTouchListener implements android.view.View.OnTouchListener {
    final HeightChartFragment fragment;

    HeightChartTouchListener(HeightChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the release acts. Returning true consumes every event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            org.achartengine.model.Point point = new org.achartengine.model.Point(event.getX(), event.getY());
            org.achartengine.model.SeriesSelection selection = fragment.chart.a(point);
            // A null selection, or one whose a() returns 1, takes the else branch and hides the
            // dialog.
            if (selection != null && selection.a() != 1) {
                double realPoint[] = new double[2];
                realPoint[0] = selection.b();
                realPoint[1] = selection.c();
                Calendar calendar = Calendar.getInstance();
                // The time is copied into a new Calendar, so the fragment's calendar and its shown
                // year stay unchanged while the month is set.
                calendar.setTimeInMillis(fragment.calendar.getTimeInMillis());
                // One is subtracted because Calendar.MONTH counts from 0: a b() of 3 sets MONTH 2,
                // which is March.
                calendar.set(Calendar.MONTH, (int)selection.b() - 1);
                long monthStart = DateUtils.getMonthStart(calendar.getTimeInMillis());
                HeightStat stat = null;
                Iterator iterator = fragment.heightStats.iterator();
                // Linear scan in list order. The first stat whose marTime equals monthStart
                // exactly wins. If none matches, nothing is shown and the dialog keeps its
                // previous state.
                do {
                    if (!iterator.hasNext())
                        break;
                    HeightStat item = (HeightStat)iterator.next();
                    if (monthStart != item.marTime)
                        continue;
                    stat = item;
                    break;
                } while (true);
                if (stat != null) {
                    // unitNames is indexed by the zero-based month, so it needs an entry for each
                    // index from 0 to 11.
                    String monthText = fragment.unitNames[calendar.get(Calendar.MONTH)];
                    String heightText;
                    if ("ft".equals(fragment.dataManager.getAccount().heightUnit))
                    {
                        // Splits maxHeight / 100 into an integer part, truncated to int, and
                        // hundredths, rounded to the nearest int. For example, 172 gives 1 and 72.
                        int feetInches[] = UnitConverter.splitHeight((int)(stat.maxHeight / 100D), (int)Math.round((stat.maxHeight / 100D % 1.0D) * 100D), 1);
                        // feetInches of {5, 8} gives "5ft8in". Unlike the metric text, this one
                        // carries no height label.
                        heightText = (new StringBuilder(String.valueOf(feetInches[0]))).append("ft").append(feetInches[1]).append("in").toString();
                    } else
                    {
                        heightText = (new StringBuilder(String.valueOf(fragment.context.getResources().getString(R.string.height)))).append(":").append(stat.maxHeight).append("cm").toString();
                    }
                    // BMI pairs the month's maxHeight with the member's weight field, not a weight
                    // recorded for that month.
                    String bmiText = (new StringBuilder(String.valueOf(fragment.context.getResources().getString(R.string.bmi)))).append(":").append(UiUtils.calculateBmi(stat.maxHeight, fragment.member.weight)).toString();
                    fragment.chartDialog.setStringList(new String[] {
                        monthText, heightText, bmiText
                    });
                    // realPoint holds the selection's b() and c() values. The array that chart.a
                    // returns for it is what showDialog receives.
                    double screenPoint[] = fragment.chart.a(realPoint);
                    fragment.chartDialog.showDialog(screenPoint);
                }
            } else
            {
                fragment.chartDialog.setVisibility(View.GONE);
            }
        }
        return true;
    }
}
