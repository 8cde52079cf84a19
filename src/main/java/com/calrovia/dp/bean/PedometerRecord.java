/*
 * Holds one pedometer measurement and moves it between the forms the app uses: a local database
 * row read through an Android Cursor, JSON objects from two sources, and JSON written back out.
 * Each of the three readers sets only some of the fields and leaves the rest at their defaults, so
 * which fields survive a round trip depends on the path taken. Dates are parsed and formatted
 * through DateText with the same format argument 1. The copy constructor reassigns a record to
 * another account and member under a new id.
 */
package com.calrovia.dp.bean;

import android.database.Cursor;

import com.calrovia.dp.annotation.Column;
import com.calrovia.dp.util.DateText;
import com.calrovia.dp.util.UuidGenerator;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PedometerRecord {
	@Column
	public String id;

	public String accountId;
	
	public String memberId;

	public String deviceId;

	public String deviceSn;

	/**
	 * Parsed from and formatted to text with DateText; PedometerForOneDay derives the summary day
	 * from it.
	 */
	public Date measurementDate;

	public int userNo;

	public String utc;

	/**
	 * Both JSON readers take this from the key "steps", while toJsonObject writes it as
	 * "walkSteps" and parse reads the walkSteps column.
	 */
	public int walkSteps;
	
	public int runSteps;
	/**
	 * 消耗体力
	 */
	public double examount;
	/**
	 * 卡路里
	 */
	public double calories;
	/**
	 * 运动时长
	 */
	public String exerciseTime;
	
	/**
	 * 距离
	 */
	public String distance;
	
	public String sleepStatus;

	public int dataType;

	public String remark;

	public int deleted;

	/**
	 * Neither parse nor the copy constructor sets this, so it stays 0 on those paths.
	 */
	public long ts;

	public String sessionId;

	/**
	 * Starts at 0; only parse and the copy constructor set it.
	 */
	public int hadRead = 0;

	public int intensityLevel;
	
	
	/**
	 * Starts at 0; parse does not read it, so it comes only from JSON or a copied record.
	 */
	public int upload = 0;
	
	public int battery = 0;

	public PedometerRecord() {
		
	}
	
	/**
	 * Copies every field of toImprt except id, accountId, memberId and ts. The id comes fresh from
	 * UuidGenerator, the two owner ids come from the arguments, and ts stays 0. toImprt must not
	 * be null.
	 */
	public PedometerRecord(String accountId,String memberId,PedometerRecord toImprt) {
		this.id = UuidGenerator.generate();
		this.accountId = accountId;
		this.memberId = memberId;
		this.deviceId = toImprt.deviceId;
		this.deviceSn = toImprt.deviceSn;
		this.measurementDate = toImprt.measurementDate;
		this.userNo = toImprt.userNo;
		this.utc = toImprt.utc;
		this.walkSteps = toImprt.walkSteps;
		this.runSteps = toImprt.runSteps;
		this.examount = toImprt.examount;
		this.calories = toImprt.calories;
		this.exerciseTime = toImprt.exerciseTime;
		this.distance = toImprt.distance;
		this.sleepStatus = toImprt.sleepStatus;
		this.dataType = toImprt.dataType;
		this.remark = toImprt.remark;
		this.deleted = toImprt.deleted;
		this.sessionId = toImprt.sessionId;
		this.hadRead = toImprt.hadRead;
		this.intensityLevel = toImprt.intensityLevel;
		this.upload = toImprt.upload;
		this.battery = toImprt.battery;
	}

	/**
	 * Every field is read with an opt call, so a missing key yields "" for strings and 0 for ints.
	 * examount and calories become NaN when absent, because optDouble returns NaN then, and the
	 * cast narrows them to float precision. deleted and hadRead are not read. exerciseTime and
	 * distance stay as text, and PedometerForOneDay parses them with Double.valueOf, so they must
	 * hold numbers for a day summary.
	 */
	public static PedometerRecord JsonObjecttoPedometerRecord(JSONObject jsonObject) {
		PedometerRecord pedometerRecord = new PedometerRecord();
		pedometerRecord.id = jsonObject.optString("id");
		pedometerRecord.accountId = jsonObject.optString("accountId");
		pedometerRecord.memberId = jsonObject.optString("memberId");
		pedometerRecord.deviceId = jsonObject.optString("deviceId");
		pedometerRecord.deviceSn = jsonObject.optString("deviceSn");
		pedometerRecord.measurementDate =  DateText.parseDate(jsonObject.optString("measurementDate"), 1);
		pedometerRecord.userNo = jsonObject.optInt("userNo");
		pedometerRecord.utc = jsonObject.optString("utc");
		pedometerRecord.walkSteps = jsonObject.optInt("steps");
		pedometerRecord.runSteps = jsonObject.optInt("runSteps");
		pedometerRecord.examount = (float) jsonObject.optDouble("examount");
		pedometerRecord.calories = (float) jsonObject.optDouble("calories");
		pedometerRecord.exerciseTime = jsonObject.optString("exerciseTime");
		pedometerRecord.distance = jsonObject.optString("distance");
		pedometerRecord.sleepStatus = jsonObject.optString("sleepStatus");
		pedometerRecord.dataType = jsonObject.optInt("dataType");
		pedometerRecord.remark = jsonObject.optString("remark");
		pedometerRecord.ts = jsonObject.optLong("ts");
		pedometerRecord.sessionId = jsonObject.optString("sessionId");
		pedometerRecord.intensityLevel = jsonObject.optInt("intensityLevel");
		pedometerRecord.upload = jsonObject.optInt("upload");
		pedometerRecord.battery = jsonObject.optInt("battery");
		return pedometerRecord;
	}

	/**
	 * Returns null for a null argument. A field is set only when its key is present and not JSON
	 * null, so skipped fields keep the constructor defaults: null for objects and 0 for numbers.
	 * Unlike JsonObjecttoPedometerRecord, this keeps examount and calories at full double
	 * precision.
	 */
	public static PedometerRecord JsonObjecttoPedometerRecordWeb(JSONObject recordJson) {
		if(recordJson==null){
			return null;
		}
		PedometerRecord pedometerRecord = new PedometerRecord();
		if(!recordJson.isNull("id")){
			pedometerRecord.id = recordJson.optString("id");
		}
		if(!recordJson.isNull("accountId")){
			pedometerRecord.accountId = recordJson.optString("accountId");
		}
		if(!recordJson.isNull("memberId")){
			pedometerRecord.memberId = recordJson.optString("memberId");
		}
		if(!recordJson.isNull("deviceId")){
			pedometerRecord.deviceId = recordJson.optString("deviceId");
		}
		if(!recordJson.isNull("deviceSn")){
			pedometerRecord.deviceSn = recordJson.optString("deviceSn");
		}
		if(!recordJson.isNull("measurementDate")){
			pedometerRecord.measurementDate =  DateText.parseDate(recordJson.optString("measurementDate"), 1);
		}
		if(!recordJson.isNull("userNo")){
			pedometerRecord.userNo = recordJson.optInt("userNo");
		}
		if(!recordJson.isNull("utc")){
			pedometerRecord.utc = recordJson.optString("utc");
		}
		if(!recordJson.isNull("runSteps")){
			pedometerRecord.runSteps = recordJson.optInt("runSteps");
		}
		if(!recordJson.isNull("steps")){
			pedometerRecord.walkSteps = recordJson.optInt("steps");
		}
		if(!recordJson.isNull("examount")){
			pedometerRecord.examount = recordJson.optDouble("examount");
		}
		if(!recordJson.isNull("calories")){
			pedometerRecord.calories = recordJson.optDouble("calories");
		}
		if(!recordJson.isNull("exerciseTime")){
			pedometerRecord.exerciseTime = recordJson.optString("exerciseTime");
		}
		if(!recordJson.isNull("distance")){
			pedometerRecord.distance = recordJson.optString("distance");
		}
		if(!recordJson.isNull("sleepStatus")){
			pedometerRecord.sleepStatus = recordJson.optString("sleepStatus");
		}
		if(!recordJson.isNull("dataType")){
			pedometerRecord.dataType = recordJson.optInt("dataType");
		}
		if(!recordJson.isNull("remark")){
			pedometerRecord.remark = recordJson.optString("remark");
		}
		if(!recordJson.isNull("ts")){
			pedometerRecord.ts = recordJson.optLong("ts");
		}
		if(!recordJson.isNull("sessionId")){
			pedometerRecord.sessionId = recordJson.optString("sessionId");
		}
		if(!recordJson.isNull("intensityLevel")){
			pedometerRecord.intensityLevel = recordJson.optInt("intensityLevel");
		}
		if(!recordJson.isNull("upload")){
			pedometerRecord.upload = recordJson.optInt("upload");
		}
		if(!recordJson.isNull("battery")){
			pedometerRecord.battery = recordJson.optInt("battery");
		}
		

		return pedometerRecord;
	}

	/**
	 * Reads the row the cursor currently points at, so the caller must move it onto a row first,
	 * and every named column must exist in the query. ts, sessionId and upload are not read.
	 * examount and calories pass through getFloat, so they carry only float precision.
	 */
	public static PedometerRecord parse(Cursor c) {
		PedometerRecord record = new PedometerRecord();
		record.id = c.getString(c.getColumnIndex("id"));
		record.accountId = c.getString(c.getColumnIndex("accountId"));
		record.memberId = c.getString(c.getColumnIndex("memberId"));
		record.deviceId = c.getString(c.getColumnIndex("deviceId"));
		record.deviceSn = c.getString(c.getColumnIndex("deviceSn"));
		record.measurementDate = DateText.parseDate(c.getString(c.getColumnIndex("measurementDate")), 1);
		record.userNo = c.getInt(c.getColumnIndex("userNo"));
		record.utc = c.getString(c.getColumnIndex("utc"));
		record.walkSteps = c.getInt(c.getColumnIndex("walkSteps"));
		record.runSteps = c.getInt(c.getColumnIndex("runSteps"));
		record.examount = c.getFloat(c.getColumnIndex("examount"));
		record.calories = c.getFloat(c.getColumnIndex("calories"));
		record.exerciseTime = c.getString(c.getColumnIndex("exerciseTime"));
		record.distance = c.getString(c.getColumnIndex("distance"));
		record.sleepStatus = c.getString(c.getColumnIndex("sleepStatus"));
		record.dataType = c.getInt(c.getColumnIndex("dataType"));
		record.remark = c.getString(c.getColumnIndex("remark"));
		record.deleted = c.getInt(c.getColumnIndex("deleted"));
		record.battery = c.getInt(c.getColumnIndex("battery"));
		record.hadRead = c.getInt(c.getColumnIndex("hadRead"));
		record.intensityLevel = c.getInt(c.getColumnIndex("intensityLevel"));
		return record;
	}

	/**
	 * Returns null when any put throws. In org.json a NaN or infinite double does that, so a
	 * record built by JsonObjecttoPedometerRecord from JSON lacking examount or calories
	 * serializes to null. deleted and hadRead are not written.
	 */
	public JSONObject toJsonObject() {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("id", this.id);
			jsonObject.put("accountId", this.accountId);
			jsonObject.put("memberId", this.memberId);
			jsonObject.put("deviceId", this.deviceId);
			jsonObject.put("deviceSn", this.deviceSn);
			jsonObject.put("measurementDate", DateText.formatDate(this.measurementDate, 1));
			jsonObject.put("userNo", this.userNo);
			jsonObject.put("utc", this.utc);
			jsonObject.put("walkSteps", this.walkSteps);
			jsonObject.put("runSteps", this.runSteps);
			jsonObject.put("examount", this.examount);
			jsonObject.put("calories", this.calories);
			jsonObject.put("exerciseTime", this.exerciseTime);
			jsonObject.put("distance", this.distance);
			jsonObject.put("sleepStatus", this.sleepStatus);
			jsonObject.put("dataType", this.dataType);
			jsonObject.put("remark", this.remark);
			jsonObject.put("ts", this.ts);
			jsonObject.put("sessionId", this.sessionId);
			jsonObject.put("intensityLevel", this.intensityLevel);
			jsonObject.put("upload", this.upload);
			jsonObject.put("battery", this.battery);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonObject = null;
		}
		return jsonObject;
	}

	@Override
	public String toString() {
		// Labels exerciseTime as exercise_time and leaves out dataType.
		return "PedometerRecord [id=" + id + ", accountId=" + accountId + ", memberId=" + memberId + ", deviceId=" + deviceId
				+ ", deviceSn=" + deviceSn + ", measurementDate=" + measurementDate + ", userNo=" + userNo + ", utc=" + utc
				+ ", walkSteps=" + walkSteps + ", runSteps=" + runSteps + ", examount=" + examount + ", calories=" + calories
				+ ", exercise_time=" + exerciseTime + ", distance=" + distance + ", sleepStatus=" + sleepStatus + ", remark="
				+ remark + ", deleted=" + deleted + ", ts=" + ts + ", sessionId=" + sessionId + ", hadRead=" + hadRead
				+ ", intensityLevel=" + intensityLevel + ", upload=" + upload + ", battery=" + battery + "]";
	}

}
