/*
 * Edits the member's sleep window with two TimePickers and two switches: timeSwitch enables the
 * window, and sleepSwitch mirrors switch 4 of the member's AlarmClock settings. init loads the
 * stored window and alarm into the fields, and onResume copies the fields into the pickers.
 * onBackPressed reads the pickers back, stores the window through setSleepGoal, then sets alarm 4
 * to the window's end hour and minute. sleepSwitch can be on only while timeSwitch is on.
 */
package com.calrovia.ui.acitvity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TimePicker;

import com.calrovia.ble.bean.AlarmClock;
import com.calrovia.config.LogUtil;
import com.calrovia.config.DateUtils;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.SleepTime;
import com.calrovia.ui.UiUtils;

import java.util.Calendar;

/**
 * 设置睡眠时间
 */
public class SetSleepTimeActivity extends BaseActivity {

	public static final String TAG = "SetSleepTimeActivity";

	private AlarmClock alarmClock;

	private LocalDataManager basisLocalData;

	TimePicker mySleepStartClock, mySleepEndClock;
	private ImageButton mySleepTimeSwitch, mySleepSwitch;

	/**
	 * These defaults, 23:00 to 8:00, are used when no sleep time is stored.
	 */
	int startHour = 23, startMinute = 0;
	int endHour = 8, endMinute = 0;

	boolean timeSwitch = false, sleepSwitch = false;
	private SleepTime hisSleepTime;

	final Handler handler = new SleepTimeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sleep_time);
		basisLocalData = LocalDataManager.getInstance();
		if (basisLocalData.getAccount() == null)
			finish();
		else {
			initBase();
			initTitle();
			init();
		}
	}

	private void initTitle() {
		mTitleText.setText(R.string.set_sleeptime);
		mTitleLeft.setOnClickListener(new SleepTimeBackClickListener(this));
	}

	private void init() {
		mySleepTimeSwitch = (ImageButton) findViewById(R.id.mySleepTimeSwitch);
		mySleepSwitch = (ImageButton) findViewById(R.id.mySleepSwitch);
		mySleepStartClock = (TimePicker) findViewById(R.id.mySleepStartClock);
		mySleepEndClock = (TimePicker) findViewById(R.id.mySleepEndClock);

		hisSleepTime = basisLocalData.getCurrentSleepTime(UiUtils.getMemberId());
		if (hisSleepTime != null) {
			// Only the hour and minute are taken from the stored times, read in the device's local
			// time zone.
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(hisSleepTime.startTime);
			startHour = cal.get(Calendar.HOUR_OF_DAY);
			startMinute = cal.get(Calendar.MINUTE);
			cal.setTimeInMillis(hisSleepTime.endTime);
			endHour = cal.get(Calendar.HOUR_OF_DAY);
			endMinute = cal.get(Calendar.MINUTE);
			if (hisSleepTime.isEnable == 0) {
				timeSwitch = false;
			} else
				timeSwitch = true;
		}

		alarmClock = basisLocalData.getAlarmSettings(UiUtils.getMemberId());
		if (alarmClock.getSwitch4() == 0) {
			sleepSwitch = false;
		} else
			sleepSwitch = true;

		// The pickers can be edited only while the window switch is on.
		mySleepStartClock.setEnabled(timeSwitch);
		mySleepEndClock.setEnabled(timeSwitch);

		if (timeSwitch)
			mySleepTimeSwitch.setImageResource(R.drawable.ic_check);
		else
			mySleepTimeSwitch.setImageResource(R.drawable.ic_check_none);
		if (sleepSwitch)
			mySleepSwitch.setImageResource(R.drawable.ic_check);
		else
			mySleepSwitch.setImageResource(R.drawable.ic_check_none);
	}

	private boolean submitSetting() {
		startHour = mySleepStartClock.getCurrentHour();
		startMinute = mySleepStartClock.getCurrentMinute();
		endHour = mySleepEndClock.getCurrentHour();
		endMinute = mySleepEndClock.getCurrentMinute();
		LogUtil.logDebug(1, "开始时间 " + startHour + ":" + startMinute);
		LogUtil.logDebug(1, "结束时间 " + endHour + ":" + endMinute);
		LogUtil.logDebug(1, "开关1: " + sleepSwitch + " 开关2:" + timeSwitch);

		// Both calendars start at the current moment, so only the hour and minute are replaced and
		// the date is today. An end earlier than the start moves to the next day: for 23:00 to
		// 08:00, 8 < 23, so the end is tomorrow 08:00, nine hours after the start. Equal times
		// stay on the same day.
		Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
		start.set(Calendar.HOUR_OF_DAY, startHour);
		start.set(Calendar.MINUTE, startMinute);
		if (endHour < startHour || (endHour == startHour && endMinute < startMinute)) {
			end.add(Calendar.DAY_OF_YEAR, 1);
		}
		end.set(Calendar.HOUR_OF_DAY, endHour);
		end.set(Calendar.MINUTE, endMinute);
		// The boolean result decides in onBackPressed whether the screen closes or an error tip is
		// shown.
		return basisLocalData.setSleepGoal(UiUtils.getMemberId(), start.getTimeInMillis(), end.getTimeInMillis(),
				timeSwitch ? 1 : 0, true);
	}

	@Override
	public void onBackPressed() {
		// Focus moves to the title so the pickers give up focus before submitSetting reads them.
		mTitleText.setFocusable(true);
		mTitleText.setFocusableInTouchMode(true);
		mTitleText.requestFocus();
		if (submitSetting()) {
			if (timeSwitch) {
				// The alarm is written when it is being turned on or was on before, so turning it
				// off is stored as well. It takes the window's end hour and minute.
				if (sleepSwitch || alarmClock.getSwitch4() != 0) {
					alarmClock.setSwitch4(sleepSwitch ? 1 : 0);
					alarmClock.setDay4(0x7f);
					alarmClock.setHour4(endHour);
					alarmClock.setMinute4(endMinute);
					basisLocalData.setAlarmClock(UiUtils.getMemberId(), alarmClock);
				}
			} else if (alarmClock.getSwitch4() != 0) {
				alarmClock.setSwitch4(0);
				basisLocalData.setAlarmClock(UiUtils.getMemberId(), alarmClock);
			}
			finish();
		} else
			showSimpleDialogTips(R.string.wrong_sleep_time);
	}

	@Override
	public void onResume() {
		super.onResume();
		// SleepTimeUpdateThread is started only when the time format setting is not "12".
		if (!"12".equals(DateUtils.getTimeFormatSetting(getApplicationContext())))
			new SleepTimeUpdateThread(this).start();
		mySleepStartClock.setCurrentHour(startHour);
		mySleepStartClock.setCurrentMinute(startMinute);
		mySleepEndClock.setCurrentHour(endHour);
		mySleepEndClock.setCurrentMinute(endMinute);
	}

	public void onClick(View view) {
		mTitleText.setFocusable(true);
		mTitleText.setFocusableInTouchMode(true);
		mTitleText.requestFocus();
		switch (view.getId()) {
		case R.id.mySleepSwitch:
			// The alarm switch ignores taps while the window switch is off.
			if (timeSwitch) {
				sleepSwitch = !sleepSwitch;
				if (sleepSwitch) {
					mySleepSwitch.setImageResource(R.drawable.ic_check);
				} else {
					mySleepSwitch.setImageResource(R.drawable.ic_check_none);
				}
			}
			break;
		case R.id.mySleepTimeSwitch:
			timeSwitch = !timeSwitch;
			if (timeSwitch) {
				mySleepTimeSwitch.setImageResource(R.drawable.ic_check);
			} else {
				// Turning the window off also clears the alarm switch, so the alarm cannot stay on
				// without a window.
				mySleepTimeSwitch.setImageResource(R.drawable.ic_check_none);
				sleepSwitch = false;
				mySleepSwitch.setImageResource(R.drawable.ic_check_none);
			}
			mySleepStartClock.setEnabled(timeSwitch);
			mySleepEndClock.setEnabled(timeSwitch);
			break;
		}
	}

}
