/*
 * Represents one member goal and moves it between JSON, a database Cursor and JSON again. Neither
 * JSON parser reads marTime; both derive it from settingTime and period. Period 1 takes the start
 * of that day, period 2 the start of that week through DateUtils, and any other period leaves 0.
 * The web parser drops type 3 entries and assigns a fresh UUID as id, while parse(Cursor) copies
 * all nine stored columns, including marTime and deleted, which toJsonObject does not write.
 */
package com.calrovia.dp.bean;

import android.database.Cursor;

import com.calrovia.config.UuidUtils;
import com.calrovia.dp.annotation.Column;
import com.calrovia.dp.util.DateUtils;
import com.calrovia.dp.util.DateText;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberGoal {
	@Column
	public String id;
	public String accountId;
	public String memberId;
	public int type;
	public int period;
	public String settingTime;
	public int goal;
	/**
	 * Start-of-period timestamp, either computed from settingTime or read back from the cursor.
	 */
	public long marTime;
	public int deleted;

	public MemberGoal() {
	}

	/**
	 * Sets every field except deleted, which stays 0.
	 */
	public MemberGoal(String id, String accountId,
			String memberId, int type, int period, String settingTime,
			int goal, long marTime) {
		super();
		this.id = id;
		this.accountId = accountId;
		this.memberId = memberId;
		this.type = type;
		this.period = period;
		this.settingTime = settingTime;
		this.goal = goal;
		this.marTime = marTime;
	}

	/**
	 * Each key is guarded by isNull, so keys that are absent or JSON null keep their defaults.
	 * Returns null for null input.
	 */
	public static MemberGoal JsonObjecttoMemberGoal(JSONObject json) {
		MemberGoal memberGoal = null;
		if (json == null)
			return null;
		else {
			memberGoal = new MemberGoal();
			if (!json.isNull("id")) {
				memberGoal.id = json.optString("id");
			}
			if (!json.isNull("accountId")) {
				memberGoal.accountId = json.optString("accountId");
			}
			if (!json.isNull("memberId")) {
				memberGoal.memberId = json.optString("memberId");
			}
			if (!json.isNull("type")) {
				memberGoal.type = json.optInt("type");
			}
			if (!json.isNull("period")) {
				memberGoal.period = json.optInt("period");
			}
			if (!json.isNull("settingTime")) {
				memberGoal.settingTime = json.optString("settingTime");
			}
			if (!json.isNull("goal")) {
				memberGoal.goal = json.optInt("goal");
			}

			//计算goal的零点时间 转换成时间戳
			if (memberGoal.settingTime != null) {

				// 将date转化成零点毫秒数
				Date dates = DateText.parseDate(memberGoal.settingTime,
						1);

				// settingTime is parsed with DateText selector 1, and the resulting milliseconds
				// are floored to the period start. With period 1, any time on a day maps to that
				// day's start.
				long times = dates.getTime();

				if (memberGoal.period == 1) {

					memberGoal.marTime = DateUtils.startOfDay(times);

				} else if(memberGoal.period == 2){

					memberGoal.marTime = DateUtils.startOfWeek(times);
				}

			}

			if (!json.isNull("deleted")) {
				memberGoal.deleted = json.optInt("deleted");
			}
		}
		return memberGoal;

	}



	/*
	 * 应用于webJson转化的
	 */
	public static MemberGoal JsonObjecttoMemberGoalWeb(JSONObject json) {
		MemberGoal memberGoal = null;
		if (json == null){
			return null;
		} else {

		// A type of 3 returns null, just as null input does.
		if(!json.isNull("type") && json.optInt("type") == 3){
			return null;
		}
			memberGoal = new MemberGoal();
			// The JSON id is ignored, so parsing the same object twice yields two different ids.
			// deleted is never read here and stays 0.
			memberGoal.id = UuidUtils.generateUuid();
			if (!json.isNull("accountId")) {
				memberGoal.accountId = json.optString("accountId");
			}
			if (!json.isNull("memberId")) {
				memberGoal.memberId = json.optString("memberId");
			}
			if (!json.isNull("type")) {
				memberGoal.type = json.optInt("type");
			}
			if (!json.isNull("period")) {
				memberGoal.period = json.optInt("period");
			}
			if (!json.isNull("settingTime")) {
				memberGoal.settingTime = json.optString("settingTime");
			}
			if (!json.isNull("goal")) {
				memberGoal.goal = json.optInt("goal");
			}

			//计算goal的零点时间 转换成时间戳
			if (memberGoal.settingTime != null) {

				// 将date转化成零点毫秒数
				Date dates = DateText.parseDate(memberGoal.settingTime,
						1);

				long times = dates.getTime();

				if (memberGoal.period == 1) {

					memberGoal.marTime = DateUtils.startOfDay(times);

				} else if(memberGoal.period == 2){

					memberGoal.marTime = DateUtils.startOfWeek(times);
				}

			}

		}
		return memberGoal;

	}

	/**
	 * Reads the row the caller has positioned the cursor on. Columns are looked up by name, so the
	 * query must select all nine of them.
	 */
	public static MemberGoal parse(Cursor cursor) {
		MemberGoal memberGoal = new MemberGoal();
		memberGoal.id = cursor.getString(cursor.getColumnIndex("id"));
		memberGoal.accountId = cursor.getString(cursor.getColumnIndex("accountId"));
		memberGoal.memberId = cursor.getString(cursor.getColumnIndex("memberId"));
		memberGoal.type = cursor.getInt(cursor.getColumnIndex("type"));
		memberGoal.period = cursor.getInt(cursor.getColumnIndex("period"));
		memberGoal.settingTime = cursor.getString(cursor.getColumnIndex("settingTime"));
		memberGoal.goal = cursor.getInt(cursor.getColumnIndex("goal"));
		memberGoal.marTime = cursor.getLong(cursor.getColumnIndex("marTime"));
		memberGoal.deleted = cursor.getInt(cursor.getColumnIndex("deleted"));
		return memberGoal;
	}

	/**
	 * marTime and deleted are not written, so JsonObjecttoMemberGoal on this output recomputes
	 * marTime and leaves deleted 0.
	 */
	public JSONObject toJsonObject() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("id", this.id);
			json.put("accountId", this.accountId);
			json.put("memberId", this.memberId);
			json.put("type", this.type);
			json.put("period", this.period);
			json.put("settingTime", this.settingTime);
			json.put("goal", this.goal);

		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	@Override
	public String toString() {
		return "MemberGoal [id=" + id + ", accountId=" + accountId
				+ ", memberId=" + memberId + ", type=" + type + ", period="
				+ period + ", settingTime=" + settingTime + ", goal=" + goal
				+ ", marTime=" + marTime + ", deleted=" + deleted + "]";
	}

}
