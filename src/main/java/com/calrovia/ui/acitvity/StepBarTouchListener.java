/*
 * Handles a tap on the step chart when the finger lifts. The touch point goes through
 * panel.chart.a to find a selection. In view mode 0, the tapped hour's steps, distance, exercise
 * time and calories fill chartDialog. In modes 1 and 2, the fragment's own calendar moves to the
 * tapped day, that day's steps and goal are loaded, the tapped bar is marked, and the stats and
 * chart are refreshed. A tap with no matching selection hides the dialog and redraws the chart,
 * and taps are ignored while refreshThread runs.
 */
package com.calrovia.ui.acitvity;

import android.view.MotionEvent;
import android.view.View;

import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.util.DateUtils;
import com.calrovia.ui.UiUtils;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * 记步图表点击事件
 *
 */
class StepBarTouchListener implements View.OnTouchListener {
    final StepFragment panel;

    StepBarTouchListener(StepFragment stepFragment) {
        panel = stepFragment;
    }

    /**
     * Every event is consumed, ACTION_DOWN included, which keeps the gesture's ACTION_UP coming to
     * this listener.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // While refreshThread is alive, the tap is consumed without changing the dialog, the
            // calendar or the series.
            if (panel.refreshThread.isAlive())
                return true;
            // 根据X,Y坐标获取选中的数据点
            org.achartengine.model.SeriesSelection seriesSelection = panel.chart
                    .a(new org.achartengine.model.Point(event
                            .getX(), event.getY()));
            // 如果SeirenSelection匹配得到
            if (seriesSelection != null
                    && seriesSelection.a() == 1) {
                // 根据查询模式查询
                switch (panel.viewMode) {
                    // Mode 0 works per hour; a viewMode other than 0, 1 or 2 matches no case, so
                    // such a tap changes nothing.
                    case 0:
                        // These two values pass through panel.chart.a below, and its result is
                        // what showDialog receives.
                        double[] xys = new double[]{
                                seriesSelection.b(),
                                seriesSelection.c()
                        };

                        // 小时
                        int hour = (int) seriesSelection.b();
                        // The integer part of b() is the hour given to each currentStepInfo
                        // getter, e.g. 9.0 reads hour 9.
                        String stepResult = panel.context.getResources()
                                .getString(R.string.walkNumber)
                                + ":"
                                + panel.currentStepInfo
                                .getOneStepInfo(hour);

                        // Distance is truncated to whole metres, so 123.9 shows as 123m.
                        String mileResult = panel.context.getResources()
                                .getString(R.string.distance)
                                + ":"
                                + ((int) panel.currentStepInfo
                                .getOneDistanceInfo(hour)) + "m";

                        // Exercise time is truncated the same way and shown with a min suffix.
                        String timeResult = panel.context.getResources()
                                .getString(
                                        R.string.exerciseTime)
                                + ":"
                                + ((int) panel.currentStepInfo
                                .getOneExerciseTimeInfo(hour))
                                + "min";

                        // Calories are rounded half-up to two places, e.g. 12.375 becomes 12.38;
                        // BigDecimal takes the double's exact binary value, so 2.675, which is
                        // stored just below that, becomes 2.67.
                        double calorie = new BigDecimal(
                                panel.currentStepInfo
                                        .getOneCaloriesInfo(hour))
                                .setScale(2,
                                        BigDecimal.ROUND_HALF_UP)
                                .doubleValue();
                        String calResult = panel.context.getResources()
                                .getString(
                                        R.string.calorie)
                                + ":" + calorie;

                        // Popup lines in display order: steps, distance, time, calories.
                        String[] strArr = new String[]{stepResult, mileResult,
                                timeResult, calResult};

                        // The text is set before showDialog, so the popup opens with this hour's
                        // values.
                        panel.chartDialog.setStringList(strArr);
                        double[] sDoubles = panel.chart.a(xys);
                        panel.chartDialog.showDialog(sDoubles);
                        break;
                    case 1:
                        // This changes the fragment's own calendar, not a copy, so the week stays
                        // the same and the day becomes the tapped one; a b() of 3 gives
                        // Calendar.TUESDAY.
                        panel.calendar.set(Calendar.DAY_OF_WEEK,
                                (int) seriesSelection.b());
                        // Steps are read for the start of the chosen day, and the goal is read for
                        // its end.
                        panel.todayStepInfo = panel.dataManager.getStepDetail(
                                UiUtils.getMemberId(), DateUtils
                                        .getDayStart(panel.calendar
                                                .getTimeInMillis()),
                                1);
                        MemberGoal tempMemberGoal = panel.dataManager.getMemberGoal(
                                UiUtils.getMemberId(), DateUtils
                                        .getDayEnd(panel.calendar
                                                .getTimeInMillis()),
                                1, 1);
                        // Only a positive goal is used; a missing or non-positive goal falls back
                        // to 10000 steps.
                        if (tempMemberGoal != null && tempMemberGoal.goal > 0) {
                            panel.stepGoal = tempMemberGoal.goal;
                        } else {
                            panel.stepGoal = 10000;
                        }
                        // 重置选中项标记
                        panel.shallowSeries.d();
                        // Rebuilds shallowSeries after d(): each bar position from 1 to
                        // targetSeries.f() gets chartRenderer.K(), except the tapped one, which
                        // gets 0.0; with f() of 7 and b() of 3, position 3 gets 0.0 and the other
                        // six get K().
                        for (int i = 0; i < panel.targetSeries.f(); i++) {
                            if (i + 1 == seriesSelection.b()) {
                                panel.shallowSeries.a(i + 1,
                                        0.0);
                            } else {
                                panel.shallowSeries.a(
                                        i + 1,
                                        panel.chartRenderer
                                                .K());
                            }
                        }
                        // The repaint follows the rebuild so the new marks are drawn, and
                        // updateStats runs only after todayStepInfo and stepGoal hold the tapped
                        // day's values.
                        panel.chartView.repaint();
                        panel.updateStats();
                        break;
                    case 2:
                        // Month mode takes b() as the day of the month, e.g. 15 gives the 15th of
                        // the calendar's current month; a lenient Calendar rolls a day that is too
                        // large into the next month.
                        panel.calendar.set(Calendar.DATE,
                                (int) seriesSelection.b());
                        panel.todayStepInfo = panel.dataManager.getStepDetail(
                                UiUtils.getMemberId(), DateUtils
                                        .getDayStart(panel.calendar
                                                .getTimeInMillis()),
                                1);
                        MemberGoal tempMemberGoal2 = panel.dataManager.getMemberGoal(
                                UiUtils.getMemberId(), DateUtils
                                        .getDayEnd(panel.calendar
                                                .getTimeInMillis()),
                                1, 1);
                        if (tempMemberGoal2 != null
                                && tempMemberGoal2.goal > 0) {
                            panel.stepGoal = tempMemberGoal2.goal;
                        } else {
                            panel.stepGoal = 10000;
                        }
                        // 重置选中项标记
                        panel.shallowSeries.d();
                        // Same marking as in week mode, applied to the month's bars.
                        for (int i = 0; i < panel.targetSeries.f(); i++) {
                            if (i + 1 == seriesSelection.b()) {
                                panel.shallowSeries.a(i + 1,
                                        0.0);
                            } else {
                                panel.shallowSeries.a(
                                        i + 1,
                                        panel.chartRenderer
                                                .K());
                            }
                        }
                        panel.chartView.repaint();
                        panel.updateStats();

                        break;
                }

            } else {
                // 没有数据 隐藏layout
                panel.chartDialog.setVisibility(View.GONE);
                // 图标刷新
                panel.shallowSeries.d();
                // The repaint after shallowSeries.d() makes the chart drop the previous mark.
                panel.chartView.repaint();
            }
        }
        return true;
    }
}
