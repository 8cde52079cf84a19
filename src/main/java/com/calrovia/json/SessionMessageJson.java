/*
 * Serializes a ServerMessage into a JSON object of session id, formatted timestamp, action and
 * data.
 */
package com.calrovia.json;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ServerMessage数据转json.
 */
public class SessionMessageJson {

	public JSONObject toJson(ServerMessage sessionMessage) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Only JSONException is caught, so a null message throws here and reaches the caller.
			jsonObject.put("sessionId", sessionMessage.getSessionId());
			SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// A null datetime is replaced by the current time, in the "yyyy-MM-dd HH:mm:ss"
			// pattern.
			jsonObject.put("datetime", (sessionMessage.getDatetime()==null)?dateFormat.format(new Date()):dateFormat.format(sessionMessage.getDatetime()));
			jsonObject.put("action", sessionMessage.getAction());
			jsonObject.put("data", sessionMessage.getData());
		} catch (JSONException e) {
			e.printStackTrace();
			// On a JSON error the caller gets null instead of a partial object.
			jsonObject = null;
		}
		return jsonObject;
	}
}
