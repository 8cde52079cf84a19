/*
 * Holds one BMI measurement with its weight, height, ids of the weight and height records it links
 * to, a remark and a deleted flag, and converts it to and from org.json objects. One reader copies
 * every key using org.json's opt defaults. The other reader skips keys that are missing or null,
 * so those fields keep their Java defaults. toJsonObject writes the same key names back.
 */
package com.calrovia.dp.bean;

import com.calrovia.dp.annotation.Column;
import com.calrovia.dp.util.DateText;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Bmirecord {
	@Column
    public String id;

	public String accountId;

	public String memberId;

	public Date measurementDate;

	public double weight;

	public double bmi;

	public double height;

	public String weightRecordId;

	public String heightRecordId;

	public String remark;

	public int deleted;

	/**
	 * Missing keys fall back to org.json opt defaults: an empty string for text fields, NaN for
	 * weight, bmi and height, and 0 for deleted.
	 */
	public static Bmirecord JsonObjecttoBmirecord(JSONObject object) {

		Bmirecord br = new Bmirecord();

		br.id = object.optString("id");
		br.accountId = object.optString("accountId");
		br.memberId = object.optString("memberId");
		String dateString = object.optString("measurementDate");

		// The date text is parsed with mode 1, the same mode toJsonObject formats with.
		br.measurementDate = DateText.parseDate(dateString, 1);
		br.weight = object.optDouble("weight");
		br.bmi = object.optDouble("bmi");
		br.height = object.optDouble("height");

		br.weightRecordId = object.optString("weightRecordId");
		br.heightRecordId = object.optString("heightRecordId");

		br.remark = object.optString("remark");
		br.deleted = object.optInt("deleted");

		return br;
	}

	/**
	 * isNull is true both for a missing key and for an explicit JSON null, so those fields keep
	 * null, 0.0 or 0. For example, a payload without weight gives 0.0 here but NaN from
	 * JsonObjecttoBmirecord.
	 */
	public static Bmirecord JsonObjecttoBmirecordWeb(JSONObject object) {
		if (null == object) {
			return null;
		} else {

			Bmirecord br = new Bmirecord();

			if (!object.isNull("id")) {
				br.id = object.optString("id");
			}

			if (!object.isNull("accountId")) {
				br.accountId = object.optString("accountId");
			}

			if (!object.isNull("memberId")) {
				br.memberId = object.optString("memberId");
			}

			String dateString = null;
			if (!object.isNull("measurementDate")) {
				dateString = object.optString("measurementDate");

				br.measurementDate = DateText.parseDate(dateString, 1);
			}

			if (!object.isNull("weight")) {
				br.weight = object.optDouble("weight");
			}

			if (!object.isNull("bmi")) {
				br.bmi = object.optDouble("bmi");
			}

			if (!object.isNull("height")) {
				br.height = object.optDouble("height");
			}

			if (!object.isNull("weightRecordId")) {
				br.weightRecordId = object.optString("weightRecordId");
			}

			if (!object.isNull("heightRecordId")) {
				br.heightRecordId = object.optString("heightRecordId");
			}

			if (!object.isNull("remark")) {
				br.remark = object.optString("remark");
			}

			if (!object.isNull("deleted")) {
				br.deleted = object.optInt("deleted");
			}

			return br;
		}
	}

	/**
	 * put drops a key whose value is null instead of writing a JSON null. A NaN or infinite
	 * weight, bmi or height makes put throw, and the method then returns null, as happens after
	 * JsonObjecttoBmirecord read a payload with one of those keys missing.
	 */
	public Object toJsonObject() {

		JSONObject object = null;

		try {
			object = new JSONObject();
			object.put("id", id);
			object.put("accountId", accountId);
			object.put("memberId", memberId);
			object.put("measurementDate", DateText.formatDate(
					measurementDate, 1));
			object.put("weight", weight);
			object.put("bmi", bmi);
			object.put("height", height);
			object.put("weightRecordId", weightRecordId);
			object.put("heightRecordId", heightRecordId);
			object.put("remark", remark);
			object.put("deleted", deleted);

		} catch (JSONException e) {
			e.printStackTrace();
			object = null;
		}

		return object;
	}

}
