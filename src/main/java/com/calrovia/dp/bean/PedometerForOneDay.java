/*
 * Folds one member's list of pedometer records into a single day summary whose id joins the member
 * id and the day value from DateUtils. The list constructor takes identity and day from the first
 * record. It then walks the records in list order, turns each cumulative reading into its increase
 * over the previous record, and stores each series as one '*'-joined string. The no-argument
 * constructor leaves every field null or 0.
 */
package com.calrovia.dp.bean;

import com.calrovia.dp.annotation.Column;
import com.calrovia.dp.util.DateUtils;

import java.util.List;

public class PedometerForOneDay {
	@Column
	public String id;
	public String memberId;
	public String accountId;
	public long marTime;
	public PedometerForOneDay() {
		
	}
	/**
	 * A null or empty list returns at once and leaves every field null or 0. Only the first record
	 * sets accountId, memberId and marTime, so later records' values for these are ignored.
	 */
	public PedometerForOneDay(List<PedometerRecord> ls) {
		this();
		if (ls == null || ls.size() <= 0) {
			return;
		}
		PedometerRecord temp = ls.get(0); 
		this.accountId = temp.accountId;
		this.memberId = temp.memberId;
		this.marTime = DateUtils.toDayTime(temp.measurementDate.getTime());
		this.id = "M" + temp.memberId + "T" + marTime;
		// Each value is the difference to the previous record, joined with "*"
		PedometerRecord last = new PedometerRecord();
		last.distance = "0";
		last.exerciseTime = "0";
		StringBuffer steps = new StringBuffer();
		StringBuffer calories = new StringBuffer();
		StringBuffer distance = new StringBuffer();
		StringBuffer exerciseTime = new StringBuffer();
		StringBuffer examount = new StringBuffer();
		StringBuffer sleepStatus = new StringBuffer();
		StringBuffer level = new StringBuffer();
		for (PedometerRecord record : ls) {
			steps.append(record.walkSteps - last.walkSteps);
			calories.append(record.calories - last.calories);
			distance.append(Double.valueOf(record.distance) - Double.valueOf(last.distance));
			exerciseTime.append(Double.valueOf(record.exerciseTime) - Double.valueOf(last.exerciseTime));
			examount.append(record.examount - last.examount);
			// Sleep status and intensity level are appended as they are, not as differences.
			sleepStatus.append(record.sleepStatus);
			level.append(record.intensityLevel);
			
			steps.append("*");
			calories.append("*");
			distance.append("*");
			exerciseTime.append("*");
			examount.append("*");
			sleepStatus.append("*");
			level.append("*");
			last = record;
		}
		// The list is non-empty here, so each buffer ends with exactly one '*', which is dropped.
		steps.deleteCharAt(steps.length() - 1);
		calories.deleteCharAt(calories.length() - 1);
		distance.deleteCharAt(distance.length() - 1);
		exerciseTime.deleteCharAt(exerciseTime.length() - 1);
		examount.deleteCharAt(examount.length() - 1);
		sleepStatus.deleteCharAt(sleepStatus.length() - 1);
		level.deleteCharAt(level.length() - 1);
		this.steps = steps.toString();
		this.calories = calories.toString();
		this.distance = distance.toString();
		this.exerciseTime = exerciseTime.toString();
		this.examount = examount.toString();
		this.sleepStatus = sleepStatus.toString();
		this.intensityLevel = level.toString();
		
	}
	
	public String steps;
	public String calories;
	public String distance;
	public String exerciseTime;
	public String examount;
	public String sleepStatus;
	public String intensityLevel;
	@Override
	public String toString() {
		// Prints each series as its name on one line and its '*'-joined values on the next.
		return new StringBuffer()
		.append("steps\n" + this.steps +"\n")
		.append("calories\n" + this.calories +"\n")
		.append("distance\n" + this.distance +"\n")
		.append("exerciseTime\n" + this.exerciseTime +"\n")
		.append("examount\n" + this.examount +"\n")
		.append("sleepStatus\n" + this.sleepStatus +"\n")
		.append("intensityLevel\n" + this.intensityLevel +"\n")
		.toString();
	}
	
	
	
}
