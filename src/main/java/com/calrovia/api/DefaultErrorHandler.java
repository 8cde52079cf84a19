/*
 * Async request sender whose error formatting prints the stack trace and returns the message
 * unchanged.
 */
package com.calrovia.api;

import com.calrovia.http.BaseHttpRequest;

/**
 * 默认异常处理
 */
public class DefaultErrorHandler extends BaseHttpRequest {
	@Override
	public String formatError(Throwable exception, String string) {
		exception.printStackTrace();
		return string;
	};
}
