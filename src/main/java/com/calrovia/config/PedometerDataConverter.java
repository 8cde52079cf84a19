/*
 * Reshapes pedometer records for charts and cuts sleep episodes out of daily data. The to* helpers
 * wrap a list or a day record in a step or sleep detail bean, or return null when there is nothing
 * to convert. hourlyRecords and buildSleepRecords lay records onto fixed slots (24 hours, or 288
 * five-minute slots) and fill empty slots from the record before them. buildSleepDetails reads a
 * day's '*'-separated status and intensity strings, where 1, 2 and 3 mark a sleep's start, middle
 * and end, joins sleeps that cross midnight with the neighbouring day from LocalDataManager, and
 * scores each one through analyzeSleepDetail.
 */
package com.calrovia.config;

import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.DBSleepInfoDetail;
import com.calrovia.dp.bean.DBStepInfoDetail;
import com.calrovia.dp.bean.PedometerForOneDay;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.SleepTime;
import com.calrovia.dp.util.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件名: PedometerDataConverter<br>
 * 描述: 图表数据转换,数据合并<br>
 */
public class PedometerDataConverter {
	
	/**
	 * 转换成当前天睡眠数据
	 * @param list
	 * 		参数
	 * @return 返回值：DBSleepInfoDetail
	 */
	public static DBSleepInfoDetail toDaySleepDetail(List list){
		// Null or an empty list gives null; otherwise the new bean fills itself through its own
		// day parser. The week and month variants below follow the same pattern.
		DBSleepInfoDetail info = null;
		if(null != list && list.size() > 0) {
			info = new DBSleepInfoDetail();
			info.praseToDay(list);
		}
		return info;
	}
	
	/**
	 * 获取天步行数据
	 * @param p
	 * 		记录
	 * @return 返回值：DBStepInfoDetail
	 */
	public static DBStepInfoDetail toDayStepDetail(PedometerForOneDay p){
		DBStepInfoDetail info = null;
		if(null != p){
			info = new DBStepInfoDetail();
			info.paresToDay(p);
		}
		return info;
	}
	/**
	 * 转换成周睡眠数据
	 * @param list
	 * 		参数
	 * @return 返回值：DBSleepInfoDetail
	 */
	public static  DBSleepInfoDetail toWeekSleepDetail(List list){
		DBSleepInfoDetail info = null;
		if(null != list && list.size() > 0) {
			info = new DBSleepInfoDetail();
			info.praseToWeek(list);
		}
		return info;
	}
	
	/**
	 * 转换成月睡眠数据
	 * @param list
	 * 		参数
	 * @return 返回值：DBSleepInfoDetail
	 */
	public static  DBSleepInfoDetail toMonthSleepDetail(List list){
		DBSleepInfoDetail info = null;
		if(null != list && list.size() > 0) {
			info = new DBSleepInfoDetail();
			info.praseToMonth(list);
		}
		return info;
	}
	
	/**
	 * 转换成周步行数据
	 * @param list
	 * 		参数
	 * @return 返回值：DBStepInfoDetail
	 */
	public static  DBStepInfoDetail toWeekStepDetail(List list){
		DBStepInfoDetail info = null;
		if(null != list && list.size() > 0) {
			info = new DBStepInfoDetail();
			info.paresToWeek(list);
		}
		return info;
	}
	
	/**
	 * 转换成月步行数据
	 * @param list
	 * 		参数
	 * @return 返回值：DBStepInfoDetail
	 */
	public static  DBStepInfoDetail toMonthStepDetail(List list){
		DBStepInfoDetail info = null;
		if(null != list && list.size() > 0) {
			info = new DBStepInfoDetail();
			info.paresToMonth(list);
		}
		return info;
	}
	
	/**
	 * 按小时合并数据,取每小时最新的记录
	 * @param list
	 * 		参数
	 * @return 返回值：PedometerRecord[]
	 */
	public static PedometerRecord[] hourlyRecords(List list){
		// Slots are indexed by hour of day only, so records from different dates share a slot;
		// within a slot the record with the latest measurementDate wins.
		PedometerRecord[] overturn = null;
		if(null != list && list.size() > 0){
			overturn = new PedometerRecord[24];
			Calendar calendar = Calendar.getInstance();
			for(PedometerRecord pr : (List< PedometerRecord > )list){
				calendar.setTime(pr.measurementDate);
				if(null == overturn[calendar.get(Calendar.HOUR_OF_DAY)]){
					overturn[calendar.get(Calendar.HOUR_OF_DAY)] = pr;
				}else if(pr.measurementDate.getTime() > overturn[calendar.get(Calendar.HOUR_OF_DAY)].measurementDate.getTime()){
					overturn[calendar.get(Calendar.HOUR_OF_DAY)] = pr; 
				}
			}
			// Template for empty hours: the first record's memberId with zero distance, exercise
			// time and sleep status. After each filled hour the template becomes that hour's
			// record, so gaps carry the last real hour forward.
			PedometerRecord pr = new PedometerRecord();
			pr.memberId = ((PedometerRecord)list.get(0)).memberId;
			pr.distance = "0";
			pr.exerciseTime = "0";
			pr.sleepStatus = "0";
			for(int i = 0 ; i < overturn.length ; i++){
				if(overturn[i] == null){
					// calendar still holds the last listed record's time, so a filler keeps that
					// record's date, minute and second with hour i. Example: records at 08:40 and
					// then 10:05 give hour 9 a filler stamped 09:05, built from the 08:40 record.
					calendar.set(Calendar.HOUR_OF_DAY, i);
					pr.measurementDate = calendar.getTime();
					overturn[i] = new PedometerRecord(pr.accountId, pr.memberId, pr);
				}else{
					pr = new PedometerRecord(null, null, overturn[i]);
				}
			}
		}
		return overturn;
	}
	
	/**
	 * 构造前端展示每天睡眠记录
	 * @param list
	 * 		参数
	 * @param sleepTimes
	 * 		早晚睡眠时间
	 * @return 返回值：List
	 */
	public static List buildSleepRecords(List list, SleepTime[] sleepTimes){
		List sleeps =null;
		if(null != list && list.size() > 0){
			Calendar cal = Calendar.getInstance();
			// One slot per 5 minutes of the day, 12 per hour, 288 in all; pr is the record before
			// the current one, starting as a zero record with the first record's account and
			// member.
			PedometerRecord[] sleep = new PedometerRecord[12 * 24];
			PedometerRecord pr = new PedometerRecord();
			pr.accountId = ((PedometerRecord)list.get(0)).accountId; 
			pr.memberId = ((PedometerRecord)list.get(0)).memberId;
			pr.sleepStatus ="0";
			pr.exerciseTime="0";
			pr.distance="0";
		
			Calendar nextCalendar = Calendar.getInstance();
			// Every slot is stamped on the first record's date, at the last minute of the slot
			// with 59 seconds.
			nextCalendar.setTimeInMillis(((PedometerRecord)list.get(0)).measurementDate.getTime());
			nextCalendar.set(Calendar.SECOND, 59);
			nextCalendar.set(Calendar.MILLISECOND, 0);
			
			int position = 0;
			for(PedometerRecord  pd : (List<PedometerRecord>)list){
				pr.intensityLevel = 0;
				// A gap after a "1" or "2" record, or between a "0" record and a "2" or "3"
				// record, counts as asleep ("2"); any other gap, such as one after a "3", counts
				// as "0". From the second pass on, pr is the previous input record itself, so
				// these assignments change that record in the caller's list.
				if("1".equals(pr.sleepStatus)){
					pr.sleepStatus = "2";
				}else if("2".equals(pr.sleepStatus)){
					pr.sleepStatus = "2";
				}else if("0".equals(pr.sleepStatus) && "3".equals(pd.sleepStatus)){
					pr.sleepStatus = "2";
				}else if("0".equals(pr.sleepStatus) && "2".equals(pd.sleepStatus)){
					pr.sleepStatus = "2";
				}else{
					pr.sleepStatus = "0";
				}
				cal.setTimeInMillis(pd.measurementDate.getTime());
			
				// A record's slot is hour*12 + minute/5; 07:23 gives 7*12 + 4 = 88, whose stamp is
				// 07:24:59.
				int recordPosition =  cal.get(Calendar.HOUR_OF_DAY)*12+cal.get(Calendar.MINUTE)/5;
				
				for(int i = position; i < recordPosition;i++){
					nextCalendar.set(Calendar.HOUR_OF_DAY, i/12);
					nextCalendar.set(Calendar.MINUTE, ((i%12+1)*5-1));
					pr.measurementDate = nextCalendar.getTime();
					sleep[i] = new PedometerRecord(pr.accountId, pr.memberId, pr);
				}
				
				nextCalendar.set(Calendar.HOUR_OF_DAY, recordPosition/12);
				nextCalendar.set(Calendar.MINUTE, ((recordPosition%12+1)*5-1));
				// The input record's measurementDate is overwritten with its slot stamp before it
				// is placed.
				pd.measurementDate = nextCalendar.getTime();
				
				sleep[recordPosition] =	new PedometerRecord(pd.accountId, pd.memberId, pd);		
				position = recordPosition+1;
				
				pr = pd;
			}
			
			// Slots after the last record stay asleep only if it was a start or middle, since
			// there is no next record to look at.
			if("1".equals(pr.sleepStatus)){
				pr.sleepStatus = "2";
			}else if("2".equals(pr.sleepStatus)){
				pr.sleepStatus = "2";
			}else{
				pr.sleepStatus = "0";
			}
			pr.intensityLevel = 0;
			
			for(int i =position ; i< 12*24;i++){
				nextCalendar.set(Calendar.HOUR_OF_DAY, i/12);
				nextCalendar.set(Calendar.MINUTE, ((i%12+1)*5-1));
				pr.measurementDate = nextCalendar.getTime();
				sleep[i] = new PedometerRecord(pr.accountId, pr.memberId, pr);
			}
		
			// Fixed sleep times replace the measured statuses only when exactly two are given,
			// morning first and night second, and each only when isEnable is non-zero. The checks
			// compare day of year with the last record's time, not the year.
			if (null != sleepTimes && sleepTimes.length == 2) {
				Calendar calendar = Calendar.getInstance();
				SleepTime morning = sleepTimes[0];
				SleepTime night = sleepTimes[1];
				if (null != morning && morning.isEnable != 0) {
					calendar.setTimeInMillis(morning.endTime);
					calendar.set(Calendar.SECOND, 0);
					calendar.set(Calendar.MILLISECOND, 0);
					// Truncating to the minute and stepping back one second moves an end that
					// falls on a slot boundary into the slot before it. Example: a morning end of
					// 06:30 becomes 06:29:59, slot 6*12 + 29/5 = 77, so slots 0-76 become "2" and
					// slot 77 becomes "3".
					calendar.add(Calendar.SECOND, -1);
					if(calendar.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)){
						int pos = calendar.get(Calendar.HOUR_OF_DAY) * 12 + calendar.get(Calendar.MINUTE) / 5;
						for(int i = 0; i < pos; i++){
							sleep[i].sleepStatus = "2";
						}
						sleep[pos].sleepStatus = "3";
					}
					
				}
				
				if (null != night && night.isEnable != 0) {
					calendar.setTimeInMillis(night.startTime);
					int start_position = calendar.get(Calendar.HOUR_OF_DAY) * 12 + calendar.get(Calendar.MINUTE) / 5;
					calendar.setTimeInMillis(night.endTime);
					calendar.set(Calendar.SECOND, 0);
					calendar.set(Calendar.MILLISECOND, 0);
					calendar.add(Calendar.SECOND, -1);
					// An end on another day, as in 22:00 to 06:30, keeps 288: slot 264 becomes
					// "1", slots 265-287 become "2", and no slot gets "3".
					int end_position = 24 * 12;
					if(calendar.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)){
						end_position = calendar.get(Calendar.HOUR_OF_DAY) * 12 + calendar.get(Calendar.MINUTE) / 5;
					}
				
					sleep[start_position].sleepStatus = "1";
					
					for(int i = start_position + 1; i < end_position; i++){
						sleep[i].sleepStatus = "2";
					}
					
					if(end_position < sleep.length){
						sleep[end_position].sleepStatus = "3";
					}
				}
			}	
			sleeps = Arrays.asList(sleep);
		}
		return sleeps;
	}

	/**
	 * 构造睡眠的详细记录
	 * @param p
	 * 		参数
	 * @return 返回值：List < DBSleepInfoDetail >
	 */
	public static List buildSleepDetails(PedometerForOneDay p){
		List details = null;
		 if(null != p){
			 LocalDataManager manager = LocalDataManager.getInstance();
			 // Entry i of each split string is treated as the 5-minute slot starting at hour i/12,
			 // minute (i%12)*5.
			 String[] sleeps = p.sleepStatus.split("\\*");
			 String[] motions = p.intensityLevel.split("\\*");
			 Calendar calendar = Calendar.getInstance();
			 calendar.setTimeInMillis(p.marTime);
			 // a sleep that began on the previous day
			 if("2".equals(sleeps[0]) || "3".equals(sleeps[0])){
				 calendar.add(Calendar.DATE, -1);
				 // Without a record for the previous day, no carried-over sleep is built.
				 PedometerForOneDay pd = manager.getPedometerForOneDay(p.memberId, DateUtils.toMarTime(calendar.getTimeInMillis()));;
				 if(null != pd){
					String[] temp_sleeps = pd.sleepStatus.split("\\*");
					String[] temp_motions = pd.intensityLevel.split("\\*");
					// Scans the previous day backward over "2" entries to the "1" that began the
					// sleep, then today forward over "2" entries to its "3"; any other status ends
					// the search. Today's last entry is never tested as an end.
					for(int i = temp_sleeps.length-1 ; i >=0 ;i--){
						if("1".equals(temp_sleeps[i])){
							for(int j =0; j < sleeps.length-1;j++){
								if("3".equals(sleeps[j])){
									DBSleepInfoDetail detail = new DBSleepInfoDetail();
									detail.memberId = p.memberId;
									int hour = i/12;
									int minute =(i %12)*5;
									calendar.set(Calendar.HOUR_OF_DAY, hour);
									calendar.set(Calendar.MINUTE, minute);
									detail.startTime = calendar.getTimeInMillis();
									
									
									calendar.add(Calendar.DATE, +1);
									hour = j/12;
									// A slot's end uses minute (j%12+1)*5, which reaches 60 for
									// the last slot of an hour; the lenient Calendar rolls that
									// into the next hour, so j = 11 gives 01:00.
									minute =((j %12)+1)*5;
									calendar.set(Calendar.HOUR_OF_DAY, hour);
									calendar.set(Calendar.MINUTE, minute);
									detail.endTime = calendar.getTimeInMillis();
									
									if(detail.endTime >= System.currentTimeMillis()){
										break;
									}
									// The intensity text runs from the start slot to the end of
									// the previous day, then today's slots 0 through j inclusive.
									StringBuffer sb = new StringBuffer();
									for(int k = i ; k < temp_sleeps.length;k++){
										sb.append(temp_motions[k]);
									}
									for(int k = 0; k <= j;k++){
										sb.append(motions[k]);
									}
									detail.list = sb.toString();
									detail.category =1;
									
									detail.id="C"+detail.category+"T"+detail.endTime;
									detail.marTime = DateUtils.toMarTime(detail.endTime);
									
									detail = PedometerDataConverter.analyzeSleepDetail(detail);
									if(null == details || details.size() == 0){
										details = new ArrayList();
									}
									details.add(detail);
									// Setting i to 0 lets the outer loop's i-- end it, since break
									// only leaves the inner loop.
									i=0;
									break;
								}else if("2".equals(sleeps[j])){
									continue;
								}else {
									i=0;
									break;
								}
							}
						}else if("2".equals(temp_sleeps[i])){
							continue;
						}
						else {
							i=0;
							break;
						}
					}
				}
			}
			// Resets calendar to today's marTime, undoing the day shifts made during the
			// previous-day search.
			calendar.setTimeInMillis(p.marTime);
			for(int i = 0 ; i< sleeps.length ;i++){
				if("1".equals(sleeps[i])){
					DBSleepInfoDetail detail = new DBSleepInfoDetail();
					detail.memberId = p.memberId;
					int hour = i/12;
					int minute =(i %12)*5;
					calendar.set(Calendar.HOUR_OF_DAY, hour);
					calendar.set(Calendar.MINUTE, minute);
					detail.startTime = calendar.getTimeInMillis();
					// a sleep without a finished end today is continued with the next day's data
					boolean toNextDay = true;
					// Within a sleep, a later "1" before the end moves the start to that slot, and
					// a "0" or any other status drops the sleep without reading the next day.
					for(int j =i; j < sleeps.length;j++){
					 if("3".equals(sleeps[j])){
						hour = j/12;
						minute =((j %12)+1)*5;
						calendar.set(Calendar.HOUR_OF_DAY, hour);
						calendar.set(Calendar.MINUTE, minute);
						detail.endTime = calendar.getTimeInMillis();
						// A sleep whose end is not yet past is not recorded here; toNextDay stays
						// true, so the next day is still searched.
						if(detail.endTime >= System.currentTimeMillis()){
							break;
						}
						StringBuffer sb = new StringBuffer();
						// Advances i to the end slot, so the outer scan resumes after this
						// sleep.
						for(; i <= j;i++){
							sb.append(motions[i]);
						}
						i = j;
						detail.list = sb.toString();
						detail.category =1;
						detail.id="C"+detail.category+"T"+detail.endTime;
						detail.marTime = DateUtils.toMarTime(detail.endTime);
					 	detail = PedometerDataConverter.analyzeSleepDetail(detail);
						if(null == details || details.size() == 0){
							details = new ArrayList();
						}
						details.add(detail);
						toNextDay = false;
						break;
					 }else if("2".equals(sleeps[j])){
						continue;
					 }else if("1".equals(sleeps[j])){
						hour = j/12;
						minute =((j %12))*5;
						calendar.set(Calendar.HOUR_OF_DAY, hour);
						calendar.set(Calendar.MINUTE, minute);
						detail.startTime = calendar.getTimeInMillis();
					 }else{
						 toNextDay = false;
						 break;
					 }
					}
					if(!toNextDay){
						continue;
					}
					
					// Reaching here means today ended inside the sleep, so its end is sought in
					// the next day's record; either way the method then returns, building no later
					// sleeps of today.
					calendar.add(Calendar.DATE, +1);
					PedometerForOneDay pd = manager.getPedometerForOneDay(p.memberId, DateUtils.toMarTime(calendar.getTimeInMillis()));;
					if(null != pd){
						String[] temp_sleeps = pd.sleepStatus.split("\\*");
						String[] temp_motions = pd.intensityLevel.split("\\*");
						for(int j=0 ;j < temp_sleeps.length-1;j++){
							if("3".equals(temp_sleeps[j])){
								hour = j/12;
								minute =((j %12)+1)*5;
								calendar.set(Calendar.HOUR_OF_DAY, hour);
								calendar.set(Calendar.MINUTE, minute);
								detail.endTime = calendar.getTimeInMillis();
								if(detail.endTime >= System.currentTimeMillis()){
									break;
								}
								StringBuffer sb = new StringBuffer();
								// The intensity text joins today's slots from i to the end with
								// the next day's slots 0 through j.
								for(int k =i; k < sleeps.length;k++){
									sb.append(motions[k]);
								}
								for(int k = 0; k <= j;k++){
									sb.append(temp_motions[k]);
								}
								detail.list = sb.toString();
								detail.category =1;
								detail.id="C"+detail.category+"T"+detail.endTime;
								detail.marTime = DateUtils.toMarTime(detail.endTime);
								
								detail= PedometerDataConverter.analyzeSleepDetail(detail);
								if(null == details || details.size() == 0){
									details = new ArrayList();
								}
								details.add(detail);
								break;
							}else if("2".equals(temp_sleeps[j])){
								continue;
							}else {
								break;
							}
						}
						break;
					}
					return details;
				}
				
			}
		}
		return details;
	}
	/**
	 * 分析睡眠状态
	 * @param detail 数据包
	 * @return 返回值
	 */
	public static DBSleepInfoDetail analyzeSleepDetail(DBSleepInfoDetail detail){
		// Adds to the detail's existing counters, each character of list counting as one 5-minute
		// slot; a null detail, or a null or empty list, returns null.
		if(null != detail  && null != detail.list && !"".equals(detail.list)){
			char[] temp = detail.list.toCharArray();
			for(int i = 0; i < temp.length;i++){
				switch(temp[i]){
				case '0':
					detail.deepSleep += 5;
					break;
				case '1':
					detail.somnolence += 5;
					break;
				case '2':
				case '3':
				case '4':
				case '5':
					detail.wakeUp += 5;
					break;
				default:
					break;
					
				}
			}
			// Counts non-overlapping runs of two or more waking characters; "0022310" gives deep
			// 15, somnolence 5 and wakeUp 15 minutes, and one waking run.
			Pattern p = Pattern.compile("[2-5][2-5]+");
			Matcher m = p.matcher(detail.list);
			while(m.find()){
					
				detail.timeWakeUp++;
			}
			p = Pattern.compile("[1]{3}");
			m = p.matcher(detail.list);	
			int firstDeep = detail.list.indexOf("0");
			if(firstDeep < 0){
				firstDeep = detail.list.length();
			}
			// Example: "1121110" has its first '0' at index 6 and "111" at index 3, so inSleep is
			// 3*5 = 15.
			if(m.find()){
				// This is the minutes before the first '0' or the first "111", whichever comes
				// first. With no '0', the whole list length stands in for it.
				detail.inSleep = Math.min(firstDeep, m.start())* 5;
			}else{
				detail.inSleep = firstDeep * 5;
			}
			
			// Ratio of deep minutes to all counted minutes; a list with no counted characters
			// gives 0/0 = NaN, which fails both tests and falls to level 2. Example: 15 deep out
			// of 35 minutes is about 0.43, level 2.
			double deepsleeppercent = (double)detail.deepSleep/(detail.wakeUp+detail.deepSleep+detail.somnolence);
			if(deepsleeppercent > 0.85){
				detail.avgLevel = 0;
			}else if(deepsleeppercent>0.65){
				detail.avgLevel = 1;
			}else{
				detail.avgLevel = 2;
			}
		}else{
			detail = null;
		}
		
		return detail;
	}


}
