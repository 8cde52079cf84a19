/*
 * Converts between Date and text using one of two fixed patterns selected by an int: type 1 is
 * yyyy-MM-dd HH:mm:ss and type 2 is yyyy-MM-dd.
 */
package com.calrovia.dp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateText {
	public static String formatDate(Date date,int type){
		String dateString = null;
		// A null date returns null without choosing a pattern.
		if (date != null) {
			// A fresh SimpleDateFormat is built on every call, so no formatter instance is shared
			// between callers.
			SimpleDateFormat sdf = null;
			if (type == 1) {
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			} else if(type==2){
				sdf = new SimpleDateFormat("yyyy-MM-dd");
			}
			
			dateString = sdf.format(date);
		}
		
		return dateString;
	}
	
	public static Date parseDate(String dateString, int type) {
		Date date = null;
		if (dateString != null) {
			// Text that does not match the chosen pattern is printed as a stack trace and gives
			// null. For example, a date with no time part parsed as type 1 fails. Callers
			// therefore get null for both null input and unparsable input.
			try {
				SimpleDateFormat sdf = null;
				// 时间-日期
				if (type == 1) {
					sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

					// 只有日期
				} else if (type == 2) {

					sdf = new SimpleDateFormat("yyyy-MM-dd");
				}
				date = sdf.parse(dateString);
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		return date;
	}
}
