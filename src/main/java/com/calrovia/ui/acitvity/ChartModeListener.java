/*
 * Moves the step screen to its next view mode on each click, then reloads the summary record and
 * step goal for the new period from the data manager. It writes straight into the fragment's
 * package-private fields (viewMode, modeText, todayStepInfo, stepGoal, calendar). It then renders
 * the statistics and starts a fresh refresh thread. A click while the previous refresh thread is
 * still alive does nothing at all, so the mode does not advance.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.R;
import com.calrovia.dp.bean.DBStepInfoDetail;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.ui.UiUtils;

import java.util.Calendar;
import java.util.List;

class ChartModeListener implements View.OnClickListener
{
    final StepFragment stepFragment;

    ChartModeListener( StepFragment stepfragment )
    {
        stepFragment = stepfragment;
    }

    @Override
    public void onClick( View view )
    {
        if ( !stepFragment.refreshThread.isAlive() )
        {
            stepFragment.chartDialog.setVisibility( View.GONE );
            // The calendar is reset to the current time, so every mode change shows the period
            // containing now, whatever date the calendar held before.
            stepFragment.calendar = Calendar.getInstance();
            stepFragment.calendar.setFirstDayOfWeek( Calendar.SUNDAY );
            // Cycles day -> week -> month -> day
            switch (stepFragment.viewMode) {
                case 0:
                    stepFragment.viewMode = 1;
                    stepFragment.modeText.setText(R.string.step_mode_week);
                    // For week mode the record is read at the week's start with type code 2, and
                    // the goal is looked up by week end with codes 1 and 2. A missing or
                    // non-positive goal falls back to 70,000.
                    stepFragment.todayStepInfo = stepFragment.dataManager.getStepDetail(UiUtils.getMemberId(), com.calrovia.dp.util.DateUtils.getWeekStart(stepFragment.calendar.getTimeInMillis()), 2);
                    MemberGoal memberg = stepFragment.dataManager.getMemberGoal(UiUtils.getMemberId(), com.calrovia.dp.util.DateUtils.getWeekEnd(stepFragment.calendar.getTimeInMillis()), 1, 2);
                    if (memberg == null || memberg.goal <= 0) {
                        stepFragment.stepGoal = 70000;
                    } else {
                        stepFragment.stepGoal = memberg.goal;
                    }
                    break;

                case 1:
                    stepFragment.viewMode = 2;
                    stepFragment.modeText.setText(R.string.step_mode_month);
                    // Month mode does not fetch a month record: it queries type-1 records from
                    // month start to month end and shows the list's last element. A null or empty
                    // list sets todayStepInfo to null, so updateStats shows zeros.
                    List detailList = stepFragment.dataManager.queryStepDetails(UiUtils.getMemberId(), com.calrovia.dp.util.DateUtils.getMonthStart(stepFragment.calendar.getTimeInMillis()), com.calrovia.dp.util.DateUtils.getMonthEnd(stepFragment.calendar.getTimeInMillis()), 1);
                    if (detailList != null && detailList.size() != 0) {
                        stepFragment.todayStepInfo = (DBStepInfoDetail) detailList.get(detailList.size() - 1);
                        // Both branches pick the month goal the same way: the goal at today's day
                        // start with codes 1 and 1, defaulting to 10,000.
                        memberg = stepFragment.dataManager.getMemberGoal(UiUtils.getMemberId(), com.calrovia.dp.util.DateUtils.getDayStart(stepFragment.calendar.getTimeInMillis()), 1, 1);
                        if (memberg == null || memberg.goal <= 0) {
                            stepFragment.stepGoal = 10000;
                        } else {
                            stepFragment.stepGoal = memberg.goal;
                        }
                    } else {
                        stepFragment.todayStepInfo = null;
                        memberg = stepFragment.dataManager.getMemberGoal(UiUtils.getMemberId(), com.calrovia.dp.util.DateUtils.getDayStart(stepFragment.calendar.getTimeInMillis()), 1, 1);
                        if (memberg == null || memberg.goal <= 0) {
                            stepFragment.stepGoal = 10000;
                        } else {
                            stepFragment.stepGoal = memberg.goal;
                        }
                    }
                    break;

                case 2:
                    stepFragment.viewMode = 0;
                    stepFragment.modeText.setText(R.string.step_mode_day);
                    // Returning to day mode reads today's record with type code 1 and the day
                    // goal, with a default of 10,000.
                    stepFragment.todayStepInfo = stepFragment.dataManager.getStepDetail(UiUtils.getMemberId(), com.calrovia.dp.util.DateUtils.getDayStartForDetail(stepFragment.calendar.getTimeInMillis()), 1);
                    memberg = stepFragment.dataManager.getMemberGoal(UiUtils.getMemberId(), com.calrovia.dp.util.DateUtils.getDayStart(stepFragment.calendar.getTimeInMillis()), 1, 1);
                    if (memberg == null || memberg.goal <= 0) {
                        stepFragment.stepGoal = 10000;
                    } else {
                        stepFragment.stepGoal = memberg.goal;
                    }
                    break;

                // Any unexpected viewMode value is handled like the month case and resets the
                // screen to day mode.
                default:
                    stepFragment.viewMode = 0;
                    stepFragment.modeText.setText(R.string.step_mode_day);
                    stepFragment.todayStepInfo = stepFragment.dataManager.getStepDetail(UiUtils.getMemberId(), com.calrovia.dp.util.DateUtils.getDayStartForDetail(stepFragment.calendar.getTimeInMillis()), 1);
                    memberg = stepFragment.dataManager.getMemberGoal(UiUtils.getMemberId(), com.calrovia.dp.util.DateUtils.getDayStart(stepFragment.calendar.getTimeInMillis()), 1, 1);
                    if (memberg == null || memberg.goal <= 0) {
                        stepFragment.stepGoal = 10000;
                    } else {
                        stepFragment.stepGoal = memberg.goal;
                    }
                    break;
            }
            // updateStats runs first on this thread. A new Thread wraps refreshTask because a
            // Thread that has already run cannot be started again.
            if ( !stepFragment.refreshThread.isAlive() )
            {
                stepFragment.updateStats();
                stepFragment.refreshThread = new Thread( stepFragment.refreshTask );
                stepFragment.refreshThread.start();
            }
        }
    }
}
