/*
 * Moves the step fragment forward by one day, week or month, chosen by viewMode. It refuses to
 * step once the shown day's or week's end lies after now, or when the shown month is the current
 * one. Each branch shifts the shared calendar, builds a label, reloads todayStepInfo and stepGoal
 * through dataManager, and calls updateStats. Afterwards the label goes to modeText and a new
 * refresh thread runs refreshTask. A click is ignored while the previous refresh thread is alive,
 * so the calendar only moves when no refresh is running.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.dp.bean.DBStepInfoDetail;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.util.DateUtils;
import com.calrovia.ui.UiUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/***
 *      下一天、周、月按钮点击其中一个处理事代码
 *
 */
class NextPeriodClickListener implements View.OnClickListener {
    final StepFragment panel;

    NextPeriodClickListener(StepFragment stepFragment) {
        panel = stepFragment;
    }

    public void onClick(View v) {
        if (panel.refreshThread.isAlive())
            return;
        // 点击之前隐藏浮动框
        panel.chartDialog.setVisibility(View.GONE);
        // 判断查看的模式
        StringBuffer temp = new StringBuffer();
        switch (panel.viewMode) {
            // 天查看数据
            case 0:
                // 判断下一天是否大于当前日期
                if (DateUtils.getDayEnd(panel.calendar.getTimeInMillis()) > System.currentTimeMillis())
                    return;
                // This point is reached only when getDayEnd of the shown day is not after now;
                // when viewing today, its day end still lies ahead and the click returned above.
                panel.calendar.add(Calendar.DAY_OF_YEAR, 1);
                // Comparing day starts rather than raw millis makes any moment of today match,
                // which selects the thisDay label instead of a formatted date.
                if (DateUtils.getDayStart(panel.calendar.getTimeInMillis()) == DateUtils
                        .getDayStart(System.currentTimeMillis())) {
                    // 如果下一天和当前日期一致，则显示“今天”
                    temp.append(panel.context.getResources().getString(
                            R.string.thisDay));
                } else {
                    // In day mode the label only reaches modeText, after the switch; dateText is
                    // left as it was.
                    temp.append(com.calrovia.config.DateUtils.formatDate(
                            new Date(panel.calendar.getTimeInMillis()),
                            6, null));
                }
                // 重新查询一天的计步数据
                panel.todayStepInfo = panel.dataManager.getStepDetail(UiUtils
                        .getMemberId(), DateUtils.getDayStart(panel.calendar
                        .getTimeInMillis()), 1);
                // Step detail is keyed on the day start but the goal on the day end; both come
                // from the same calendar value.
                MemberGoal tempMemberGoal = panel.dataManager.getMemberGoal(UiUtils
                        .getMemberId(), DateUtils.getDayEnd(panel.calendar
                        .getTimeInMillis()), 1, 1);
                // A missing goal, or one of zero or below, falls back to 10000.
                if (tempMemberGoal != null && tempMemberGoal.goal > 0) {
                    panel.stepGoal = tempMemberGoal.goal;
                } else {
                    panel.stepGoal = 10000;
                }
                panel.updateStats();
                break;

            case 1:
                // The click returns while getWeekEnd of the shown week is after now, so the week
                // holding today is the last one reachable.
                if (DateUtils.getWeekEnd(panel.calendar.getTimeInMillis()) > System
                        .currentTimeMillis())
                    return;
                // Adding 7 to DAY_OF_WEEK shifts the date by a whole week, the same shift as the
                // -7 DAY_OF_YEAR step going backwards.
                panel.calendar.add(Calendar.DAY_OF_WEEK, 7);
                String startTime = com.calrovia.config.DateUtils.formatDate(
                        new Date(DateUtils.getWeekStart(panel.calendar
                                .getTimeInMillis())),
                        6, null);
                String endTime = com.calrovia.config.DateUtils.formatDate(
                        new Date(DateUtils.getWeekEnd(panel.calendar
                                .getTimeInMillis())),
                        6, null);
                // Comparing week starts lets any day of this week select the thisWeek label; other
                // weeks read "start - end".
                if (DateUtils.getWeekStart(panel.calendar.getTimeInMillis()) == DateUtils
                        .getWeekStart(System.currentTimeMillis())) {
                    temp.append(panel.context.getResources().getString(
                            R.string.thisWeek));
                } else {
                    temp.append(startTime);
                    temp.append(" - ");
                    temp.append(endTime);
                }
                // Week detail is fetched from the week start and the goal from the week end, each
                // with 2 where the day branch passes 1.
                panel.todayStepInfo = panel.dataManager.getStepDetail(UiUtils
                        .getMemberId(), DateUtils.getWeekStart(panel.calendar
                        .getTimeInMillis()), 2);
                tempMemberGoal = panel.dataManager.getMemberGoal(UiUtils
                        .getMemberId(), DateUtils.getWeekEnd(panel.calendar
                        .getTimeInMillis()), 1, 2);
                if (tempMemberGoal != null && tempMemberGoal.goal > 0) {
                    panel.stepGoal = tempMemberGoal.goal;
                } else {
                    panel.stepGoal = 70000;
                }
                panel.updateStats();
                // The week branch alone also writes the label to dateText; the code after the
                // switch puts the same text in modeText.
                panel.dateText.setText(temp);
                break;

            case 2:
                // The month bound compares the month and year fields directly, so in the current
                // month of the current year nothing changes.
                if (panel.calendar.get(Calendar.MONTH) == Calendar
                        .getInstance().get(Calendar.MONTH)
                        && panel.calendar.get(Calendar.YEAR) == Calendar
                        .getInstance().get(Calendar.YEAR))
                    return;
                // Adding first and then pinning DATE to 1 is safe at month ends: Jan 31 plus one
                // month clamps to Feb 28 (or 29), and setting DATE to 1 gives Feb 1, the day later
                // used for the goal lookup.
                panel.calendar.add(Calendar.MONTH, 1);
                panel.calendar.set(Calendar.DATE, 1);
                if (panel.calendar.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) && panel.calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                    temp.append(panel.context.getResources().getString(
                            R.string.thisMonth));
                } else {
                    // Calendar.MONTH runs from 0 for January to 11, so monthNames needs at least
                    // twelve entries.
                    temp.append(panel.monthNames[panel.calendar
                            .get(Calendar.MONTH)]);
                }
                // The last detail returned for the month becomes todayStepInfo. A null or empty
                // result clears it, and both paths look up the goal at the end of the month's
                // first day, with 10000 as the default.
                List<DBStepInfoDetail> listdata = panel.dataManager.queryStepDetails(
                        UiUtils.getMemberId(), DateUtils
                                .getMonthStart(panel.calendar
                                        .getTimeInMillis()),
                        DateUtils.getMonthEnd(panel.calendar
                                .getTimeInMillis()), 1);
                if (listdata != null && listdata.size() != 0) {
                    panel.todayStepInfo = listdata
                            .get(listdata.size() - 1);
                    tempMemberGoal = panel.dataManager.getMemberGoal(
                            UiUtils.getMemberId(), DateUtils
                                    .getDayEnd(panel.calendar
                                            .getTimeInMillis()),
                            1, 1);
                    if (tempMemberGoal != null && tempMemberGoal.goal > 0) {
                        panel.stepGoal = tempMemberGoal.goal;
                    } else {
                        panel.stepGoal = 10000;
                    }
                } else {
                    panel.todayStepInfo = null;
                    tempMemberGoal = panel.dataManager.getMemberGoal(
                            UiUtils.getMemberId(), DateUtils
                                    .getDayEnd(panel.calendar
                                            .getTimeInMillis()),
                            1, 1);
                    if (tempMemberGoal != null && tempMemberGoal.goal > 0) {
                        panel.stepGoal = tempMemberGoal.goal;
                    } else {
                        panel.stepGoal = 10000;
                    }
                }
                panel.updateStats();
                break;

        }
        // Runs for every mode. A viewMode outside 0 to 2 skips all branches and leaves modeText
        // empty, yet a refresh still starts.
        panel.modeText.setText(temp);
        // A Thread can be started only once, so a new Thread wrapping refreshTask replaces the
        // finished one held in refreshThread.
        if (!panel.refreshThread.isAlive()) {
            // 重置刷新线程数据
            panel.refreshThread = new Thread(panel.refreshTask);
            panel.refreshThread.start();
        }
    }
}
