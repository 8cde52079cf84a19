/*
 * Keeps one member's body-measurement aggregates (average, maximum, minimum and sum of weight,
 * BMI, body fat, body water, muscle and bone, plus a record count) for a day, week or month
 * bucket, keyed by the bucket's start time and category. A stat can be built from a single
 * WeightRecord, from a list of records, from a cursor row via parse, or by aggregating stored
 * WeightRecord rows in statsWeightStat. The two weighting methods then fold a record in or out, or
 * merge another stat, by changing this instance and returning it so calls can be chained. The
 * database is reached through DbManager, using the context held by LocalDataManager, and no method
 * here writes rows back.
 */
package com.calrovia.dp.bean;

import android.database.Cursor;

import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.annotation.Column;
import com.calrovia.dp.annotation.DbManager;
import com.calrovia.dp.util.DataMapper;
import com.calrovia.dp.util.DateUtils;
import com.calrovia.dp.util.DateText;
import com.calrovia.dp.util.UuidGenerator;

import java.util.Date;
import java.util.List;

/**
 * Mutable aggregate with public fields. The sum fields are kept beside the averages so that the
 * weighting methods can recompute an average after a record is added, removed or merged.
 */
public class WeightStat {

	/**
	 * Category codes stored in category. The constructors and statsWeightStat only branch on DAY,
	 * WEEK and MONTH, so any other value, HOURS included, gives a period start of 0.
	 */
	public static final int HOURS = 0;

	public static final int DAY = 1;

	public static final int WEEK = 2;

	public static final int MONTH = 3;

	/**
	 * A fresh UUID by default. Both record-based constructors replace it with a key built from
	 * category, period start and member.
	 */
	@Column
	public String id = UuidGenerator.generate();
	/**
	 * Start of the bucket as returned by DateUtils for the category, taken from Date.getTime()
	 * milliseconds; 0 when the category is not DAY, WEEK or MONTH.
	 */
	public long marTime;
	public String memberId;

	public double avgWeight;
	public double avgBmi;
	public double avgPbf;
	public double avgBodyWater;
	public double avgMuscle;
	public double avgBone;

	public double maxWeight;
	public double maxBmi;
	public double maxPbf;
	public double maxBodyWater;
	public double maxMuscle;
	public double maxBone;

	/**
	 * Minima start at Double.MAX_VALUE and maxima at 0, so the first value compared by the list
	 * constructor or by weighting replaces each of them.
	 */
	public double minWeight = Double.MAX_VALUE;
	public double minBmi = Double.MAX_VALUE;
	public double minPbf = Double.MAX_VALUE;
	public double minBodyWater = Double.MAX_VALUE;
	public double minMuscle = Double.MAX_VALUE;
	public double minBone = Double.MAX_VALUE;

	public double sumWeight;
	public double sumBmi;
	public double sumPbf;
	public double sumBodyWater;
	public double sumMuscle;
	public double sumBone;

	/**
	 * Number of records folded in; it is the divisor for the averages in both weighting methods.
	 */
	public int statCount;
	public int pbfCount;
	public int category;

	/**
	 * Used by parse and statsWeightStat, which fill in every aggregate themselves.
	 */
	public WeightStat() {
	}

	/**
	 * Seeds a stat from one record: each average, maximum, minimum and sum equals that record's
	 * reading and statCount is 1. This makes it a ready starting point for weighting(record, 0) or
	 * weighting(stat).
	 */
	public WeightStat(WeightRecord record, int category) {
		long time = record.measurementDate.getTime();
		// The record's measurement time is snapped to the start of its day, week or month. The
		// record's measurementDate must be non-null here, unlike in the list constructor.
		this.marTime = category == WeightStat.DAY ? DateUtils.getDayStart(time)
				: (category == WeightStat.WEEK ? DateUtils.getWeekStart(time)
						: (category == WeightStat.MONTH ? DateUtils.getMonthStart(time) : 0));
		this.memberId = record.memberId;
		this.avgWeight = record.weight;
		this.avgBmi = record.bmi;
		this.avgPbf = record.pbf;
		this.avgBodyWater = record.bodyWater;
		this.avgMuscle = record.muscle;
		this.avgBone = record.bone;
		this.maxWeight = record.weight;
		this.maxBmi = record.bmi;
		this.maxPbf = record.pbf;
		this.maxBodyWater = record.bodyWater;
		this.maxMuscle = record.muscle;
		this.maxBone = record.bone;
		this.minWeight = record.weight;
		this.minBmi = record.bmi;
		this.minPbf = record.pbf;
		this.minBodyWater = record.bodyWater;
		this.minMuscle = record.muscle;
		this.minBone = record.bone;
		this.sumWeight = record.weight;
		this.sumBmi = record.bmi;
		this.sumPbf = record.pbf;
		this.sumBodyWater = record.bodyWater;
		this.sumMuscle = record.muscle;
		this.sumBone = record.bone;
		this.statCount = 1;
		this.category = category;
		// Gives a deterministic key; for example, category 1, marTime 1700000000000 and member
		// "m7" give "C1T1700000000000Mm7", so the same member, category and bucket always produce
		// the same id.
		this.id = "C" + category + "T" + this.marTime + "M" + record.memberId;
	}

	/**
	 * The list must hold at least one record, because the first element decides the bucket and the
	 * member part of the id. A null measurementDate on that first record gives marTime 0. The
	 * memberId argument is stored in the field, while the id uses the first record's memberId.
	 */
	public WeightStat(String memberId, List<WeightRecord> records, int category) {
		long date = records.get(0).measurementDate == null ? 0
				: (category == WeightStat.DAY ? DateUtils.getDayStart(records.get(0).measurementDate.getTime())
						: (category == WeightStat.WEEK ? DateUtils.getWeekStart(records.get(0).measurementDate.getTime())
								: (category == WeightStat.MONTH
										? DateUtils.getMonthStart(records.get(0).measurementDate.getTime())
										: 0)));
		this.marTime = date;
		this.memberId = memberId;
		this.statCount = records.size();
		this.category = category;
		this.minWeight = Double.MAX_VALUE;
		this.minBmi = Double.MAX_VALUE;
		this.minPbf = Double.MAX_VALUE;
		this.minBodyWater = Double.MAX_VALUE;
		this.minMuscle = Double.MAX_VALUE;
		this.minBone = Double.MAX_VALUE;
		// Counts of non-zero readings per metric, used as averaging divisors. Weight has no such
		// count and is divided by every record.
		int bmiCount = 0, pbfCount = 0, waterCount = 0, muscleCount = 0, boneCount = 0;
		for (WeightRecord r : records) {
			if (r.bmi != 0) {
				bmiCount++;
			}
			if (r.pbf != 0) {
				pbfCount++;
			}
			if (r.bodyWater != 0) {
				waterCount++;
			}
			if (r.muscle != 0) {
				muscleCount++;
			}
			if (r.bone != 0) {
				boneCount++;
			}

			// Zero readings still go into the sums but add nothing. Dividing by the non-zero count
			// therefore averages only real readings: BMI values 20, 0 and 22 give a sum of 42 and
			// a bmiCount of 2, so the average is 21.
			sumWeight += r.weight;
			sumBmi += r.bmi;
			sumPbf += r.pbf;
			sumBodyWater += r.bodyWater;
			sumMuscle += r.muscle;
			sumBone += r.bone;

			maxWeight = r.weight > maxWeight ? r.weight : maxWeight;
			minWeight = r.weight < minWeight ? r.weight : minWeight;

			// Minima and maxima compare every record, zeros included, so a single 0 BMI reading
			// makes minBmi 0.
			maxBmi = r.bmi > maxBmi ? r.bmi : maxBmi;
			minBmi = r.bmi < minBmi ? r.bmi : minBmi;

			maxPbf = r.pbf > maxPbf ? r.pbf : maxPbf;
			minPbf = r.pbf < minPbf ? r.pbf : minPbf;

			maxBodyWater = r.bodyWater > maxBodyWater ? r.bodyWater : maxBodyWater;
			minBodyWater = r.bodyWater < minBodyWater ? r.bodyWater : minBodyWater;

			maxMuscle = r.muscle > maxMuscle ? r.muscle : maxMuscle;
			minMuscle = r.muscle < minMuscle ? r.muscle : minMuscle;

			maxBone = r.bone > maxBone ? r.bone : maxBone;
			minBone = r.bone < minBone ? r.bone : minBone;

		}
		// statCount equals records.size(), which is non-zero for the required non-empty list. The
		// other metrics fall back to 0 when they have no non-zero reading, instead of the NaN that
		// 0.0 / 0 would give.
		avgWeight = DataMapper.roundToTwoDecimals(sumWeight / statCount);
		avgBmi = bmiCount == 0 ? 0 : DataMapper.roundToTwoDecimals(sumBmi / bmiCount);
		avgPbf = pbfCount == 0 ? 0 : DataMapper.roundToTwoDecimals(sumPbf / pbfCount);
		avgBodyWater = waterCount == 0 ? 0 : DataMapper.roundToTwoDecimals(sumBodyWater / waterCount);
		avgMuscle = muscleCount == 0 ? 0 : DataMapper.roundToTwoDecimals(sumMuscle / muscleCount);
		avgBone = boneCount == 0 ? 0 : DataMapper.roundToTwoDecimals(sumBone / boneCount);
		this.id = "C" + category + "T" + this.marTime + "M" + records.get(0).memberId;

	}

	/**
	 * Reads the cursor's current row by column name. The caller must position the cursor first and
	 * still owns it, including closing it.
	 */
	public static WeightStat parse(Cursor c) {
		WeightStat record = new WeightStat();
		record.id = c.getString(c.getColumnIndex("id"));
		record.marTime = c.getLong(c.getColumnIndex("marTime"));
		record.memberId = c.getString(c.getColumnIndex("memberId"));
		record.avgWeight = c.getDouble(c.getColumnIndex("avgWeight"));
		record.avgBmi = c.getDouble(c.getColumnIndex("avgBmi"));
		record.avgPbf = c.getDouble(c.getColumnIndex("avgPbf"));
		record.avgBodyWater = c.getDouble(c.getColumnIndex("avgBodyWater"));
		record.avgMuscle = c.getDouble(c.getColumnIndex("avgMuscle"));
		record.avgBone = c.getDouble(c.getColumnIndex("avgBone"));
		record.maxWeight = c.getDouble(c.getColumnIndex("maxWeight"));
		record.maxBmi = c.getDouble(c.getColumnIndex("maxBmi"));
		record.maxPbf = c.getDouble(c.getColumnIndex("maxPbf"));
		record.maxBodyWater = c.getDouble(c.getColumnIndex("maxBodyWater"));
		record.maxMuscle = c.getDouble(c.getColumnIndex("maxMuscle"));
		record.maxBone = c.getDouble(c.getColumnIndex("maxBone"));
		record.minWeight = c.getDouble(c.getColumnIndex("minWeight"));
		record.minBmi = c.getDouble(c.getColumnIndex("minBmi"));
		record.minPbf = c.getDouble(c.getColumnIndex("minPbf"));
		record.minBodyWater = c.getDouble(c.getColumnIndex("minBodyWater"));
		record.minMuscle = c.getDouble(c.getColumnIndex("minMuscle"));
		record.minBone = c.getDouble(c.getColumnIndex("minBone"));
		record.sumWeight = c.getDouble(c.getColumnIndex("sumWeight"));
		record.sumBmi = c.getDouble(c.getColumnIndex("sumBmi"));
		record.sumPbf = c.getDouble(c.getColumnIndex("sumPbf"));
		record.sumBodyWater = c.getDouble(c.getColumnIndex("sumBodyWater"));
		record.sumMuscle = c.getDouble(c.getColumnIndex("sumMuscle"));
		record.sumBone = c.getDouble(c.getColumnIndex("sumBone"));
		record.statCount = c.getInt(c.getColumnIndex("statCount"));
		record.category = c.getInt(c.getColumnIndex("category"));
		return record;
	}

	/**
	 * Recomputes the stat for the period that contains date from the stored WeightRecord rows. The
	 * result is not saved here. The date bounds are compared as formatted strings; the start is
	 * inclusive and the end exclusive.
	 */
	public static WeightStat statsWeightStat(String memberId, long date, int category) {

		// Column name shared by the range filters of both queries below.
		String measurementDate = "measurementDate";
		long time = 0;
		String startDate = null, endDate = null;
		// For DAY, WEEK and MONTH, the bucket start and end are formatted with DateText format 1.
		// For any other category, time stays 0 and both bounds stay null, and Java string
		// concatenation then writes them into the SQL as the text null.
		if (category == WeightStat.DAY) {
			time = DateUtils.getDayStart(date);
			startDate = DateText.formatDate(new Date(time), 1);
			endDate = DateText.formatDate(new Date(DateUtils.getDayEnd(date)), 1);
		} else if (category == WeightStat.WEEK) {
			time = DateUtils.getWeekStart(date);
			startDate = DateText.formatDate(new Date(time), 1);
			endDate = DateText.formatDate(new Date(DateUtils.getWeekEnd(date)), 1);
		} else if (category == WeightStat.MONTH) {
			time = DateUtils.getMonthStart(date);
			startDate = DateText.formatDate(new Date(time), 1);
			endDate = DateText.formatDate(new Date(DateUtils.getMonthEnd(date)), 1);
		}
		// An aggregate query without GROUP BY returns one row even when no records match, so these
		// 1s remain only when rawQuery2 returns a null cursor.
		double weightMax = 1, pbfMax = 1, pbfMin = 1;
		double bmiMax = 1;
		double waterMax = 1;
		double muscleMax = 1;
		double boneMax = 1;
		double weightAvg = 1;
		double bmiAvg = 1;
		double weightMin = 1;
		double bmiMin = 1;
		double waterMin = 1;
		double muscleMin = 1;
		double boneMin = 1;
		double weightSum = 1;
		double pbfSum = 1;
		double bmiSum = 1;
		double waterSum = 1;
		double muscleSum = 1;
		double boneSum = 1;
		int recordCount = 0;
		// memberId is embedded in the SQL text, so single quotes are doubled
		String safeMemberId = memberId == null ? null : memberId.replace("'", "''");
		// Result columns are grouped as indices 0 to 5 for max, 6 to 11 for avg, 12 to 17 for min,
		// 18 to 23 for sum and 24 for count, each group in the order weight, pbf, bmi, bodyWater,
		// muscle, bone. The reads below depend on that exact order, so changing the select list
		// means changing every index. Only rows with deleted = 0 are counted.
		String sql = "select " + "max(weight),max(pbf),max(bmi),max(bodyWater),max(muscle),max(bone)," + "avg(weight),avg(pbf),avg(bmi),avg(bodyWater),avg(muscle),avg(bone)," + "min(weight),min(pbf),min(bmi),min(bodyWater),min(muscle),min(bone), "
				+ "sum(weight),sum(pbf),sum(bmi),sum(bodyWater),sum(muscle),sum(bone),count(weight) " + "from( select * from " + WeightRecord.class.getSimpleName() + " where memberId = '" + safeMemberId + "' and deleted = 0" + " and  ("
				+ measurementDate + " >= '" + startDate + "' and " + " " + measurementDate + " <'" + endDate + "' ));";
		Cursor c = DbManager.getInstance(LocalDataManager.getInstance().context).rawQuery2(sql);
		if (c != null) {
			// The aggregate yields a single row, so moveToLast simply positions on it.
			if (c.moveToLast()) {

				weightMax = c.getDouble(0);
				pbfMax = c.getDouble(1);
				bmiMax = c.getDouble(2);
				waterMax = c.getDouble(3);
				muscleMax = c.getDouble(4);
				boneMax = c.getDouble(5);

				weightAvg = c.getDouble(6);
				c.getDouble(7);
				bmiAvg = c.getDouble(8);
				c.getDouble(9);
				c.getDouble(10);
				c.getDouble(11);

				weightMin = c.getDouble(12);
				pbfMin = c.getDouble(13);
				bmiMin = c.getDouble(14);
				waterMin = c.getDouble(15);
				muscleMin = c.getDouble(16);
				boneMin = c.getDouble(17);

				weightSum = c.getDouble(18);
				pbfSum = c.getDouble(19);
				bmiSum = c.getDouble(20);
				waterSum = c.getDouble(21);
				muscleSum = c.getDouble(22);
				boneSum = c.getDouble(23);

				recordCount = c.getInt(24);

			}
			c.close();
		}
		// The averages for pbf, bodyWater, muscle and bone come from this second query, which
		// keeps only rows where pbf != 0. For example, pbf readings of 20, 0 and 22 average to 21
		// rather than 14.
		double pbfAvg = 0, waterAvg = 0, muscleAvg = 0, boneAvg = 0;
		String sql_temp = "select avg(pbf),avg(bodyWater),avg(muscle),avg(bone) from " + WeightRecord.class.getSimpleName() + " where memberId = '" + safeMemberId + "' and deleted = 0 and pbf != 0" + " and ("
				+ measurementDate + " >= '" + startDate + "' and " + " " + measurementDate + " <'" + endDate + "' );";
		Cursor c_temp = DbManager.getInstance(LocalDataManager.getInstance().context).rawQuery2(sql_temp);
		if (c_temp != null) {
			if (c_temp.moveToLast()) {
				pbfAvg = c_temp.getDouble(0);
				waterAvg = c_temp.getDouble(1);
				muscleAvg = c_temp.getDouble(2);
				boneAvg = c_temp.getDouble(3);
			}
			c_temp.close();
		}

		// Looks for an existing stat row with the same member, bucket start and category so that
		// its id is kept. If several rows match, the last one the cursor returns wins.
		WeightStat W = null;
		sql = "select * from " + WeightStat.class.getSimpleName() + " where memberId = '" + safeMemberId + "' and  marTime = " + time + " and category = " + category;
		c = DbManager.getInstance(LocalDataManager.getInstance().context).rawQuery2(sql);
		if (c != null) {
			while (c.moveToNext()) {
				W = parse(c);
			}
			c.close();
		}
		// With no stored row, the stat gets a random UUID, not the C/T/M key the constructors
		// build.
		if (W == null) {
			W = new WeightStat();
			W.id = UuidGenerator.generate();
		}

		// Every aggregate field is overwritten, so nothing parsed from an existing row survives
		// except its id. Each value, the sums included, is passed through
		// DataMapper.roundToTwoDecimals.
		W.marTime = time;
		W.memberId = memberId;
		W.avgWeight = DataMapper.roundToTwoDecimals(weightAvg);
		W.avgBmi = DataMapper.roundToTwoDecimals(bmiAvg);
		W.avgPbf = DataMapper.roundToTwoDecimals(pbfAvg);
		W.avgBodyWater = DataMapper.roundToTwoDecimals(waterAvg);
		W.avgMuscle = DataMapper.roundToTwoDecimals(muscleAvg);
		W.avgBone = DataMapper.roundToTwoDecimals(boneAvg);

		W.maxWeight = DataMapper.roundToTwoDecimals(weightMax);
		W.maxBmi = DataMapper.roundToTwoDecimals(bmiMax);
		W.maxPbf = DataMapper.roundToTwoDecimals(pbfMax);
		W.maxBodyWater = DataMapper.roundToTwoDecimals(waterMax);
		W.maxMuscle = DataMapper.roundToTwoDecimals(muscleMax);
		W.maxBone = DataMapper.roundToTwoDecimals(boneMax);

		W.minWeight = DataMapper.roundToTwoDecimals(weightMin);
		W.minBmi = DataMapper.roundToTwoDecimals(bmiMin);
		W.minPbf = DataMapper.roundToTwoDecimals(pbfMin);
		W.minBodyWater = DataMapper.roundToTwoDecimals(waterMin);
		W.minMuscle = DataMapper.roundToTwoDecimals(muscleMin);
		W.minBone = DataMapper.roundToTwoDecimals(boneMin);

		W.sumWeight = DataMapper.roundToTwoDecimals(weightSum);
		W.sumBmi = DataMapper.roundToTwoDecimals(bmiSum);
		W.sumPbf = DataMapper.roundToTwoDecimals(pbfSum);
		W.sumBodyWater = DataMapper.roundToTwoDecimals(waterSum);
		W.sumMuscle = DataMapper.roundToTwoDecimals(muscleSum);
		W.sumBone = DataMapper.roundToTwoDecimals(boneSum);

		W.statCount = recordCount;
		W.category = category;

		return W;
	}

	@Override
	public String toString() {
		return "WeightStat [id=" + id + ", marTime=" + marTime + ", memberId=" + memberId + ", avgWeight=" + avgWeight + ", avgBmi=" + avgBmi + ", avgPbf=" + avgPbf + ", avgBodyWater=" + avgBodyWater + ", avgMuscle=" + avgMuscle
				+ ", avgBone=" + avgBone + ", maxWeight=" + maxWeight + ", maxBmi=" + maxBmi + ", maxPbf=" + maxPbf + ", maxBodyWater=" + maxBodyWater + ", maxMuscle=" + maxMuscle + ", maxBone=" + maxBone + ", minWeight=" + minWeight
				+ ", minBmi=" + minBmi + ", minPbf=" + minPbf + ", minBodyWater=" + minBodyWater + ", minMuscle=" + minMuscle + ", minBone=" + minBone + ", sumWeight=" + sumWeight + ", sumBmi=" + sumBmi + ", sumPbf=" + sumPbf
				+ ", sumBodyWater=" + sumBodyWater + ", sumMuscle=" + sumMuscle + ", sumBone=" + sumBone + ", statCount=" + statCount + ", category=" + category + "]";
	}

	/**
	 * Operation 0 adds the record and operation 1 removes it; any other value leaves the stat
	 * unchanged. Either way the same instance is returned. In the add path, each average is its
	 * sum divided by statCount, with zero readings counted. For example, a statCount of 2 and a
	 * sumWeight of 140 plus a 72 reading give 3 and 212, so avgWeight is 70.666..., not rounded
	 * here.
	 */
	public WeightStat weighting(WeightRecord stat, int operation) {
		if (operation == 0) {
			statCount++;
			sumWeight += stat.weight;
			sumBmi += stat.bmi;
			sumPbf += stat.pbf;
			sumBodyWater += stat.bodyWater;
			sumMuscle += stat.muscle;
			sumBone += stat.bone;

			avgWeight = sumWeight / statCount;
			avgBmi = sumBmi / statCount;
			avgPbf = sumPbf / statCount;
			avgBodyWater = sumBodyWater / statCount;
			avgMuscle = sumMuscle / statCount;
			avgBone = sumBone / statCount;

			maxWeight = stat.weight > maxWeight ? stat.weight : maxWeight;
			// For every metric except weight, a zero reading never becomes the new maximum. The
			// minima below have no such check, so a zero reading sets the minimum to 0.
			maxBmi = stat.bmi > maxBmi ? (stat.bmi == 0 ? maxBmi : stat.bmi) : maxBmi;
			maxPbf = stat.pbf > maxPbf ? (stat.pbf == 0 ? maxPbf : stat.pbf) : maxPbf;
			maxBodyWater = stat.bodyWater > maxBodyWater ? (stat.bodyWater == 0 ? maxBodyWater : stat.bodyWater) : maxBodyWater;
			maxMuscle = stat.muscle > maxMuscle ? (stat.muscle == 0 ? maxMuscle : stat.muscle) : maxMuscle;
			maxBone = stat.bone > maxBone ? (stat.bone == 0 ? maxBone : stat.bone) : maxBone;

			minWeight = stat.weight < minWeight ? stat.weight : minWeight;
			minBmi = stat.bmi < minBmi ? stat.bmi : minBmi;
			minPbf = stat.pbf < minPbf ? stat.pbf : minPbf;
			minBodyWater = stat.bodyWater < minBodyWater ? stat.bodyWater : minBodyWater;
			minMuscle = stat.muscle < minMuscle ? stat.muscle : minMuscle;
			minBone = stat.bone < minBone ? stat.bone : minBone;

		} else if (operation == 1) {

			// Removing the record that brings statCount to 0 divides by zero: a sum of exactly 0.0
			// gives NaN and any other sum gives an infinity.
			statCount--;
			sumWeight -= stat.weight;
			sumBmi -= stat.bmi;
			sumPbf -= stat.pbf;
			sumBodyWater -= stat.bodyWater;
			sumMuscle -= stat.muscle;
			sumBone -= stat.bone;

			avgWeight = sumWeight / statCount;
			// When the removed record's reading for a metric was 0, that metric's average is left
			// as it was.
			avgBmi = stat.bmi == 0 ? avgBmi : (sumBmi / statCount);
			avgPbf = stat.pbf == 0 ? avgPbf : (sumPbf / statCount);
			avgBodyWater = stat.bodyWater == 0 ? avgBodyWater : (sumBodyWater / statCount);
			avgMuscle = stat.muscle == 0 ? avgMuscle : (sumMuscle / statCount);
			avgBone = stat.bone == 0 ? avgBone : (sumBone / statCount);

			// After a removal, the maxima and minima cannot be rolled back from the sums, so they
			// are re-read through queryMax and queryMin from this member's stored rows in this
			// stat's period. A null result is stored as 0.
			long end = category == DAY ? DateUtils.getDayEnd(marTime)
					: (category == WEEK ? DateUtils.getWeekEnd(marTime) : DateUtils.getMonthEnd(marTime));
			// The bucket end is the day end for DAY, the week end for WEEK and the month end for
			// every other category. The values go in as bind arguments, not SQL text. SQL BETWEEN
			// includes both bounds, whereas statsWeightStat excludes the end.
			String where = " and memberId = ? and measurementDate between ? and ?";
			String[] period = { memberId, DateText.formatDate(new Date(marTime), 1), DateText.formatDate(new Date(end), 1) };
			// Double.parseDouble throws NumberFormatException if queryMax or queryMin returns a
			// non-numeric string.
			String strMax = DbManager.getInstance(LocalDataManager.getInstance().context).queryMax(WeightRecord.class, "muscle", where, period);
			maxMuscle = Double.parseDouble(strMax == null ? "0" : strMax);

			strMax = DbManager.getInstance(LocalDataManager.getInstance().context).queryMax(WeightRecord.class, "pbf", where, period);
			maxPbf = Double.parseDouble(strMax == null ? "0" : strMax);

			strMax = DbManager.getInstance(LocalDataManager.getInstance().context).queryMax(WeightRecord.class, "weight", where, period);
			maxWeight = Double.parseDouble(strMax == null ? "0" : strMax);

			String strMin = DbManager.getInstance(LocalDataManager.getInstance().context).queryMin(WeightRecord.class, "bmi", where, period);
			minBmi = Double.parseDouble(strMin == null ? "0" : strMin);

			strMax = DbManager.getInstance(LocalDataManager.getInstance().context).queryMax(WeightRecord.class, "bmi", where, period);
			maxBmi = Double.parseDouble(strMax == null ? "0" : strMax);

			strMin = DbManager.getInstance(LocalDataManager.getInstance().context).queryMin(WeightRecord.class, "bodyWater", where, period);
			minBodyWater = Double.parseDouble(strMin == null ? "0" : strMin);

			strMax = DbManager.getInstance(LocalDataManager.getInstance().context).queryMax(WeightRecord.class, "bodyWater", where, period);
			maxBodyWater = Double.parseDouble(strMax == null ? "0" : strMax);

			strMin = DbManager.getInstance(LocalDataManager.getInstance().context).queryMin(WeightRecord.class, "bone", where, period);
			minBone = Double.parseDouble(strMin == null ? "0" : strMin);

			strMax = DbManager.getInstance(LocalDataManager.getInstance().context).queryMax(WeightRecord.class, "bone", where, period);
			maxBone = Double.parseDouble(strMax == null ? "0" : strMax);

			strMin = DbManager.getInstance(LocalDataManager.getInstance().context).queryMin(WeightRecord.class, "muscle", where, period);
			minMuscle = Double.parseDouble(strMin == null ? "0" : strMin);

			strMax = DbManager.getInstance(LocalDataManager.getInstance().context).queryMax(WeightRecord.class, "muscle", where, period);
			maxMuscle = Double.parseDouble(strMax == null ? "0" : strMax);

			strMin = DbManager.getInstance(LocalDataManager.getInstance().context).queryMin(WeightRecord.class, "pbf", where, period);
			minPbf = Double.parseDouble(strMin == null ? "0" : strMin);

			strMax = DbManager.getInstance(LocalDataManager.getInstance().context).queryMax(WeightRecord.class, "pbf", where, period);
			maxPbf = Double.parseDouble(strMax == null ? "0" : strMax);

			strMin = DbManager.getInstance(LocalDataManager.getInstance().context).queryMin(WeightRecord.class, "weight", where, period);
			minWeight = Double.parseDouble(strMin == null ? "0" : strMin);

			strMax = DbManager.getInstance(LocalDataManager.getInstance().context).queryMax(WeightRecord.class, "weight", where, period);
			maxWeight = Double.parseDouble(strMax == null ? "0" : strMax);
		}
		return this;
	}

	/**
	 * Merges another stat into this one: counts and sums are added, the averages are recomputed
	 * over the combined count, and each maximum or minimum takes the larger or smaller of the two.
	 * For example, counts 2 and 3 with sumWeight 140 and 216 give 5 and 356, so avgWeight is 71.2.
	 * Every average divides by the full count, zero readings included, and two stats that both
	 * have statCount 0 produce NaN averages.
	 */
	public WeightStat weighting(WeightStat stat) {
		statCount += stat.statCount;
		sumWeight += stat.sumWeight;
		sumBmi += stat.sumBmi;
		sumPbf += stat.sumPbf;
		sumBodyWater += stat.sumBodyWater;
		sumMuscle += stat.sumMuscle;
		sumBone += stat.sumBone;

		avgWeight = sumWeight / statCount;
		avgBmi = sumBmi / statCount;
		avgPbf = sumPbf / statCount;
		avgBodyWater = sumBodyWater / statCount;
		avgMuscle = sumMuscle / statCount;
		avgBone = sumBone / statCount;

		maxWeight = stat.maxWeight > maxWeight ? stat.maxWeight : maxWeight;
		maxBmi = stat.maxBmi > maxBmi ? stat.maxBmi : maxBmi;
		maxPbf = stat.maxPbf > maxPbf ? stat.maxPbf : maxPbf;
		maxBodyWater = stat.maxBodyWater > maxBodyWater ? stat.maxBodyWater : maxBodyWater;
		maxMuscle = stat.maxMuscle > maxMuscle ? stat.maxMuscle : maxMuscle;
		maxBone = stat.maxBone > maxBone ? stat.maxBone : maxBone;

		// Merging into a no-argument instance, whose minima are still Double.MAX_VALUE, takes the
		// other stat's minima as they are.
		minWeight = stat.minWeight < minWeight ? stat.minWeight : minWeight;
		minBmi = stat.minBmi < minBmi ? stat.minBmi : minBmi;
		minPbf = stat.minPbf < minPbf ? stat.minPbf : minPbf;
		minBodyWater = stat.minBodyWater < minBodyWater ? stat.minBodyWater : minBodyWater;
		minMuscle = stat.minMuscle < minMuscle ? stat.minMuscle : minMuscle;
		minBone = stat.minBone < minBone ? stat.minBone : minBone;

		return this;
	}

}
