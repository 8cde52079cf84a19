/*
 * Holds one health advice entry for a member and converts it to and from org.json objects.
 * JsonObjecttoHealthAdvice reads every field with opt defaults, the Web variant skips keys that
 * are absent or JSON null, and toJsonObject writes the fields back out.
 */
package com.calrovia.dp.bean;

import com.calrovia.dp.annotation.Column;
import com.calrovia.dp.util.DateText;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthAdvice {
	@Column
	public String id;
	public String memberId;
	public Date measurementDate;
	public String advice;
	public int level;
	/**
	 * 是否已删除
	 */
	public int deleted;
	/**
	 * 是否已上传
	 */
	public int upload;

	/**
	 * Missing keys fall back to the org.json opt defaults, an empty string for text and 0 for
	 * numbers, and the date text goes through DateText style 1.
	 */
	public static HealthAdvice JsonObjecttoHealthAdvice(JSONObject o) {
		HealthAdvice h = new HealthAdvice();
		h.id = o.optString("id");
		h.memberId = o.optString("memberId");
		h.measurementDate = DateText.parseDate(
				o.optString("measurementDate"), 1);
		h.advice = o.optString("advice");
		h.level = o.optInt("level");
		h.deleted = o.optInt("deleted");
		h.upload = o.optInt("upload");
		return h;
	}

	/**
	 * Returns null for a null object; isNull is true both for absent keys and for JSON null, so
	 * those fields keep their Java defaults, and upload is never read here and stays 0.
	 */
	public static HealthAdvice JsonObjecttoHealthAdviceWeb(JSONObject jsonData) {
		HealthAdvice h = null;
		if (jsonData == null) {
			return h;
		}
		h = new HealthAdvice();
		if (!jsonData.isNull("id"))
			h.id = jsonData.optString("id");
		if (!jsonData.isNull("memberId"))
			h.memberId = jsonData.optString("memberId");
		if (!jsonData.isNull("measurementDate")) {
			h.measurementDate = DateText.parseDate(
					jsonData.optString("measurementDate"), 1);
		}
		if (!jsonData.isNull("advice"))
			h.advice = jsonData.optString("advice");
		if (!jsonData.isNull("level"))
			h.level = jsonData.optInt("level");
		if (!jsonData.isNull("deleted"))
			h.deleted = jsonData.optInt("deleted");
		return h;
	}

	/**
	 * measurementDate is put as the Date object itself rather than as DateText output; on a
	 * JSONException the trace is printed and null is returned.
	 */
	public Object toJsonObject() {
		JSONObject o = null;
		try {
			o = new JSONObject();
			o.put("id", id);
			o.put("memberId", memberId);
			o.put("measurementDate", measurementDate);
			o.put("advice", advice);
			o.put("level", level);
			o.put("deleted", deleted);
			o.put("upload", upload);
		} catch (JSONException e) {
			e.printStackTrace();
			o = null;
		}
		return o;
	}

}
