/*
 * Holds one member's step statistics for a day, week or month as '*'-separated per-slot series
 * plus period totals, and builds those series from raw readings. parse rebuilds a record from a
 * database Cursor row. A day record comes either from 24 cumulative PedometerRecord readings
 * (praesToDay, which stores the difference between neighbouring readings) or from a
 * PedometerForOneDay sample string (paresToDay, which sums each 12 samples into one slot).
 * paresToWeek and paresToMonth build a week or month record from a list of day records. Both set
 * category, marTime, memberId and id, then call buildUp to lay the days into fixed calendar slots.
 */
package com.calrovia.dp.bean;

import android.database.Cursor;

import com.calrovia.dp.annotation.Column;
import com.calrovia.dp.util.DateUtils;

import java.util.Calendar;
import java.util.List;

public class DBStepInfoDetail {
	@Column
	public String id;
	public String memberId;
	/**
	 * Start time of the period in milliseconds; the id is derived from it together with category.
	 */
	public long marTime;
	/**
	 * One of DAY, WEEK or MONTH; buildUp uses it to choose the Calendar field that numbers the
	 * slots and how many slots there are.
	 */
	public int category;
	public static final int DAY = 1;
	public static final int WEEK = 2;
	public static final int MONTH = 3;
	/** 
	 * 历史步数状态，其中的每个步数之间以"*"分割
	 * 如果是周或者月，则记录着每天的步数
	 * */
	public String stepsStatus;
	/**
	 * 卡路里历史，其中的每个卡路里之间以"*"分割
	 * */
	public String caloriesStatus;
	/**
	 * 距离历史，其中的每个距离之间以"*"分割
	 * **/
	public String distanceStatus;
	/**
	 * 运动时间历史，其中的每个运动时间之间以"*"分割
	 * */
	public String exerciseTimeStatus;
	/**
	 * examount 历史，其中的每个值之间以"*"分割
	 * */
	public String examountStatus;



	/**
	 * Period totals; buildUp and paresToDay add onto the current values instead of resetting them,
	 * so they start from zero only on a fresh object.
	 */
	public int allSteps;
	public double allCalories;
	public double allDistance;
	public double allExerciseTime;
	public double allExamount;

	/**
	 * Each list getter splits its series on '*', escaped because split takes a regex; a null
	 * series string throws NullPointerException.
	 */
	public String[] getStepList()
	{
		return stepsStatus.split("\\*");
	}

	public String[] getCaloriesList()
	{
		return caloriesStatus.split("\\*");
	}

	public String[] getDistanceList()
	{
		return distanceStatus.split("\\*");
	}

	public String[] getExamountList()
	{
		return examountStatus.split("\\*");
	}

	public String[] getExerciseTimeList()
	{
		return exerciseTimeStatus.split("\\*");
	}

	/**
	 * Returns the pa-th value of the step series, counting from 1; a position past the end yields
	 * 0. For stepsStatus "10*20*30", pa 2 gives 20 and pa 4 gives 0. The other getOne methods
	 * follow the same rule for their own series.
	 */
	public int  getOneStepInfo(int pa)
	{
		int re = 0;
		String[] steps = stepsStatus.split("\\*") ;
		if(pa > steps.length) return re;
		re = Integer.parseInt(steps[pa - 1]);
		return re;
	}

	public double getOneCaloriesInfo(int pa)
	{
		double re = 0;
		String[] cal = caloriesStatus.split("\\*") ;
		if(pa > cal.length) return re;
		re = Double.parseDouble(cal[pa - 1]);
		return re;
	}

	public double getOneDistanceInfo(int pa)
	{
		double re = 0;
		String[] disA = distanceStatus.split("\\*") ;
		if(pa > disA.length) return re;
		re = Double.parseDouble(disA[pa - 1]);
		return re;
	}
	public double getOneExamountInfo(int pa)
	{
		double re = 0;
		String[] exA = examountStatus.split("\\*") ;
		if(pa > exA.length) return re;
		re = Double.parseDouble(exA[pa - 1]);
		return re;
	}
	public double getOneExerciseTimeInfo(int pa)
	{
		double re = 0;
		String[] exT = exerciseTimeStatus.split("\\*") ;
		if(pa > exT.length) return re;
		re = Double.parseDouble(exT[pa - 1]);
		return re;
	}

	/**
	 * 从每天的数据中创建周或月数据
	 * 
	 * @param data
	 *            生成周和月的数据源
	 * */
	private void buildUp(List<DBStepInfoDetail> data) {

		StringBuffer buffer = new StringBuffer();
		StringBuffer buffer2 = new StringBuffer();
		StringBuffer buffer3 = new StringBuffer();
		StringBuffer buffer4 = new StringBuffer();
		StringBuffer buffer5 = new StringBuffer();

		// Slots are numbered by a Calendar day field: for a week, DAY_OF_WEEK runs from 1 (Sunday)
		// to 7; for a month, DAY_OF_MONTH runs from 1.
		int when = Calendar.DAY_OF_WEEK;// 周为单位时，按每周的第几天
		if (category == MONTH) {// 月为单位时，按每月的第几天
			when = Calendar.DAY_OF_MONTH;
		}

		// count is the next slot number to fill. After the loop, start still holds the last
		// entry's time, and the month slot count below relies on that.
		int count = 1;
		Calendar start = Calendar.getInstance();

		for (DBStepInfoDetail info : data) {

			start.setTimeInMillis(info.marTime);

			// Fills zeros for days that have no entry. Entries must come in ascending day order;
			// an entry whose day is at or below count goes into the next slot without padding.
			while (count < start.get(when)) {// 补空缺数据
				buffer.append(0);
				buffer2.append(0);
				buffer3.append(0);
				buffer4.append(0);
				buffer5.append(0);

				buffer.append("*");
				buffer2.append("*");
				buffer3.append("*");
				buffer4.append("*");
				buffer5.append("*");
				count++;
			}

			buffer.append(info.allSteps);
			buffer2.append(info.allCalories);
			buffer3.append(info.allDistance);
			buffer4.append(info.allExerciseTime);
			buffer5.append(info.allExamount);

			buffer.append("*");
			buffer2.append("*");
			buffer3.append("*");
			buffer4.append("*");
			buffer5.append("*");

			allSteps += info.allSteps;
			allCalories += info.allCalories;
			allDistance += info.allDistance;
			allExerciseTime += info.allExerciseTime;
			allExamount += info.allExamount;

			count++;
		}


		// The tail pads until count reaches days, so a week always ends at slot 7. Example week
		// with entries on days 3 and 5: after the loop the steps series is 0*0*a*0*b* with count
		// 6, and two more zeros give 0*0*a*0*b*0*0.
		int days = 8;// 以7天为标准
		if (category == MONTH) {// 月为单位时，为当月的天数
			// The month length comes from the month of the last entry, e.g. 30 slots for a 30-day
			// month.
			days = start.getActualMaximum(Calendar.DATE) + 1;
		}

		while (count < days) {
			buffer.append(0);
			buffer2.append(0);
			buffer3.append(0);
			buffer4.append(0);
			buffer5.append(0);

			buffer.append("*");
			buffer2.append("*");
			buffer3.append("*");
			buffer4.append("*");
			buffer5.append("*");
			count++;
		}

		// Drops the trailing '*' left by the last append.
		buffer.deleteCharAt(buffer.length() - 1);
		buffer2.deleteCharAt(buffer2.length() - 1);
		buffer3.deleteCharAt(buffer3.length() - 1);
		buffer4.deleteCharAt(buffer4.length() - 1);
		buffer5.deleteCharAt(buffer5.length() - 1);

		stepsStatus = buffer.toString();
		caloriesStatus = buffer2.toString();
		distanceStatus = buffer3.toString();
		exerciseTimeStatus = buffer4.toString();
		examountStatus = buffer5.toString();
	}


	/**
	 * Reads every field by column name from the cursor's current row, so the cursor must already
	 * be positioned on a row.
	 */
	public static DBStepInfoDetail parse(Cursor cursor) {
		DBStepInfoDetail info = new DBStepInfoDetail();
		info.id = cursor.getString(cursor
				.getColumnIndex("id"));
		info.memberId = cursor.getString(cursor
				.getColumnIndex("memberId"));
		info.marTime = cursor.getLong(cursor
				.getColumnIndex("marTime"));
		info.category = cursor.getInt(cursor
				.getColumnIndex("category"));
		info.stepsStatus = cursor.getString(cursor
				.getColumnIndex("stepsStatus"));
		info.caloriesStatus = cursor.getString(cursor
				.getColumnIndex("caloriesStatus"));
		info.distanceStatus = cursor.getString(cursor
				.getColumnIndex("distanceStatus"));
		info.exerciseTimeStatus = cursor.getString(cursor
				.getColumnIndex("exerciseTimeStatus"));
		info.examountStatus = cursor.getString(cursor
				.getColumnIndex("examountStatus"));
		info.allSteps = cursor.getInt(cursor
				.getColumnIndex("allSteps"));
		info.allCalories = cursor.getDouble(cursor
				.getColumnIndex("allCalories"));
		info.allDistance = cursor.getDouble(cursor
				.getColumnIndex("allDistance"));
		info.allExerciseTime = cursor.getDouble(cursor
				.getColumnIndex("allExerciseTime"));
		info.allExamount = cursor.getDouble(cursor
				.getColumnIndex("allExamount"));
		return info;
	}

	@Override
	public String toString() {
		return "DBStepInfoDetail [id=" + id + ", memberId=" + memberId
				+ ", marTime=" + marTime + ", category=" + category
				+ ", stepsStatus=" + stepsStatus + ", caloriesStatus="
				+ caloriesStatus + ", distanceStatus=" + distanceStatus
				+ ", exerciseTimeStatus=" + exerciseTimeStatus
				+ ", examountStatus=" + examountStatus + ", allSteps="
				+ allSteps + ", allCalories=" + allCalories + ", allDistance="
				+ allDistance + ", allExerciseTime=" + allExerciseTime
				+ ", allExamount=" + allExamount + "]";
	}

	/**
	 * 把针对每天采集的计步数据转化为数据库类型的计步信息
	 * 每天采集多个点，以采样点为基础
	 * @param date 需要转化的当天的数据
	 * **/
	public static DBStepInfoDetail praesToDay(PedometerRecord[] date)
	{
		// Only a set of exactly 24 readings is converted; anything else yields null.
		if(date == null)
			return null;
		if(date.length != 24)
			return null;
		DBStepInfoDetail dbse = new DBStepInfoDetail();
		dbse.category = DBStepInfoDetail.DAY;
		dbse.marTime = DateUtils.getDayStart(date[0].measurementDate.getTime());
		dbse.memberId = date[0].memberId;
		// Ids take the form C<category>T<marTime>, so each category and period start gives one id.
		dbse.id = "C" + dbse.category + "T" + dbse.marTime;
		StringBuffer buffer = new StringBuffer();
		StringBuffer buffer2 = new StringBuffer();
		StringBuffer buffer3 = new StringBuffer();
		StringBuffer buffer4 = new StringBuffer();
		StringBuffer buffer5 = new StringBuffer();

		// pre is the caller's first record itself, so these writes zero that record's values
		// inside the caller's array. The first slot is therefore always 0. The second slot holds
		// record 1's full value, because it is measured against the zeroed record.
		PedometerRecord pre = date[0];
		pre.walkSteps = 0;
		pre.calories = 0;
		pre.distance = "0";
		pre.exerciseTime = "0";
		pre.examount = 0;
		for(PedometerRecord record:date)
		{
			// Each later slot is the difference from the previous reading, e.g. readings of 100
			// then 250 steps give a slot of 150.
			buffer.append(record.walkSteps - pre.walkSteps);
			buffer2.append(record.calories - pre.calories);
			buffer3.append(Double.valueOf(record.distance) - Double.valueOf(pre.distance));
			buffer4.append(Double.valueOf(record.exerciseTime) - Double.valueOf(pre.exerciseTime));
			buffer5.append(record.examount - pre.examount);

			buffer.append("*");
			buffer2.append("*");
			buffer3.append("*");
			buffer4.append("*");
			buffer5.append("*");
			pre = record;
		}

		buffer.deleteCharAt(buffer.length() - 1);
		buffer2.deleteCharAt(buffer2.length() - 1);
		buffer3.deleteCharAt(buffer3.length() - 1);
		buffer4.deleteCharAt(buffer4.length() - 1);
		buffer5.deleteCharAt(buffer5.length() - 1);

		dbse.stepsStatus = buffer.toString();
		dbse.caloriesStatus = buffer2.toString();
		dbse.distanceStatus = buffer3.toString();
		dbse.exerciseTimeStatus = buffer4.toString();
		dbse.examountStatus = buffer5.toString();

		// Totals are taken from the last reading's values, treated as the day's cumulative
		// figures.
		dbse.allSteps = date[date.length - 1].walkSteps;
		dbse.allCalories = date[date.length - 1].calories;
		dbse.allDistance = Double.valueOf(date[date.length - 1].distance);
		dbse.allExerciseTime = Double.valueOf(date[date.length - 1].exerciseTime);
		dbse.allExamount = date[date.length - 1].examount;

		return dbse;
	}
	/**
	 * 把针对每天采集的计步数据转化为数据库类型的计步信息
	 * 每天采集多个点，以一次点为基础
	 * @param date 需要转化的当天的数据
	 * 
	 * */
	public void paresToDay(PedometerForOneDay date)
	{
		if(date == null)
			return;
		
		category = DBStepInfoDetail.DAY;
		StringBuffer buffer = new StringBuffer();
		StringBuffer buffer2 = new StringBuffer();
		StringBuffer buffer3 = new StringBuffer();
		StringBuffer buffer4 = new StringBuffer();
		StringBuffer buffer5 = new StringBuffer();

		
		marTime = date.marTime;
		memberId = date.memberId;
		id = "C" + category + "T" + marTime;
		
		int tempStep = 0;
		double tempCal = 0,tempDis = 0,tempExT = 0,tempExA = 0;
		
		// The other four arrays must have at least as many entries as steps, and every entry must
		// parse as a number.
		String[] steps = date.steps.split("\\*");
		String[] calories = date.calories.split("\\*");
		String[] distances = date.distance.split("\\*");
		String[] exerciseTime = date.exerciseTime.split("\\*");
		String[] examounts = date.examount.split("\\*");
		for(int i = 0 ; i < steps.length; i++)
		{
			int stepC = Integer.parseInt(steps[i]);
			// Negative samples count as zero for steps, calories, distance and exercise time;
			// examount samples are summed as they are.
			stepC = stepC > 0 ? stepC : 0;
			tempStep += stepC;
			tempCal   += (Double.parseDouble(calories[i]) > 0 ? Double.parseDouble(calories[i]) : 0);
			tempDis   += (Double.parseDouble(distances[i]) > 0 ? Double.parseDouble(distances[i]) : 0);
			tempExT  += (Double.parseDouble(exerciseTime[i]) > 0 ? Double.parseDouble(exerciseTime[i]) : 0);
			tempExA  += Double.parseDouble(examounts[i]);
			
			// Every 12 samples close one slot, e.g. 288 samples give 24 slots. Samples after the
			// last full group are dropped. Fewer than 12 samples leave the buffers empty, so the
			// deleteCharAt calls below throw.
			if(i % 12 == 11)// 每12个采样点汇总一次
			{
				buffer.append(tempStep);
				buffer2.append(tempCal);
				buffer3.append(tempDis);
				buffer4.append(tempExT);
				buffer5.append(tempExA);

				buffer.append("*");
				buffer2.append("*");
				buffer3.append("*");
				buffer4.append("*");
				buffer5.append("*");

				allSteps += tempStep;
				allCalories +=  tempCal;;
				allDistance += tempDis;;
				allExerciseTime +=  tempExT ;
				allExamount += tempExA;
				
				tempStep = 0;
				tempCal = 0;
				tempDis = 0;
				tempExT = 0;
				tempExA = 0;
				
			}
		}
		
		buffer.deleteCharAt(buffer.length() - 1);
		buffer2.deleteCharAt(buffer2.length() - 1);
		buffer3.deleteCharAt(buffer3.length() - 1);
		buffer4.deleteCharAt(buffer4.length() - 1);
		buffer5.deleteCharAt(buffer5.length() - 1);
		
		stepsStatus = buffer.toString();
		caloriesStatus = buffer2.toString();
		distanceStatus = buffer3.toString();
		exerciseTimeStatus = buffer4.toString();
		examountStatus = buffer5.toString();
	}

	/**
	 * 解析月的数据
	 * 
	 * */
	public void paresToMonth(List<DBStepInfoDetail> data) {

		// A null or empty list leaves the object unchanged.
		if (data == null || data.size() <= 0) {
			return;
		}
		category = DBStepInfoDetail.MONTH;
		// The period start, member and id come from the first day entry; buildUp then uses the
		// whole list.
		marTime = DateUtils.getMonthStart(data.get(0).marTime);
		memberId = data.get(0).memberId;
		id = "C" + category + "T" + marTime;

		buildUp(data);

	}

	/**
	 * 解析周
	 * 
	 * */
	public void paresToWeek(List<DBStepInfoDetail> data) {

		if (data == null || data.size() <= 0) {
			return;
		}
		category = DBStepInfoDetail.WEEK;
		marTime = DateUtils.getWeekStart(data.get(0).marTime);
		memberId = data.get(0).memberId;
		id = "C" + category + "T" + marTime;
		buildUp(data);
	}
}
