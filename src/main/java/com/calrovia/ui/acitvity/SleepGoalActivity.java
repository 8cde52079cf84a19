/*
 * Lets the member set day and week sleep goals on a RotationButton dial in time mode and saves
 * changed goals on Back. onCreate runs initUI only when an account exists. initUI finds the views,
 * configures the dial, loads both goals through initParams and shows the active one through
 * setGoal, so the goals are loaded after the views exist. goalModel selects which goal the dial
 * edits.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.analytics.agent.LogSwitch;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.util.DateUtils;
import com.calrovia.ui.UiUtils;
import com.calrovia.ui.view.RotationButton;

public class SleepGoalActivity extends BaseActivity {

	public static final int GOAL_MODEL_DAY = 0;

	public static final int GOAL_MODEL_WEEK = 1;

	RotationButton rotation_goal;

	private TextView tv_dayGoal;
	private TextView tv_weekGoal;

	int goalModel;

	private int initDayGoal;
	private int initWeekGoal;

	int dayGoal;
	int weekGoal;

	private LocalDataManager basisLocalData;
	private Member member;

	/**
	 * Goals are looked up with type 2 for today's start of day. A missing record or a goal of zero
	 * or less falls back to 480 for the day and 3360 for the week. With no member, all goal fields
	 * stay 0.
	 */
	private void initParams() {
		member = basisLocalData.getMember(UiUtils.getMemberId());
		goalModel = GOAL_MODEL_DAY;
		if (member != null) {
			MemberGoal goal = basisLocalData.getMemberGoal(UiUtils.getMemberId(),
					DateUtils.startOfDay(System.currentTimeMillis()), 2, 1);
			if (goal != null && goal.goal > 0)
				dayGoal = goal.goal;
			else
				dayGoal = 480;

			MemberGoal goal2 = basisLocalData.getMemberGoal(UiUtils.getMemberId(),
					DateUtils.startOfDay(System.currentTimeMillis()), 2, 2);
			if (goal2 != null && goal2.goal > 0)
				weekGoal = goal2.goal;
			else
				weekGoal = 3360;

			initDayGoal = dayGoal;
			initWeekGoal = weekGoal;
		}

	}

	private void initUI() {
		initBase();

		mTitleText.setText(R.string.set_per_goal);

		tv_dayGoal = (TextView) findViewById(R.id.tv_sleep_dayGoal);
		tv_dayGoal.setOnClickListener(new DayGoalListener(this));
		tv_weekGoal = (TextView) findViewById(R.id.tv_sleep_weekGoal);
		tv_weekGoal.setOnClickListener(new WeekGoalListener(this));
		rotation_goal = (RotationButton) findViewById(R.id.rotation_sleep_goal);
		// Time mode and the hour and minute labels are set before setGoal puts a value on the
		// dial.
		rotation_goal.setTimeModel(true);
		rotation_goal.setTimeString(getResources().getString(R.string.sleep_hour), getResources().getString(
				R.string.sleep_min));
		rotation_goal.setStoketColor(getResources().getColor(R.color.default_value));
		rotation_goal.setTextColor(getResources().getColor(R.color.default_value));

		initParams();
		// This runs even with no member, in which case the day goal of 0 is put on the dial.
		setGoal();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sleep_goal);
		basisLocalData = LocalDataManager.getInstance();
		if (basisLocalData.getAccount() == null)
			finish();
		else
			initUI();
	}

	@Override
	public void onBackPressed() {
		if (member != null) {
			if (goalModel == GOAL_MODEL_DAY)
				dayGoal = rotation_goal.getCurrentValue();
			else
				weekGoal = rotation_goal.getCurrentValue();
			// Each goal is saved through saveMemberGoalType2 only when it is positive and differs
			// from its loaded value.
			if (dayGoal > 0 && dayGoal != initDayGoal) {
				basisLocalData.saveMemberGoalType2(member.id, 1, System.currentTimeMillis(), dayGoal);
			}

			if (weekGoal > 0 && weekGoal != initWeekGoal) {
				basisLocalData.saveMemberGoalType2(member.id, 2, System.currentTimeMillis(), weekGoal);
			}

		}
		setResult(100, new Intent(SleepGoalActivity.this, StepFragment.class));
		finish();
	}

	final void setGoal() {
		if (goalModel == GOAL_MODEL_DAY) {
			tv_dayGoal.setBackgroundColor(0xffffffff);
			tv_weekGoal.setBackgroundColor(0xEEEEEEEE);
			// In day mode one turn counts 480, up to a maximum of 1440. In week mode one turn
			// counts 1440, up to 10080.
			rotation_goal.setOneCircleValue(480);
			rotation_goal.setMaxValue(1440);
			rotation_goal.setCurrentValue(dayGoal);
		} else {
			tv_dayGoal.setBackgroundColor(0xEEEEEEEE);
			tv_weekGoal.setBackgroundColor(0xffffffff);
			rotation_goal.setOneCircleValue(1440);
			rotation_goal.setMaxValue(10080);
			rotation_goal.setCurrentValue(weekGoal);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		LogSwitch.onPause(this);
	}

}
