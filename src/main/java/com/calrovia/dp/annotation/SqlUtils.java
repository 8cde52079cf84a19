package com.calrovia.dp.annotation;

import android.database.DatabaseUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SqlUtils {

	/**
	 * 把参数依次插入到条件语句的问号位置，生成where子句
	 * Each argument goes in as a quoted SQL string literal, so a quote inside it stays text; a
	 * question mark the where clause already quotes ('?') takes it the same way.
	 */
	public static String buildWhere(String where, String[] arg) {
		String execsql;
		if (where == null || where.equals("")) {
			execsql = " where 1+1=2 ";
		} else if (arg == null || arg.length == 0) {
			execsql = " where " + where;
		} else {
			where = where.replace("'?'", "?");
			StringBuffer sb1 = new StringBuffer(where);
			try {
				int start = 0;// 标记问号在原条件语句中出现的位置
				int offset = 0;// 已插入字段与所替换问号的长度差之和，插入位置随之后移
				for (int i = 0; i < arg.length; i++) {
					String literal = DatabaseUtils.sqlEscapeString(arg[i]);
					if (i == 0) {
						start = where.indexOf("?");
						sb1.replace(start, start + 1, literal);
						offset = literal.length() - 1;
					} else {
						start = start + 1;
						start = where.indexOf("?", start);
						sb1.replace(start + offset, start + offset + 1, literal);
						offset = offset + literal.length() - 1;
					}
				}
			} catch (Exception e) {
				throw new DbException("传入参数不正确");
			}
			execsql = " where " + sb1.toString();
		}
		return execsql;
	}

	/**
	 * 格式化日期Date-》String
	 * 
	 * @param date
	 *            日期类型（yyyy-MM-dd HH:mm:ss）
	 * @return 返回String日期
	 */
	public static String formatDate(Date date) {
		String format = null;
		try {
			if (date != null) {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.US);
				format = sdf.format(date);
			}
		} catch (Exception e) {
			new DbException("parse fmtDate unsuccessfully/解释日常失败");
		}
		return format;
	}

	/**
	 * 解释日期类型
	 * 
	 * @param time
	 *            String类型日期（yyyy-MM-dd HH:mm:ss）转换成日期类型
	 * @return 返回标准日期格式
	 */
	public static Date parseDate(String time) {
		Date date = null;
		try {
			if (time != null && !("".equals(time))) {
				String formatTime = "yyyy-MM-dd";
				if ((time.indexOf(':')) > 0) {
					formatTime = "yyyy-MM-dd HH:mm:ss";
				}
				SimpleDateFormat sdf = new SimpleDateFormat(formatTime,
						Locale.US);
				date = sdf.parse(time);
			}
		} catch (Exception e) {
			throw new DbException("parse parseDate unsuccessfully/解释日期失败");
		}
		return date;
	}

}
