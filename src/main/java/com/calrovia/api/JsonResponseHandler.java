package com.calrovia.api;


import org.json.JSONObject;

/**
 * 提供默认的统一HTTP错误处理解析回调
 */
public class JsonResponseHandler extends
		com.calrovia.http.JsonResponseHandler {
	@Override
	public void onSuccess(int statusCode, JSONObject response) {
		if (statusCode == 200) {// HTTP响应码
			onError(response.optInt("responseCode"),
					response.optString("responseMessage"));
		} else {
			onFailure(new Throwable(), "HTTP STATUS ERROR");
		}
	}

	@Override
	public void onError(int statusCode, String error_message) {
	}
}
