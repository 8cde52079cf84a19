/*
 * Turns the clock dialog's time picker and weekday flags into one of four alarm slots on the
 * activity's alarmClock, then submits the setting and closes the dialog. The chosen days are
 * summed from AlarmClock.DAY_MASKS. When no day is chosen, one day is picked from the current
 * time, so the alarm falls on its next occurrence.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;
import android.widget.TimePicker;

import com.calrovia.ble.bean.AlarmClock;
import com.calrovia.config.DateUtils;

import java.util.Date;

/** Handles saving an alarm */

class AlarmSaveListener implements DialogInterface.OnClickListener {
    /**
     * Slot number 1 to 4. Any other value leaves alarmClock unchanged but still submits the
     * setting and dismisses the dialog.
     */
    private final int alarmType;
    private final TimePicker picker;
    /**
     * Per-weekday flags indexed like AlarmClock.DAY_MASKS; this class only reads them.
     */
    private final boolean[] selected;
    final ClockActivity activity;

    AlarmSaveListener(final ClockActivity pFrom,
                      final TimePicker    pPicker,
                      final boolean[]     pSelected,
                      final int           pAlarmType) {
    	this.activity = pFrom;
        picker    = pPicker;
        selected  = pSelected;
        alarmType = pAlarmType;
    }

    @Override
    public void onClick(final DialogInterface pDialog, final int pWhich) {
        picker.setFocusable(true);
        picker.setFocusableInTouchMode(true);
        picker.requestFocus();

        int onOff, days = 0;
        int hour   = picker.getCurrentHour();
        int minute = picker.getCurrentMinute();

        // Each selected index adds its mask once, so flags at 0 and 2 give DAY_MASKS[0] +
        // DAY_MASKS[2].
        for(int x = 0; x < selected.length; ++x)
            if(selected[x])
                days += AlarmClock.DAY_MASKS[x];

        if(days == 0) {
            // No day selected: pick one from the current weekday
            String[] timeAsSplit = activity.timeFormat24hm.format(new Date()).split(":");
            // Minutes since midnight, read from the 24-hour format split on ':'; 07:30 gives 450.
            int   currentTime  = (Integer.parseInt(timeAsSplit[0]) * 60) + Integer.parseInt(timeAsSplit[1]);

            // Only a strictly later time counts as ahead, so an alarm at the current minute counts
            // as passed. With 450 now, 08:00 (480) takes the mask at index getWeekday() - 1, while
            // 07:00 takes index getWeekday() % 7, so a weekday of 7 wraps to 0.
            if(((hour * 60) + minute) > currentTime) {
                // Alarm time still ahead today
                days  = AlarmClock.DAY_MASKS[(DateUtils.getWeekday() - 1)      % 7];
                onOff = 1;
            } else {
                // Alarm time already passed today
                days  = AlarmClock.DAY_MASKS[ DateUtils.getWeekday()      % 7];
                onOff = 1;
            }
        } else {
            // Switch value 2 marks user-chosen days, and 1 marks the auto-picked single day.
            onOff = 2;
        }

        switch(alarmType) {
            case 0x01: {
                activity.alarmClock.setDay1(days);
                activity.alarmClock.setHour1(hour);
                activity.alarmClock.setMinute1(minute);
                activity.alarmClock.setSwitch1(onOff);
                break;
            }
            case 0x02: {
                activity.alarmClock.setDay2(days);
                activity.alarmClock.setHour2(hour);
                activity.alarmClock.setMinute2(minute);
                activity.alarmClock.setSwitch2(onOff);
                break;
            }
            case 0x03: {
                activity.alarmClock.setDay3(days);
                activity.alarmClock.setHour3(hour);
                activity.alarmClock.setMinute3(minute);
                activity.alarmClock.setSwitch3(onOff);
                break;
            }
            case 0x04: {
                activity.alarmClock.setDay4(days);
                activity.alarmClock.setHour4(hour);
                activity.alarmClock.setMinute4(minute);
                activity.alarmClock.setSwitch4(onOff);
                break;
            }
        }

        // Save and kill the dialog
        activity.submitSetting();
        activity.custom.dismiss();
    }
}
