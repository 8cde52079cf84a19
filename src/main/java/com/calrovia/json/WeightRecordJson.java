/*
 * Builds a JSONObject with one key per WeightRecord field and writes measurementDate as formatted
 * text.
 */
package com.calrovia.json;

import com.calrovia.dp.bean.WeightRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 体重数据转json, read back by WeightRecord.JsonObjecttoWeightWeb.
 */
public class WeightRecordJson {
	/**
	 * A failure while filling, a null weightRecord included, is caught below, and the object comes
	 * back with only the keys put so far.
	 */
	public JSONObject toJson(WeightRecord weightRecord) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", weightRecord.id);
			jsonObject.put("accountId", weightRecord.accountId);
			jsonObject.put("memberId", weightRecord.memberId);
			jsonObject.put("deviceId", weightRecord.deviceId);
			jsonObject.put("deviceSn", weightRecord.deviceSn);
			// A new instance on each call, since SimpleDateFormat is not thread-safe; it uses the
			// default time zone and a 24-hour clock.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// A missing measurementDate is written as the current time, so the output always has
			// this key.
			jsonObject.put("measurementDate", weightRecord.measurementDate == null ? dateFormat.format(new Date()) : dateFormat.format(weightRecord.measurementDate));
			jsonObject.put("weight", weightRecord.weight);
			jsonObject.put("bmi", weightRecord.bmi);
			jsonObject.put("pbf", weightRecord.pbf);
			jsonObject.put("wtstate", weightRecord.wtstate);
			jsonObject.put("pbfstate", weightRecord.pbfstate);
			jsonObject.put("resistance", weightRecord.resistance);
			jsonObject.put("bodyWater", weightRecord.bodyWater);
			jsonObject.put("muscle", weightRecord.muscle);
			jsonObject.put("bone", weightRecord.bone);
			jsonObject.put("remark", weightRecord.remark);
			jsonObject.put("deleted", weightRecord.deleted);
			jsonObject.put("battery", weightRecord.battery);
		} catch (Exception e) {

		}
		return jsonObject;
	}
}
