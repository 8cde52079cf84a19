/*
 * Holds one member's planned sleep window (start and end in epoch milliseconds) and whether it is
 * enabled. The analysis code reads it to set its slot base and midpoint. Instances are built from
 * a cursor row, from JSON whose type is absent or 3, or by copying. They compare equal on the
 * enabled flag and the hour and minute of both ends, and serialise back to JSON as type 3.
 */
package com.calrovia.dp.bean;

import android.database.Cursor;

import com.calrovia.dp.annotation.Column;
import com.calrovia.dp.util.DateUtils;
import com.calrovia.dp.util.DateText;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统休眠时间实体类
 */
public class SleepTime {
	@Column
	public String id;
	public String accountId;
	public String memberId;
	public long marTime;
	public long startTime;
	public long endTime;
	public int isEnable; // 1开启，0关闭

	public SleepTime() {
	}

	/**
	 * Both accountId and memberId must be non-null here. The id is not copied but rebuilt from
	 * memberId and marTime.
	 */
	public SleepTime(SleepTime aSleepTime) {
		this.accountId = new String(aSleepTime.accountId);
		this.memberId = new String(aSleepTime.memberId);
		this.marTime = aSleepTime.marTime;
		this.startTime = aSleepTime.startTime;
		this.endTime = aSleepTime.endTime;
		this.isEnable = aSleepTime.isEnable;
		this.id = "M" + this.memberId + "T" + this.marTime;
	}

	public static SleepTime jsonObjectToSleepTime(JSONObject jo) {
		SleepTime time = null;
		if (jo != null) {
			time = new SleepTime();
			// Only objects without a type, or with type 3, are accepted; any other type gives
			// null. A missing startTime leaves 0, and marTime is still derived from it.
			if (jo.isNull("type") || jo.optInt("type") == 3) {
				if (!jo.isNull("accountId"))
					time.accountId = jo.optString("accountId");
				if (!jo.isNull("memberId"))
					time.memberId = jo.optString("memberId");
				if (!jo.isNull("startTime"))
					time.startTime = DateText.parseDate(
							jo.optString("startTime"), 1).getTime();
				if (!jo.isNull("endTime"))
					time.endTime = DateText.parseDate(
							jo.optString("endTime"), 1).getTime();
				if (!jo.isNull("enable"))
					time.isEnable = jo.optBoolean("enable") ? 1 : 0;
				time.marTime = DateUtils.toMarTime(time.startTime);
				time.generationId();
			} else {
				time = null;
			}
		}
		return time;
	}

	/**
	 * Returns null for a null cursor. Otherwise it reads the current row.
	 */
	public static SleepTime parse(Cursor c) {
		SleepTime time = null;
		if (c != null) {
			time = new SleepTime();
			c.getColumnIndex("id");
			time.id = c.getString(c.getColumnIndex("id"));
			time.accountId = c.getString(c.getColumnIndex("accountId"));
			time.memberId = c.getString(c.getColumnIndex("memberId"));
			time.marTime = c.getLong(c.getColumnIndex("marTime"));
			time.startTime = c.getLong(c.getColumnIndex("startTime"));
			time.endTime = c.getLong(c.getColumnIndex("endTime"));
			time.isEnable = c.getInt(c.getColumnIndex("isEnable"));
		}
		return time;
	}

	// 自定义判断相等方法
	public boolean equals(int enable, long start, long end) {
		boolean ret = false;
		Calendar aCalendar = Calendar.getInstance();
		Calendar bCalendar = Calendar.getInstance();
		if (enable != 0 && this.isEnable == 0)
			return false;
		if (enable == 0 && this.isEnable != 0)
			return false;
		aCalendar.setTimeInMillis(this.startTime);
		bCalendar.setTimeInMillis(start);
		if (aCalendar.get(Calendar.HOUR_OF_DAY) == bCalendar
				.get(Calendar.HOUR_OF_DAY)
				&& aCalendar.get(Calendar.MINUTE) == bCalendar
						.get(Calendar.MINUTE)) {
			aCalendar.setTimeInMillis(this.endTime);
			bCalendar.setTimeInMillis(end);
			if (aCalendar.get(Calendar.HOUR_OF_DAY) == bCalendar
					.get(Calendar.HOUR_OF_DAY)
					&& aCalendar.get(Calendar.MINUTE) == bCalendar
							.get(Calendar.MINUTE)) {
				ret = true;
			}
		}
		return ret;
	}

	@Override
	public boolean equals(Object o) {
		boolean ret = false;
		SleepTime time = null;
		if (o instanceof SleepTime) {
			time = (SleepTime) o;
		}
		if (time != null) {
			Calendar aCalendar = Calendar.getInstance();
			Calendar bCalendar = Calendar.getInstance();
			if (this.isEnable != 0 && time.isEnable == 0)
				return false;
			if (this.isEnable == 0 && time.isEnable != 0)
				return false;
			aCalendar.setTimeInMillis(this.startTime);
			bCalendar.setTimeInMillis(time.startTime);
			if (aCalendar.get(Calendar.HOUR_OF_DAY) == bCalendar
					.get(Calendar.HOUR_OF_DAY)
					&& aCalendar.get(Calendar.MINUTE) == bCalendar
							.get(Calendar.MINUTE)) {
				aCalendar.setTimeInMillis(this.endTime);
				bCalendar.setTimeInMillis(time.endTime);
				if (aCalendar.get(Calendar.HOUR_OF_DAY) == bCalendar
						.get(Calendar.HOUR_OF_DAY)
						&& aCalendar.get(Calendar.MINUTE) == bCalendar
								.get(Calendar.MINUTE)) {
					ret = true;
				}
			}
		}
		return ret;
	}

	/**
	 * Example: memberId "a" with marTime 5 gives "Ma" + "T5".
	 */
	public void generationId() {
		this.id = "M" + this.memberId + "T" + this.marTime;
	}

	/**
	 * Writes type 3 so that jsonObjectToSleepTime accepts the result. settingTime is the moment of
	 * the call. Returns null if a put throws.
	 */
	public JSONObject toJsonObject() {
		JSONObject jo = null;
		try {
			jo = new JSONObject();
			jo.put("accountId", this.accountId);
			jo.put("memberId", this.memberId);
			jo.put("type", 3);
			jo.put("period", 1);
			jo.put("settingTime", DateText.formatDate(new Date(System.currentTimeMillis()), 1));
			jo.put("startTime", DateText.formatDate(new Date(this.startTime), 1));
			jo.put("endTime", DateText.formatDate(new Date(this.endTime), 1));
			jo.put("enable", this.isEnable == 0 ? false : true);
		} catch (JSONException e) {
			e.printStackTrace();
			jo = null;
		}
		return jo;
	}

	@Override
	public String toString() {
		return "SleepTime [id=" + id + ", accountId=" + accountId
				+ ", memberId=" + memberId + ", marTime=" + marTime
				+ ", startTime=" + startTime + ", endTime=" + endTime
				+ ", isEnable=" + isEnable + "]";
	}
}
