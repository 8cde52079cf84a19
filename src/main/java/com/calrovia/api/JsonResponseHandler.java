package com.calrovia.api;

/**
 * 提供默认的统一HTTP错误处理解析回调: com.calrovia.http.JsonResponseHandler hands a 200 answer's
 * responseCode and responseMessage to onError and any other status to onFailure.
 */
public class JsonResponseHandler extends
		com.calrovia.http.JsonResponseHandler {
}
