/*
 * Converts one blood-pressure record to JSON. It fills in placeholders for a missing serial number
 * and a missing date, and always marks the record as not deleted.
 */
package com.calrovia.json;

import com.calrovia.dp.bean.BPRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 血压数据转json
 */
public class BPRecordJson {
	public JSONObject toJson(BPRecord bpRecord) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", bpRecord.id);
			jsonObject.put("accountId", bpRecord.accountId);
			jsonObject.put("memberId", bpRecord.memberId);
			jsonObject.put("deviceId", bpRecord.deviceId);
			// A null serial is replaced by a fixed text so the key is always present.
			jsonObject.put("deviceSn", bpRecord.deviceSn == null ? "deviceSn is null" : bpRecord.deviceSn);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// A missing measurement date becomes the current time, in the same "yyyy-MM-dd
			// HH:mm:ss" pattern as a real date.
			jsonObject.put("measurementDate", bpRecord.measurementDate == null ? dateFormat.format(new Date()) : dateFormat.format(bpRecord.measurementDate));
			jsonObject.put("hourPeriod", bpRecord.hourPeriod);
			jsonObject.put("systolicPressure", bpRecord.systolicPressure);
			jsonObject.put("diastolicPressure", bpRecord.diastolicPressure);
			jsonObject.put("heartRate", bpRecord.heartRate);
			jsonObject.put("bpstate", bpRecord.bpstate);
			jsonObject.put("htstate", bpRecord.htstate);
			jsonObject.put("irregularHeartbeat", bpRecord.irregularHeartbeat);
			jsonObject.put("movementError", bpRecord.movementError);
			jsonObject.put("battery", bpRecord.battery);
			jsonObject.put("remark", bpRecord.remark);

			// Written as 0 whatever the record holds.
			jsonObject.put("deleted", 0);

		} catch (Exception e) {

		}
		// Any exception, including a null record, is swallowed and the object built so far is
		// returned.
		return jsonObject;
	}
}
