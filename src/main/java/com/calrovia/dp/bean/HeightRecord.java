/*
 * Holds one height measurement and moves it between org.json objects, Android database cursor rows
 * and text. Two factories build records from JSON: one reads every key with opt defaults and the
 * other skips absent or null keys. parse builds a record from a cursor row, setAttribute
 * overwrites an existing record in place, and toJsonObject writes it back out. Dates pass through
 * DateText style 1 everywhere except setAttribute, which uses its own fixed pattern.
 */
package com.calrovia.dp.bean;

import android.database.Cursor;

import com.calrovia.dp.annotation.Column;
import com.calrovia.dp.util.DateText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HeightRecord {

	@Column
	public String id;
	public String accountId;
	public String memberId;
	public String deviceId;
	public String deviceSn;
	public Date measurementDate;
	public double height;
	public int state;
	public String utc;
	public String remark;
	public int deleted;
	public long ts;
	/**
	 * 是否已读
	 */
	public int hadRead = 0;
	/**
	 * 是否已上传
	 */
	public int upload = 0;

	public String age;

	/**
	 * 电池电量
	 */
	public int battery = 0;

	/**
	 * Absent keys become empty strings or 0, and height becomes NaN, the optDouble default;
	 * hadRead and age are not read, so hadRead keeps its initializer 0.
	 */
	public static HeightRecord JsonObjecttoHeightRecord(JSONObject json) {
		HeightRecord h = new HeightRecord();
		h.id = json.optString("id");
		h.accountId = json.optString("accountId");
		h.memberId = json.optString("memberId");
		h.deviceId = json.optString("deviceId");
		h.deviceSn = json.optString("deviceSn");
		h.measurementDate = DateText.parseDate(
				json.optString("measurementDate"), 1);
		h.height = json.optDouble("height");
		h.state = json.optInt("state");
		h.utc = json.optString("utc");
		h.remark = json.optString("remark");
		h.deleted = json.optInt("deleted");
		h.ts = json.optLong("ts");
		h.upload = json.optInt("upload");
		h.battery = json.optInt("battery");
		return h;
	}

	/**
	 * 通过服务端json对象解析身高记录，值为null的字段不设置
	 * 
	 * @param jsonData
	 * @return jsonData为null时返回null
	 */
	public static HeightRecord JsonObjecttoHeightRecordWeb(JSONObject jsonData) {
		HeightRecord h = null;
		if (jsonData == null) {
			return h;
		}
		h = new HeightRecord();
		// utc, ts and upload are not read in this variant, so they keep their defaults of null, 0
		// and 0 whatever the object holds.
		if (!jsonData.isNull("id"))
			h.id = jsonData.optString("id");
		if (!jsonData.isNull("accountId"))
			h.accountId = jsonData.optString("accountId");
		if (!jsonData.isNull("memberId"))
			h.memberId = jsonData.optString("memberId");
		if (!jsonData.isNull("deviceId"))
			h.deviceId = jsonData.optString("deviceId");
		if (!jsonData.isNull("deviceSn"))
			h.deviceSn = jsonData.optString("deviceSn");
		if (!jsonData.isNull("measurementDate")) {
			h.measurementDate = DateText.parseDate(
					jsonData.optString("measurementDate"), 1);
		}
		if (!jsonData.isNull("height"))
			h.height = jsonData.optDouble("height");
		if (!jsonData.isNull("state"))
			h.state = jsonData.optInt("state");
		if (!jsonData.isNull("remark"))
			h.remark = jsonData.optString("remark");
		if (!jsonData.isNull("deleted"))
			h.deleted = jsonData.optInt("deleted");
		if (!jsonData.isNull("battery"))
			h.battery = jsonData.optInt("battery");
		return h;
	}

	/**
	 * The cursor must already be positioned on a row, since this method does not move it; upload
	 * is not read and stays 0, while age and hadRead, which the JSON factories skip, are read
	 * here.
	 */
	public static HeightRecord parse(Cursor cursor) {
		HeightRecord h = new HeightRecord();
		h.id = cursor.getString(cursor.getColumnIndex("id"));
		h.accountId = cursor.getString(cursor.getColumnIndex("accountId"));
		h.memberId = cursor.getString(cursor.getColumnIndex("memberId"));
		h.deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
		h.deviceSn = cursor.getString(cursor.getColumnIndex("deviceSn"));
		h.measurementDate = DateText.parseDate(
				cursor.getString(cursor.getColumnIndex("measurementDate")), 1);
		h.height = cursor.getDouble(cursor.getColumnIndex("height"));
		h.state = cursor.getInt(cursor.getColumnIndex("state"));
		h.utc = cursor.getString(cursor.getColumnIndex("utc"));
		h.remark = cursor.getString(cursor.getColumnIndex("remark"));
		h.deleted = cursor.getInt(cursor.getColumnIndex("deleted"));
		h.ts = cursor.getLong(cursor.getColumnIndex("ts"));
		h.age = cursor.getString(cursor.getColumnIndex("age"));
		h.hadRead = cursor.getInt(cursor.getColumnIndex("hadRead"));
		h.battery = cursor.getInt(cursor.getColumnIndex("battery"));
		return h;

	}

	/**
	 * 通过json格式设置Height的属性值
	 * 
	 * @param json
	 */
	public void setAttribute(JSONObject json) {

		// Unlike the other parsers, this one uses a fixed pattern in the default locale, so the
		// text must be year-month-day then hour:minute:second with dashes and colons.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());

		// Fields are overwritten, not merged: a missing key sets text to empty, numbers to 0 and
		// height to NaN, while state, utc, ts, age, hadRead and upload are left untouched.
		id = json.optString("id");
		accountId = json.optString("accountId");
		memberId = json.optString("memberId");
		deviceId = json.optString("deviceId");
		deviceSn = json.optString("deviceSn");
		// If the text does not parse, the trace is printed and measurementDate keeps the value it
		// had before the call.
		try {
			measurementDate = sdf.parse(json.optString("measurementDate"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		height = json.optDouble("height");
		remark = json.optString("remark");
		deleted = json.optInt("deleted");
		battery = json.optInt("battery");
	}

	/**
	 * Writes the date in the same DateText style 1 that the parsers read, so the output can be
	 * fed back through JsonObjecttoHeightRecord. hadRead is left out.
	 */
	public JSONObject toJsonObject() {
		// age is written even though JsonObjecttoHeightRecord does not read it back, and a
		// JSONException discards the partly built object so null is returned.
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("id", id);
			json.put("accountId", accountId);
			json.put("memberId", memberId);
			json.put("deviceId", deviceId);
			json.put("deviceSn", deviceSn);
			json.put("measurementDate",
					DateText.formatDate(measurementDate, 1));
			json.put("height", height);
			json.put("state", state);
			json.put("utc", utc);
			json.put("remark", remark);
			json.put("age", age);
			json.put("deleted", deleted);
			json.put("ts", ts);
			json.put("upload", upload);
			json.put("battery", battery);

		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;

	}

	@Override
	public String toString() {
		// Lists every field for logging; measurementDate appears through Date.toString, not
		// DateText.
		return "HeightRecord [id=" + id + ", accountId=" + accountId
				+ ", memberId=" + memberId + ", deviceId=" + deviceId
				+ ", deviceSn=" + deviceSn + ", measurementDate="
				+ measurementDate + ", height=" + height + ", state=" + state
				+ ", utc=" + utc + ", remark=" + remark + ", deleted="
				+ deleted + ", ts=" + ts + ", age=" + age + ", hadRead="
				+ hadRead + ", upload=" + upload + ", battery=" + battery + "]";
	}

}
