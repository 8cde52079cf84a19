/*
 * Converts one BMI record to JSON, copying its fields and the record's own deleted flag.
 */
package com.calrovia.json;

import com.calrovia.dp.bean.Bmirecord;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

/**
 * 身体质量指数转json
 */
public class BmiRecordJson{
	public JSONObject toJson(Bmirecord bmirecord) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", bmirecord.id);
			jsonObject.put("accountId", bmirecord.accountId);
			jsonObject.put("memberId", bmirecord.memberId);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Unlike the blood-pressure, height and pedometer converters, a null date is not
			// replaced by the current time; the key is simply left out.
			if (bmirecord.measurementDate != null) {
				jsonObject.put("measurementDate", dateFormat.format(bmirecord.measurementDate));
			}
			jsonObject.put("weight", bmirecord.weight);
			jsonObject.put("bmi", bmirecord.bmi);
			jsonObject.put("height", bmirecord.height);
			jsonObject.put("weightRecordId", bmirecord.weightRecordId);
			jsonObject.put("heightRecordId", bmirecord.heightRecordId);
			jsonObject.put("remark", bmirecord.remark);

			// Copied from the record rather than forced to 0.
			jsonObject.put("deleted", bmirecord.deleted);

		} catch (Exception e) {

		}
		// Exceptions, including a null record, are swallowed; the partly filled object is
		// returned.
		return jsonObject;
	}

}
