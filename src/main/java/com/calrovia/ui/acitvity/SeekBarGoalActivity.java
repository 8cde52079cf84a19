/*
 * Lets the member set a day goal and a week goal on a RotationButton dial and saves them on Back.
 * onCreate runs initUI only when an account exists, and initUI loads both goals through initParam.
 * onResume puts the goal chosen by goalModel on the dial through setGoal. onBackPressed reads the
 * dial back into that goal before saving.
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

public class SeekBarGoalActivity extends BaseActivity {

	public static final int GOAL_MODEL_DAY = 0;

	public static final int GOAL_MODEL_WEEK = 1;

	RotationButton rotation_goal;

	private TextView tv_dayGoal;
	private TextView tv_weekGoal;

	int goalModel;

	/**
	 * Goals as loaded, kept so that onBackPressed saves only the ones the user changed.
	 */
	private int initDayGoal;
	private int initWeekGoal;

	int dayGoal;
	int weekGoal;

	private LocalDataManager basisLocalData;
	private Member member;

	/**
	 * Both goals are looked up for today's start of day. A missing record or a goal of zero or
	 * less falls back to 10000 for the day and 70000 for the week. With no member, every goal
	 * field stays 0 and the later member checks skip the dial and the saving.
	 */
	private void initParam() {
		member = basisLocalData.getMember(UiUtils.getMemberId());
		goalModel = GOAL_MODEL_DAY;
		if (member != null) {
			MemberGoal goal = basisLocalData.getMemberGoal(UiUtils.getMemberId(),
					DateUtils.startOfDay(System.currentTimeMillis()), 1, 1);
			if (goal != null && goal.goal > 0)
				dayGoal = goal.goal;
			else
				dayGoal = 10000;

			MemberGoal goal2 = basisLocalData.getMemberGoal(UiUtils.getMemberId(),
					DateUtils.startOfDay(System.currentTimeMillis()), 1, 2);
			if (goal2 != null && goal2.goal > 0)
				weekGoal = goal2.goal;
			else
				weekGoal = 70000;

			initDayGoal = dayGoal;
			initWeekGoal = weekGoal;
		}

	}

	private void initUI() {
		initBase();
		initParam();

		mTitleText.setText(R.string.set_per_goal);

		tv_dayGoal = (TextView) findViewById(R.id.tv_dayGoal);
		tv_dayGoal.setOnClickListener(new DayGoalClickListener(this));
		tv_weekGoal = (TextView) findViewById(R.id.tv_weekGoal);
		tv_weekGoal.setOnClickListener(new WeekGoalClickListener(this));
		rotation_goal = (RotationButton) findViewById(R.id.rotation_goal);
		rotation_goal.setStoketColor(getResources().getColor(R.color.default_value));
		rotation_goal.setTextColor(getResources().getColor(R.color.default_value));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_seek_bar_goal);
		basisLocalData = LocalDataManager.getInstance();
		if (basisLocalData.getAccount() == null)
			finish();
		else
			initUI();
	}

	@Override
	public void onResume() {
		super.onResume();
		LogSwitch.onResume(this);
		// member is null when no member or no account was loaded, and the dial is then left
		// untouched.
		if (member != null)
			setGoal();
	}

	@Override
	public void onBackPressed() {
		if (member != null) {
			if (goalModel == GOAL_MODEL_DAY)
				dayGoal = rotation_goal.getCurrentValue();
			else
				weekGoal = rotation_goal.getCurrentValue();
			// A goal is saved only if it is positive and differs from its loaded value; a day goal
			// loaded as 10000 and still 10000 on exit causes no write.
			if (dayGoal > 0 && dayGoal != initDayGoal) {
				basisLocalData.saveMemberGoal(member.id, 1, System.currentTimeMillis(), dayGoal);
			}

			if (weekGoal > 0 && weekGoal != initWeekGoal) {
				basisLocalData.saveMemberGoal(member.id, 2, System.currentTimeMillis(), weekGoal);
			}

		}
		setResult(100, new Intent(SeekBarGoalActivity.this, StepFragment.class));
		finish();
	}

	final void setGoal() {
		if (goalModel == GOAL_MODEL_DAY) {
			tv_dayGoal.setBackgroundColor(0xffffffff);
			tv_weekGoal.setBackgroundColor(0xEEEEEEEE);
			// One full turn of the dial counts 10000 for the day goal and 40000 for the week goal.
			rotation_goal.setOneCircleValue(10000);
			rotation_goal.setCurrentValue(dayGoal);
		} else {
			tv_dayGoal.setBackgroundColor(0xEEEEEEEE);
			tv_weekGoal.setBackgroundColor(0xffffffff);
			rotation_goal.setOneCircleValue(40000);
			rotation_goal.setCurrentValue(weekGoal);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		LogSwitch.onPause(this);
	}

}
