/*
 * Aggregates height records per member over a day, week or month bucket: record count, sum,
 * maximum, minimum, growth (max minus min) and growthRete (growth divided by count). A stat can be
 * seeded from one record, built from a list, read from a cursor, or recomputed from the height
 * record table by statsHeightStat, which reuses the id of any stored row for the same member,
 * bucket start and category. The two weighting methods then adjust a stat in place as records are
 * added, removed or merged.
 */
package com.calrovia.dp.bean;

import android.database.Cursor;

import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.util.DataMapper;
import com.calrovia.dp.util.DateUtils;
import com.calrovia.dp.util.DateText;
import com.calrovia.dp.util.UuidGenerator;
import com.calrovia.dp.annotation.Column;
import com.calrovia.dp.annotation.DbManager;

import java.util.Date;
import java.util.List;

public class HeightStat {
	/**
	 * Only DAY, WEEK and MONTH select a bucket start in the methods below; any other category,
	 * HOURS included, leaves marTime at 0.
	 */
	public static final int HOURS = 0;
	public static final int DAY = 1;
	public static final int WEEK = 2;
	public static final int MONTH = 3;

	/**
	 * Apart from that form, the id is a random one from UuidGenerator, and statsHeightStat also
	 * assigns a random one when no stored row matches.
	 */
	@Column
	/* 由记录生成时为 "C"+category+"T"+marTime+"M"+memberId */
	public String id = UuidGenerator.generate();
	/*
	 * 按天、按周、按月的 marTime
	 * 
	 * @see {@link DateUtils}
	 */
	public long marTime;
	public String memberId;
	public double growthRete;
	public double growth;
	public double maxHeight;

	/**
	 * Starts at Double.MAX_VALUE so the first height compared in the list constructor always
	 * replaces it, while maxHeight starts at 0.
	 */
	public double minHeight = Double.MAX_VALUE;
	public int statCount;
	public double sunHeight;
	public int category;

	/**
	 * Seeds a stat from a single record: count 1, max, min and sum all equal to its height, and
	 * zero growth; record.measurementDate must not be null. Example: category DAY, bucket start
	 * 1000 and member m1 give id C1T1000Mm1.
	 */
	public HeightStat(HeightRecord record, int category) {

		long marTime = 0;

		long time = record.measurementDate.getTime();
		if (category == DAY) {
			marTime = DateUtils.startOfDay(time);
		} else if (category == WEEK) {
			marTime = DateUtils.startOfWeek(time);
		} else if (category == MONTH) {
			marTime = DateUtils.startOfMonth(time);

		}
		this.marTime = marTime;

		this.id = "C" + category + "T" + marTime + "M" + record.memberId;
		this.memberId = record.memberId;
		this.growthRete = 0.0;
		this.growth = 0.0;
		this.maxHeight = record.height;
		this.minHeight = record.height;
		this.statCount = 1;
		this.sunHeight = record.height;
		this.category = category;
	}

	public HeightStat() {
	}

	/**
	 * A null or empty list returns at once, leaving the field defaults (random id, count 0,
	 * minHeight at Double.MAX_VALUE); the bucket comes from the first record's date, and the id
	 * uses that record's memberId, not the parameter.
	 */
	public HeightStat(String memberId, List<HeightRecord> records, int category) {

		if (records == null || records.size() == 0) {
			return;
		}

		this.statCount = records.size();
		this.memberId = memberId;

		long marTime = 0;
		Date date = records.get(0).measurementDate;
		if (date != null) {
			if (category == DAY) {
				marTime = DateUtils.startOfDay(date.getTime());
			} else if (category == WEEK) {
				marTime = DateUtils.startOfWeek(date.getTime());
			} else if (category == MONTH) {
				marTime = DateUtils.startOfMonth(date.getTime());
			}
		}

		this.marTime = marTime;

		for (int i = 0; i < records.size(); i++) {
			double height = records.get(i).height;
			this.sunHeight += height;
			if (height > this.maxHeight) {
				this.maxHeight = height;
			}
			if (height < this.minHeight) {
				this.minHeight = height;
			}
		}

		// Example: heights 100, 102 and 103 give sum 305, max 103, min 100, growth 3 and
		// growthRete 3 / 3 = 1.
		this.growth = this.maxHeight - this.minHeight;
		this.growthRete = DataMapper.roundToTwoDecimals(this.growth
				/ records.size());

		this.category = category;

		this.id = "C" + category + "T" + marTime + "M"
				+ records.get(0).memberId;
	}

	/**
	 * Reads one row of a HeightStat table query; the cursor must already be positioned on that
	 * row.
	 */
	public static HeightStat parse(Cursor cursor) {
		HeightStat stat = new HeightStat();

		stat.id = cursor.getString(cursor.getColumnIndex("id"));
		stat.marTime = cursor.getLong(cursor.getColumnIndex("marTime"));
		stat.memberId = cursor.getString(cursor.getColumnIndex("memberId"));
		stat.growthRete = cursor.getDouble(cursor.getColumnIndex("growthRete"));
		stat.growth = cursor.getDouble(cursor.getColumnIndex("growth"));
		stat.maxHeight = cursor.getDouble(cursor.getColumnIndex("maxHeight"));
		stat.minHeight = cursor.getDouble(cursor.getColumnIndex("minHeight"));
		stat.statCount = cursor.getInt(cursor.getColumnIndex("statCount"));
		stat.sunHeight = cursor.getDouble(cursor.getColumnIndex("sunHeight"));
		stat.category = cursor.getInt(cursor.getColumnIndex("category"));
		return stat;
	}

	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubling each single quote keeps a value such as a'b inside a quoted SQL literal as
		// a''b; null passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 统计出一个时间段的身高数据
	 * 
	 * @param memberId
	 *            用户id
	 * @param time
	 *            统计date参数
	 * @param category
	 *            统计类型 </br>
	 *            {@link HeightStat#DAY}</br> {@link HeightStat#WEEK}</br>
	 *            {@link HeightStat#MONTH}</br>
	 * @return HeightStat
	 * 
	 */
	public static HeightStat statsHeightStat(String memberId, long time,
			int category) {
		// Bucket bounds are formatted with DateText style 1 so they can be compared with the
		// stored measurementDate text.
		String shareDay = null;
		String endDay = null;

		long marTime = 0;
		if (category == DAY) {

			marTime = DateUtils.startOfDay(time);
			shareDay = DateText.formatDate(new Date(marTime), 1);
			endDay = DateText.formatDate(new Date(DateUtils.endOfDay(time)),
					1);

		} else if (category == WEEK) {
			marTime = DateUtils.startOfWeek(time);
			shareDay = DateText.formatDate(new Date(marTime), 1);
			endDay = DateText.formatDate(new Date(DateUtils.endOfWeek(time)),
					1);
		} else if (category == MONTH) {
			marTime = DateUtils.startOfMonth(time);
			shareDay = DateText.formatDate(new Date(marTime), 1);
			endDay = DateText.formatDate(new Date(DateUtils.endOfMonth(time)),
					1);

		}

		// These 1 values survive only if the query returns no cursor or no row; an aggregate
		// select over no matching records still yields one row, with a count of 0.
		double max = 1;
		double min = 1;
		double sum = 1;
		int count = 1;

		// The bounds are compared as formatted strings, which relies on DateText style 1 sorting
		// by time. The lower bound is inclusive and the upper one strict, so a record exactly at
		// the end is excluded.
		String sql = "select " + "max(height)," + "min(height)," + "sum(height),"
				+ "count(height)" + "  " + "from( " + "select " + "*"
				+ "from " + "heightRecord" + " where "
				+ "memberId = " + "'" + escapeSql(memberId) + "' " + "and "
				+ "deleted" + " = 0 " + "and " + " ("
				+ "measurementDate" + " >= '" + shareDay + "'" + " and "
				+ " " + "measurementDate" + " " + "<" + "'" + endDay
				+ "'" + " " + ")" + ")" + ";";
		Cursor cursorResult = DbManager.getInstance(
				LocalDataManager.getInstance().context).rawQuery2(sql);
		if (cursorResult != null) {
			// The aggregate query produces a single row, so moveToLast lands on it.
			if (cursorResult.moveToLast()) {
				max = cursorResult.getDouble(0);
				min = cursorResult.getDouble(1);
				sum = cursorResult.getDouble(2);
				count = cursorResult.getInt(3);
			}
			cursorResult.close();
		}

		// Looks up the stored stat for the same member, bucket start and category so that its id
		// is reused; if several rows match, the last one read wins.
		sql = "select " + "* " + "from " + "HeightStat"
				+ " " + "where " + "memberId = " + "'" + escapeSql(memberId) + "'" + " "
				+ "and " + " " + "marTime" + " = " + marTime
				+ " " + "and " + "category" + " = " + category;

		cursorResult = DbManager.getInstance(LocalDataManager.getInstance().context)
				.rawQuery2(sql);
		HeightStat stat = null;
		if (cursorResult != null) {
			while (cursorResult.moveToNext()) {
				stat = HeightStat.parse(cursorResult);
			}
			cursorResult.close();
		}

		// With no stored stat, the id is a fresh random one, not the C, T, M form that the
		// constructors build.
		if (stat == null) {
			stat = new HeightStat();
			stat.id = UuidGenerator.generate();
		}

		stat.marTime = marTime;
		stat.memberId = memberId;
		stat.maxHeight = DataMapper.roundToTwoDecimals(max);
		stat.minHeight = DataMapper.roundToTwoDecimals(min);
		stat.sunHeight = DataMapper.roundToTwoDecimals(sum);
		stat.statCount = count;
		stat.category = category;
		// growth uses the max and min before rounding, while the stored max, min and sum pass
		// through DataMapper.roundToTwoDecimals.
		stat.growth = max - min;

		// With no matching records statCount is 0, and growthRete keeps the value it had, which is
		// 0 for a new stat.
		if (stat.statCount != 0) {
			stat.growthRete = DataMapper.roundToTwoDecimals(stat.growth
					/ stat.statCount);
		}

		return stat;
	}

	/**
	 * <p>
	 * 根据一条身高数据更新统计数据
	 * 
	 * @param record
	 *            身高数据对象
	 * @param op
	 *            操作类型 <br/>
	 *            - 0 添加一条 <br/>
	 *            - 1 删除一条 <br/>
	 * <p>
	 * @param category
	 *            统计类型 </br>
	 *            {@link HeightStat#DAY}</br> {@link HeightStat#WEEK}</br>
	 *            {@link HeightStat#MONTH}</br>
	 * 
	 * @return 统计信息
	 */
	public HeightStat weighting(HeightRecord record, int op, int category) {
		// Adding updates the counters from the record alone, with no query. Example: count 2, max
		// 102, min 100 and sum 202 plus a height of 105 give count 3, max 105, growth 5,
		// growthRete about 1.67 (not rounded) and sum 307.
		if (op == 0) {
			this.statCount += 1;
			this.maxHeight = record.height > this.maxHeight ? record.height
					: this.maxHeight;
			this.minHeight = record.height < this.minHeight ? record.height
					: this.minHeight;
			this.growth = this.maxHeight - this.minHeight;
			this.growthRete = this.growth / this.statCount;
			this.sunHeight += record.height;

		} else if (op == 1) {
			// Removing reduces count and sum by the record, but max and min cannot be reversed
			// from totals, so they are re-queried over the bucket. The query counts every row with
			// deleted = 0, so the record must already be marked deleted or gone from the table to
			// drop out. The category argument matters only here.
			String sql = null;
			Cursor cursorResult = null;

			this.statCount -= 1;
			long startTime = 0;
			long endTime = 0;
			if (category == DAY) {
				startTime = DateUtils
						.startOfDay(record.measurementDate.getTime());

				endTime = DateUtils.endOfDay(record.measurementDate.getTime());

			} else if (category == WEEK) {
				startTime = DateUtils.startOfWeek(record.measurementDate
						.getTime());

				endTime = DateUtils
						.endOfWeek(record.measurementDate.getTime());
			} else if (category == MONTH) {
				startTime = DateUtils.startOfMonth(record.measurementDate
						.getTime());

				endTime = DateUtils.endOfMonth(record.measurementDate.getTime());
			}
			double max = 0;

			// between is inclusive at both ends, unlike the strict upper bound in statsHeightStat,
			// so a record at exactly the bucket end is counted here.
			sql = "select Max(height) "
					+ " from ( select * from "
					+ HeightRecord.class.getSimpleName() + " where "
					+ "memberId" + " = " + "'"
					+ escapeSql(record.memberId) + "' " + "and "
					+ "deleted" + " = 0 " + "and "
					+ "measurementDate" + " between '"
					+ DateText.formatDate(new Date(startTime), 1)
					+ "' and '"
					+ DateText.formatDate(new Date(endTime), 1) + "' ) ";
			cursorResult = DbManager.getInstance(
					LocalDataManager.getInstance().context).rawQuery2(sql);
			if (cursorResult != null) {
				if (cursorResult.moveToLast()) {
					max = cursorResult.getDouble(0);
				}
				cursorResult.close();
			}

			double min = 0;

			sql = "select Min(height) "
					+ " from ( select * from "
					+ HeightRecord.class.getSimpleName() + " where "
					+ "memberId" + " = " + "'"
					+ escapeSql(record.memberId) + "' " + "and "
					+ "deleted" + " = 0 " + "and "
					+ "measurementDate" + " between '"
					+ DateText.formatDate(new Date(startTime), 1)
					+ "' and '"
					+ DateText.formatDate(new Date(endTime), 1) + "' ) ";
			cursorResult = DbManager.getInstance(
					LocalDataManager.getInstance().context).rawQuery2(sql);

			if (cursorResult != null) {
				min = 0;
				if (cursorResult.moveToLast()) {
					min = cursorResult.getDouble(0);
				}
				cursorResult.close();
			}

			this.maxHeight = max;
			this.sunHeight -= record.height;
			this.minHeight = min;
			this.growth = max - min;
			// When the last record is removed, the count reaches 0 and growthRete keeps its
			// earlier value.
			if (this.statCount != 0) {
				this.growthRete = this.growth / this.statCount;
			}

		}

		// Any op other than 0 or 1 returns the stat unchanged.
		return this;
	}

	/**
	 * <p>
	 * 合并另一份统计数据
	 * 
	 * @param stat
	 *            统计信息
	 * @return 统计信息
	 */
	public HeightStat weighting(HeightStat stat) {

		// Merges counts and sums and widens the max/min range; growthRete is recomputed over the
		// combined count, so if both counts are 0 the double division gives NaN.
		this.statCount += stat.statCount;
		this.sunHeight += stat.sunHeight;
		this.maxHeight = stat.maxHeight > this.maxHeight ? stat.maxHeight
				: this.maxHeight;
		this.minHeight = stat.minHeight < this.minHeight ? stat.minHeight
				: this.minHeight;
		this.growth = this.maxHeight - this.minHeight;
		this.growthRete = this.growth / this.statCount;
		return this;
	}

}
