/*
 * Unchecked exception for database errors; building one also logs its message through
 * LogUtil.logError.
 */
package com.calrovia.dp.annotation;

import com.calrovia.config.LogUtil;

/**
 * 数据库异常
 */
@SuppressWarnings("serial")
public class DbException extends RuntimeException {
	public DbException(String detailMessage) {
		super(detailMessage);
		LogUtil.logError(3, detailMessage);
	}
}
