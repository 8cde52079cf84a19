/*
 * Converts a height record to JSON with the same placeholder serial and current-time date fallback
 * as the blood-pressure converter. It logs the chosen time and always marks the record not
 * deleted.
 */
package com.calrovia.json;

import com.calrovia.config.LogUtil;
import com.calrovia.dp.bean.HeightRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 身高数据转json.
 */
public class HeightRecordJson {

	public JSONObject toJson(HeightRecord serverHeightRecord) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", serverHeightRecord.id);
			jsonObject.put("accountId", serverHeightRecord.accountId);
			jsonObject.put("memberId", serverHeightRecord.memberId);
			jsonObject.put("deviceId", serverHeightRecord.deviceId);
			// Keeps the deviceSn key present even when the record has no serial.
			jsonObject.put("deviceSn", serverHeightRecord.deviceSn==null ? "deviceSn is null":serverHeightRecord.deviceSn);
			SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// A null date becomes the current time; both branches use the "yyyy-MM-dd HH:mm:ss"
			// pattern.
			String time = (serverHeightRecord.measurementDate==null)?dateFormat.format(new Date()):dateFormat.format(serverHeightRecord.measurementDate);
			LogUtil.logInfo(2, "new------time:"+time);
			jsonObject.put("measurementDate", time);
			jsonObject.put("height", serverHeightRecord.height);
			jsonObject.put("state", serverHeightRecord.state);
			jsonObject.put("remark", serverHeightRecord.remark);

			// Forced to 0 regardless of the record.
			jsonObject.put("deleted", 0);
		} catch (Exception e) {
		}

		return jsonObject;
	}
}
