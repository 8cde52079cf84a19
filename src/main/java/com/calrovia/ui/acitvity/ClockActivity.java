/*
 * Alarm screen for the current member's device of type 04. onCreate requires a stored account,
 * loads weekday names, gathers the row views into four parallel lists and listens for
 * setClockAction. onResume looks up the device and its AlarmClock, finishing if there is none, and
 * setData then draws the rows. Toggling a row button or saving the edit dialog changes alarmClock,
 * and submitSetting redraws the rows, clears the shared clock-type flag and stores the alarm
 * through LocalDataManager. Each alarm has a day bitmask and a switch value: the row toggles use 0
 * for off, 1 when turned on with no days (the mask then holds one computed day), and 2 when turned
 * on with days already set.
 */
package com.calrovia.ui.acitvity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.garlano.clip2fit.R;
import com.calrovia.ble.bean.AlarmClock;
import com.calrovia.config.DateUtils;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.Device;
import com.calrovia.ui.UiUtils;
import com.calrovia.ui.view.AlertDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ClockActivity extends BaseActivity {
	private LocalDataManager basisLocalData;
	/**
	 * Null until judgeSleepDevice finds a type 04 device in onResume.
	 */
	AlarmClock alarmClock;
	TextView myClockCue;
	/**
	 * Four parallel lists, each indexed by row 0 to 3 and filled in initUI in alarm order.
	 */
	private List myClockCheck;
	private List myClock12Time;
	private List myClockTime;
	private List myClockDay;
	/**
	 * Used only to read the current hour and minute when an alarm is switched on.
	 */
	SimpleDateFormat timeFormat24hm = new SimpleDateFormat("HH:mm", Locale.getDefault());
	private String[] weekArray;

	BroadcastReceiver mClockReceiver = new ClockReceiver(this);

	private void changeClockButton(int position,boolean isCheck) {
		if (isCheck)
			((ImageButton) myClockCheck.get(position)).setImageResource(R.drawable.s_checkbox_checked);
		else
			((ImageButton) myClockCheck.get(position)).setImageResource(R.drawable.s_checkbox);
	}

	// get clock days
	private String getClockDay(int day, int switchOn) {
		// An alarm with switch 1 shows the no-day label, whatever its mask holds.
		if (switchOn == 1)
			return getString(R.string.alarm_noDay);
		StringBuffer weeks = new StringBuffer();
		int count = 1;
		// Bit k of day, from bit 0 up to bit 6, adds weekArray[(k+1)%7]. For example, day 5
		// (binary 101) adds weekArray[1] and then weekArray[3], and bit 6 wraps to weekArray[0].
		// Higher bits are ignored, the loop stops early once day reaches 0, and a day of 0 builds
		// nothing.
		for (; count < 8 && day!=0; day /= 2, count++) {
			if (day % 2 == 1) {
				weeks.append(weekArray[count % 7]).append(" ");
			}
		}
		if (weeks.toString().equals("")) {
			//No clock day.
			return getString(R.string.alarm_noDay);
		}
		return weeks.toString();
	}

	// init title view
	private void initTitle() {
		initBase();
		mTitleText.setText(R.string.alarm);
	}

	private void initUI() {
		// Each list is filled in row order, so index i of every list refers to the same alarm row.
		myClock12Time = new ArrayList();
		myClockTime = new ArrayList();
		myClockDay = new ArrayList();
		myClockCheck = new ArrayList();
		// set clock 12-hour-format
		myClock12Time.add((TextView) findViewById(R.id.my_clock_1_12h));
		myClock12Time.add((TextView) findViewById(R.id.my_clock_2_12h));
		myClock12Time.add((TextView) findViewById(R.id.my_clock_3_12h));
		myClock12Time.add((TextView) findViewById(R.id.my_clock_4_12h));
		// set clock time
		myClockTime.add((TextView) findViewById(R.id.my_clock_1_time));
		myClockTime.add((TextView) findViewById(R.id.my_clock_2_time));
		myClockTime.add((TextView) findViewById(R.id.my_clock_3_time));
		myClockTime.add((TextView) findViewById(R.id.my_clock_4_time));
		// set clock day
		myClockDay.add((TextView) findViewById(R.id.my_clock_1_day));
		myClockDay.add((TextView) findViewById(R.id.my_clock_2_day));
		myClockDay.add((TextView) findViewById(R.id.my_clock_3_day));
		myClockDay.add((TextView) findViewById(R.id.my_clock_4_day));
		// set clock button
		myClockCheck.add((ImageButton) findViewById(R.id.my_clock_1_but));
		myClockCheck.add((ImageButton) findViewById(R.id.my_clock_2_but));
		myClockCheck.add((ImageButton) findViewById(R.id.my_clock_3_but));
		myClockCheck.add((ImageButton) findViewById(R.id.my_clock_4_but));
		// update clock tip when clock setting is wrong
		myClockCue = (TextView) findViewById(R.id.my_clock_cue);
	}

	/**
	 * Only the first device whose type is 04 is used. Its stored alarm for the current member is
	 * loaded, or a fresh AlarmClock is created, and it is tagged with the device and member ids. A
	 * null device list, or no such device, finishes the screen.
	 */
	private void judgeSleepDevice() {
		List<Device> devices=basisLocalData.getDevices();
		if(devices==null){finish();return;}
		for (Device device:devices) {
			if("04".equals(device.deviceType)){
				alarmClock=basisLocalData.getAlarmSettings(UiUtils.getMemberId());
				if(alarmClock==null)alarmClock=new AlarmClock();
				alarmClock.setDeviceId(device.id);
				alarmClock.setMemberId(UiUtils.getMemberId());
				return;
			}
		}
		finish();
	}

	private void setClock(int position, int hour, int minute, int day,int switchOn) {
		StringBuffer time = new StringBuffer();

		//set clock 12-hour-format
		String timeFormat = DateUtils.getTimeFormatSetting(mContext);
		// Only the exact setting 12 selects the 12-hour layout. Any other value, including null,
		// shows 24-hour time with the AM/PM view hidden.
		if ("12".equals(timeFormat)) {
			((TextView) myClock12Time.get(position)).setVisibility(View.VISIBLE);
			// Hours from 12 on take the PM label: 15 shows as 03 PM, 12 as 12 PM and 0 as 12 AM.
			if (hour >= 12) {
				((TextView) myClock12Time.get(position)).setText(getString(R.string.time_pm));
				hour = hour % 12;
			} else {
				((TextView) myClock12Time.get(position)).setText(getString(R.string.time_am));
			}
			if (hour == 0)
				hour = 12;
		} else {
			((TextView) myClock12Time.get(position)).setVisibility(View.GONE);
		}
		
		// set clock time
		if (hour < 10)
			time.append("0");
		// The hour and minute are each padded to two digits: 7 and 5 give 07:05.
		time.append(hour + ":");
		if (minute < 10)
			time.append("0");
		time.append(minute);

		// set clock time
		((TextView) myClockTime.get(position)).setText(time.toString());
		//set clock day
		((TextView) myClockDay.get(position)).setText(getClockDay(day,switchOn));
		//set clock button
		if (switchOn == 1) {
			changeClockButton(position,true);
		} else if (switchOn == 0) {
			changeClockButton(position,false);
		}else{
			changeClockButton(position,true);
		}
	}

	void setData() {
		// The cue reflects the shared clock-type flag, which submitSetting resets to 0.
		if(UiUtils.getClockType() == 1){
			myClockCue.setText(R.string.myclock_good);
		}else{
			myClockCue.setText(R.string.myclock_bad);
		}
		// Fills rows 0 to 3 from alarms 1 to 4; the fourth is the wake alarm of the sleep time screen.
		setClock(0, alarmClock.getHour1(),alarmClock.getMinute1(), alarmClock.getDay1(),alarmClock.getSwitch1());
		setClock(1, alarmClock.getHour2(),alarmClock.getMinute2(),alarmClock.getDay2(),alarmClock.getSwitch2());
		setClock(2, alarmClock.getHour3(),alarmClock.getMinute3(),alarmClock.getDay3(),alarmClock.getSwitch3());
		setClock(3, alarmClock.getHour4(),alarmClock.getMinute4(),alarmClock.getDay4(),alarmClock.getSwitch4());
	}
	final void  submitSetting(){
		// Redraws from alarmClock first, then clears the shared flag, stores the alarm for the
		// current member, and sets the cue to match the cleared flag.
		setData();
		UiUtils.setClockType(0);
		basisLocalData.setAlarmClock(UiUtils.getMemberId(),alarmClock);
		myClockCue.setText(R.string.myclock_bad);
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	// set onclick event
	public void onClick(View v) {
		// Rows 1 to 3 open the edit dialog for alarms 1 to 3. The three buttons toggle alarms 1 to
		// 3 and save at once.
		switch (v.getId()) {
			case R.id.clock_row_1:
				showSimpleDialogTips(1);
				break;
			case R.id.clock_row_2:
				showSimpleDialogTips(2);
				break;
			case R.id.clock_row_3:
				showSimpleDialogTips(3);
				break;
			case R.id.my_clock_1_but: 
				//switch on alarm
				if(alarmClock.getSwitch1()==0) {
					if(alarmClock.getDay1() == 0){
						alarmClock.setSwitch1(1);
						String currentTime = timeFormat24hm.format(new Date());
						String nowtimes[] = currentTime.split(":");
						// Minutes since midnight: 08:30 gives 510, and an alarm at 07:00 gives
						// 420.
						int nowtimeAll = 60*Integer.parseInt(nowtimes[0]) + Integer.parseInt(nowtimes[1]);
						int alarmAll = 60*alarmClock.getHour1()+alarmClock.getMinute1();
						// If the alarm is later today, this picks DAY_MASKS[w-1]; otherwise it
						// picks the entry after it. For a weekday value w from 1 to 7, w%7 equals
						// (w-1)+1, with 7 wrapping to 0. With 510 now and 420 for the alarm, the
						// later entry is chosen, and equal times also pick it.
						if(alarmAll>nowtimeAll)
							alarmClock.setDay1(AlarmClock.DAY_MASKS[DateUtils.getWeekday()-1]);
						else
							alarmClock.setDay1(AlarmClock.DAY_MASKS[DateUtils.getWeekday()%7]);										
					}else 
						alarmClock.setSwitch1(2);
					changeClockButton(0, true);
				}
				else{
					// A switch-1 alarm's mask was computed when it was turned on, so turning it
					// off clears the mask. A switch-2 alarm keeps its chosen days.
					if(alarmClock.getSwitch1()==1)
						alarmClock.setDay1(0);
					alarmClock.setSwitch1(0);
					changeClockButton(0, false);
				}
				submitSetting();
				break;
			case R.id.my_clock_2_but:
				// Same toggle as alarm 1, applied to alarm 2 and row 1.
				if(alarmClock.getSwitch2()==0) {
					if(alarmClock.getDay2() == 0){
						alarmClock.setSwitch2(1);
						String currentTime = timeFormat24hm.format(new Date());
						String nowtimes[] = currentTime.split(":");
						int nowtimeAll = 60*Integer.parseInt(nowtimes[0]) + Integer.parseInt(nowtimes[1]);
						int alarmAll = 60*alarmClock.getHour2()+alarmClock.getMinute2();
						if(alarmAll>nowtimeAll)
							alarmClock.setDay2(AlarmClock.DAY_MASKS[DateUtils.getWeekday()-1]);
						else
							alarmClock.setDay2(AlarmClock.DAY_MASKS[DateUtils.getWeekday()%7]);										
					}else 
						alarmClock.setSwitch2(2);
					changeClockButton(1, true);
				}
				else{
					if(alarmClock.getSwitch2()==1)
						alarmClock.setDay2(0);
					alarmClock.setSwitch2(0);
					changeClockButton(1, false);
				}
				submitSetting();
				break;
			case R.id.my_clock_3_but:
				// Same toggle as alarm 1, applied to alarm 3 and row 2.
				if(alarmClock.getSwitch3()==0) {
					if(alarmClock.getDay3() == 0){
						alarmClock.setSwitch3(1);
						String currentTime = timeFormat24hm.format(new Date());
						String nowtimes[] = currentTime.split(":");
						int nowtimeAll = 60*Integer.parseInt(nowtimes[0]) + Integer.parseInt(nowtimes[1]);
						int alarmAll = 60*alarmClock.getHour3()+alarmClock.getMinute3();
						if(alarmAll>nowtimeAll)
							alarmClock.setDay3(AlarmClock.DAY_MASKS[DateUtils.getWeekday()-1]);
						else
							alarmClock.setDay3(AlarmClock.DAY_MASKS[DateUtils.getWeekday()%7]);										
					}else 
						alarmClock.setSwitch3(2);
					changeClockButton(2, true);
				}
				else {
					if(alarmClock.getSwitch3()==1)
						alarmClock.setDay3(0);
					alarmClock.setSwitch3(0);
					changeClockButton(2, false);
				}
				submitSetting();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		this.setContentView(R.layout.activity_clock);
		basisLocalData = LocalDataManager.getInstance();
		Account account = basisLocalData.getAccount();
		if (account == null){
			finish();
		}else{
			// weekArray must be loaded before onResume draws the rows through getClockDay.
			weekArray = getResources().getStringArray(R.array.week_array);
			initTitle();
			initUI();
			IntentFilter filter = new IntentFilter();
			filter.addAction(UiUtils.setClockAction);
			// The receiver is registered only when an account exists.
			registerReceiver(mClockReceiver, filter);
		}
	}
	
	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver was never
			// registered, as happens after the no-account finish. The empty catch absorbs that.
			unregisterReceiver(mClockReceiver);
		} catch (Exception e) {
			
		}
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// judgeSleepDevice may finish the screen without loading alarmClock, so setData runs only
		// while the activity is not finishing.
		judgeSleepDevice();
		if (!isFinishing())
			setData();
	}
	
	/**
	 * 显示闹钟设置框
	 * @param alarmID: 闹钟编号
	 */
	@Override
	protected void showSimpleDialogTips(final int alarmID) {
		// Overrides the base one-argument dialog with an alarm editor. The argument picks alarm 1
		// to 4, 0 finishes the screen, and any other value opens the editor at 00:00 with no days
		// selected.
		List dayViews = new ArrayList();
		// The same array is passed to every day listener and to the save listener.
		final boolean weeks[] = new boolean[7];
		// Inflates through the static mContext, which is the most recently created BaseActivity.
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_set_clock, null);
        int switchOn;
        int mondays = 0;
        int hour;
        int minute;
        switch (alarmID) {
        case 0:
        	finish();
        	switchOn = 0;
        	hour = 0;
        	minute = 0;
			break;
        case 1:
        	switchOn = alarmClock.getSwitch1();
        	mondays = alarmClock.getDay1();
        	hour = alarmClock.getHour1();
        	minute = alarmClock.getMinute1();
        	break;
        case 2:
			switchOn = alarmClock.getSwitch2();
        	mondays = alarmClock.getDay2();
        	hour = alarmClock.getHour2();
        	minute = alarmClock.getMinute2();
			break;
		case 3:
			switchOn = alarmClock.getSwitch3();
        	mondays = alarmClock.getDay3();
        	hour = alarmClock.getHour3();
        	minute = alarmClock.getMinute3();
			break;
        case 4:
			switchOn = alarmClock.getSwitch4();
        	mondays = alarmClock.getDay4();
        	hour = alarmClock.getHour4();
        	minute = alarmClock.getMinute4();
			break;
		default:
        	switchOn = 0;
        	hour = 0;
        	minute = 0;
		}
        TimePicker timeDialog = (TimePicker) layout.findViewById(R.id.clock_time_ui);
		String timeFormat = DateUtils.getTimeFormatSetting(getApplicationContext());
		// Uses the 12-hour picker only for the exact setting 12, matching setClock.
		if ("12".equals(timeFormat)) {
			timeDialog.setIs24HourView(false);
		} else {
			timeDialog.setIs24HourView(true);
		}
		timeDialog.setCurrentHour(hour);
		timeDialog.setCurrentMinute(minute);
        
        dayViews.add((TextView)layout.findViewById(R.id.alarm_Monday));
        dayViews.add((TextView)layout.findViewById(R.id.alarm_Tuesday));
        dayViews.add((TextView)layout.findViewById(R.id.alarm_Wednesday));
        dayViews.add((TextView)layout.findViewById(R.id.alarm_Thursday));
        dayViews.add((TextView)layout.findViewById(R.id.alarm_Friday));
        dayViews.add((TextView)layout.findViewById(R.id.alarm_Saturday));
        dayViews.add((TextView)layout.findViewById(R.id.alarm_Sunday));
        
        String[] daysOfWeek = getResources().getStringArray(R.array.week_array);
        // View i, starting with alarm_Monday, is labelled weekArray[(i+1)%7], matching bit i in
        // getClockDay.
        for(int i=0; i<daysOfWeek.length; i++){
        	((TextView)dayViews.get(i)).setText(daysOfWeek[(i+1)%7]);
        	((TextView)dayViews.get(i)).setOnClickListener(new WeekdayToggleListener(this,weeks,i,dayViews));
        }
        
        // A switch-1 alarm's mask was computed rather than chosen, so the editor opens with no
        // days highlighted.
        if(switchOn == 1){
        	mondays = 0;
        }
        //mondays -> weeks
        for(int i=0;i<7;i++){
        	// Bit i of the mask highlights view i and sets weeks[i]. For example, a mask of 3
        	// marks the first two views, alarm_Monday and alarm_Tuesday.
        	if(mondays % 2 == 0){
        		((TextView)dayViews.get(i)).setBackgroundResource(R.drawable.s_btn_day_bg);
				((TextView)dayViews.get(i)).setTextColor(getResources().getColor(R.color.text_color_gray));
				weeks[i] = false;
        	}else{
        		((TextView)dayViews.get(i)).setBackgroundResource(R.drawable.s_btn_selectdata_bg);
				((TextView)dayViews.get(i)).setTextColor(getResources().getColor(R.color.text_color_white));
				weeks[i] = true;
        	}
        	mondays = mondays/2;
        }
        
        if (custom != null){
            custom.dismiss();
         }
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle(R.string.alarm_dialogtitle);
		builder.setCustomView(layout);
		
        // The save listener receives the picker, the day flags and the alarm number.
        builder.setPositiveButton(R.string.alarm_keep,new AlarmSaveListener(this,timeDialog,weeks,alarmID));
        builder.setNegativeButton(R.string.common_cancel, new ClockCancelListener(this));
        custom = builder.create();
        custom.show();
        
	}

}
