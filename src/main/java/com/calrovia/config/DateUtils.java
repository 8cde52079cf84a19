/*
 * Formats and parses dates with shared SimpleDateFormat patterns chosen by an integer code. For
 * codes that carry a time, it picks 12- or 24-hour patterns from the device's system time setting.
 * formatDate and parseDate use the same selection: codes 0, 5 and 6 ignore the setting, while
 * codes 1 to 4 read it through getTimeFormatSetting when a Context is given. getWeekday maps the
 * current day to Monday=1 through Sunday=7.
 */
package com.calrovia.config;

import android.content.Context;
import android.provider.Settings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	/**
	 * These are built once with the default locale when the class loads, so later locale changes
	 * do not affect them.
	 */
	private static SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
	private static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd",Locale.getDefault());
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
	private static SimpleDateFormat dateTime12Format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss",Locale.getDefault());
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss",Locale.getDefault());
	private static SimpleDateFormat time12Format = new SimpleDateFormat("hh:mm:ss",Locale.getDefault());
	private static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm",Locale.getDefault());
	private static SimpleDateFormat hourMinute12Format = new SimpleDateFormat("hh:mm",Locale.getDefault());
	private static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm",Locale.getDefault());
	private static SimpleDateFormat monthDayTime12Format = new SimpleDateFormat("MM-dd hh:mm",Locale.getDefault());

	/**
	 * 获取星期(周一为1,周日为7)
	 */
	public static final int getWeekday(){
		Calendar calendar = Calendar.getInstance();
		// Calendar numbers Sunday 1 to Saturday 7, so subtracting 1 gives Monday 1 and Sunday 0,
		// and 0 is then mapped to 7.
		int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		return weekday != 0 ? weekday : 7;
	}


	public static String getTimeFormatSetting(Context context){
		// Returns the raw TIME_12_24 value; anything other than "12", including an unset value,
		// leads callers to 24-hour patterns.
		return Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
	}
	/**
	 * 将时间(Date)格式化为字符串显示,date不能为空
	 * @param date  指定日期
	 * @param format 格式化方式(0:yyyy-MM-dd,1:yyyy-MM-dd HH:mm:ss|yyyy-MM-dd hh:mm:ss(12),2:HH:mm:ss|hh:mm:ss(12),3:HH:mm|hh:mm(12),4:MM-dd HH:mm|MM-dd hh:mm(12),5:yyyy-MM,6:MM-dd)
	 * @param context  为空时按24小时制格式化
	 * @return string
	 */
	public static String formatDate(Date date, int format , Context context){
		if(date==null){
			throw new RuntimeException("传入时间为空" );
		}
		SimpleDateFormat dateFormat = null;
		if(format==0){
			dateFormat = DateUtils.dateFormat;
		}else if(format==5){
			dateFormat = DateUtils.yearMonthFormat;
		}else if(format==6){
			dateFormat = DateUtils.monthDayFormat;
		}else{
			// Only the exact string "12" selects a 12-hour pattern; e.g. format 2 with setting
			// "12" renders 15:30:00 as 03:30:00, with no AM/PM marker.
			String hourSystem = "24";
			if(context==null){
				hourSystem = "24";
			}else{
				hourSystem = getTimeFormatSetting(context);
			}
			if(format==1){
				dateFormat = "12".equals(hourSystem) ? DateUtils.dateTime12Format : DateUtils.dateTimeFormat;
			}else if(format==2){
				dateFormat = "12".equals(hourSystem) ? DateUtils.time12Format : DateUtils.timeFormat;
			}else if(format==3){
				dateFormat =  "12".equals(hourSystem) ? DateUtils.hourMinute12Format : DateUtils.hourMinuteFormat;
			}else if(format==4){
				dateFormat =  "12".equals(hourSystem) ? DateUtils.monthDayTime12Format : DateUtils.monthDayTimeFormat;
			}
		}
		// Only codes 0 to 6 select a formatter.
		return dateFormat.format(date);
	}

	/**
	 * 解析时间字符串
	 * @return 解析后的时间
	 */
	public static Date parseDate(String date, int format , Context context){
		if(date==null){
			throw new RuntimeException("传入时间为空" );
		}
		SimpleDateFormat dateFormat = null;
		Date returnDate = null;
		try{
			if(format==0){
				dateFormat = DateUtils.dateFormat;
			}else if(format==5){
				dateFormat = DateUtils.yearMonthFormat;
			}else if(format==6){
				dateFormat = DateUtils.monthDayFormat;
			}else{
				// Parsing must use the same code and hour setting as formatting did, since the 12-
				// and 24-hour patterns read hours differently.
				String hourSystem = "24";
				if(context==null){
					hourSystem = "24";
				}else{
					hourSystem = getTimeFormatSetting(context);
				}
				if(format==1){
					dateFormat = "12".equals(hourSystem) ? DateUtils.dateTime12Format : DateUtils.dateTimeFormat;
				}else if(format==2){
					dateFormat = "12".equals(hourSystem) ? DateUtils.time12Format : DateUtils.timeFormat;
				}else if(format==3){
					dateFormat = "12".equals(hourSystem) ? DateUtils.hourMinute12Format : DateUtils.hourMinuteFormat;
				}else if(format==4){
					dateFormat = "12".equals(hourSystem) ? DateUtils.monthDayTime12Format : DateUtils.monthDayTimeFormat;
				}
			}
			// This is set before parsing, and a ParseException resets it so that null is returned.
			returnDate = new Date();
			returnDate = dateFormat.parse(date);
		}catch (ParseException e){
			// An unparseable string is logged and yields null instead of throwing.
			e.printStackTrace();
			returnDate = null;
		}
		return returnDate;
	}




}
