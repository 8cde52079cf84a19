/*
 * Blood-pressure statistics per member and period: each BPRStat holds the max, min, sum, average
 * and count of systolic pressure, diastolic pressure and heart rate for one member over an hour,
 * day, week or month bucket whose start is marTime. Instances come from a single BPRecord, from a
 * list of records, from a stored BPRStat row via parse, or from statsBPRStat, which recomputes the
 * figures with SQL over the BPRecord table and reuses a stored row's id when one exists. The
 * weighting methods then update an instance in place as records or other stats are added, and
 * removing a record calls statsBPRStat again for the extremes.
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

public class BPRStat {


    @Column
    public String id=UuidGenerator.generate();
    /**
     * Start of the period in epoch milliseconds as returned by DateUtils. It stays 0 in the
     * constructors for HOURS or any category other than DAY, WEEK and MONTH.
     */
    public long marTime;
    public String memberId;
    public double avgSystolicPressure;
    public double avgDiastolicPressure;
    public double avgHheartRate;

    public double maxSystolicPressure;
    public double maxDiastolicPressure;
    public double maxHheartRate;

    /**
     * Minimums start at Double.MAX_VALUE so the first compared value always replaces them, while
     * maximums start at 0. The list constructor relies on these starting points.
     */
    public double minSystolicPressure=Double.MAX_VALUE;
    public double minDiastolicPressure=Double.MAX_VALUE;
    public double minHheartRate=Double.MAX_VALUE;

    public double sumSystolicPressure;
    public double sumDiastolicPressure;
    public double sumHheartRate;

    /**
     * Number of records folded in. The weighting methods divide the sums by this count to get the
     * averages.
     */
    public int statCount ;

    public int category;//统计类别 0时数据,1日数据,2周数据,3月数据
    public static final int HOURS = 0;
    public static final int DAY = 1;
    public static final int WEEK = 2;
    public static final int MONTH = 3;



    /**
     * Seeds a stat from one record: count 1, and max, min, sum and average all equal that record's
     * value rounded to two decimals. measurementDate must be non-null because getTime is called on
     * it.
     */
    public BPRStat(BPRecord record, int category) {
        long time = record.measurementDate.getTime();
        // Only DAY, WEEK and MONTH move marTime to their period start. HOURS and unknown
        // categories leave it at 0; MONTH falls into default, which only breaks.
        switch (category) {

            case DAY:
                marTime = DateUtils.getDayStart(time);
                break;
            case WEEK:
                marTime = DateUtils.getWeekStart(time);
                break;
            case MONTH:
                marTime = DateUtils.getMonthStart(time);
            default:

                break;
        }

        // The id is built from category, period start and member. For category 1, marTime
        // 1700000000000 and member m1 it is C1T1700000000000Mm1, so two records of the same member
        // and period get the same id.
        id = "C" + category + "T" + marTime + "M" + record.memberId;
        memberId = record.memberId;

        avgSystolicPressure = DataMapper.roundToTwoDecimals(record.systolicPressure);
        avgDiastolicPressure = DataMapper.roundToTwoDecimals( record.diastolicPressure);
        avgHheartRate = DataMapper.roundToTwoDecimals( record.heartRate);

        maxSystolicPressure = DataMapper.roundToTwoDecimals( record.systolicPressure);
        maxDiastolicPressure = DataMapper.roundToTwoDecimals( record.diastolicPressure);
        maxHheartRate = DataMapper.roundToTwoDecimals( record.heartRate);

        minSystolicPressure = DataMapper.roundToTwoDecimals( record.systolicPressure);
        minDiastolicPressure = DataMapper.roundToTwoDecimals( record.diastolicPressure);
        minHheartRate = DataMapper.roundToTwoDecimals( record.heartRate);


        sumSystolicPressure = DataMapper.roundToTwoDecimals( record.systolicPressure);
        sumDiastolicPressure = DataMapper.roundToTwoDecimals(record.diastolicPressure);
        sumHheartRate = DataMapper.roundToTwoDecimals(record.heartRate);

        statCount = 1;
        this.category = category;

    }

    /**
     * 构建统计对象
     *
     * @param memberId
     * @param stats
     * @param category
     */
    public BPRStat(String memberId,
                   List<BPRecord> stats, int category) {
        // Builds a stat from a non-empty list; an empty list makes stats.get(0) throw. The period
        // comes from the first record only, and marTime stays 0 when that record's measurementDate
        // is null.
        long time = 0;
        if (stats.get(0).measurementDate != null) {
            switch (category) {

                case DAY:
                    time = DateUtils.getDayStart(stats.get(0).measurementDate
                            .getTime());
                    break;
                case WEEK:
                    time = DateUtils.getWeekStart(stats.get(0).measurementDate
                            .getTime());
                    break;
                case MONTH:
                    time = DateUtils.getMonthStart(stats.get(0).measurementDate
                            .getTime());
                default:

                    break;
            }
        }
        marTime = time;
        this.memberId = memberId;
        statCount = stats.size();
        this.category = category;
        // Sums and extremes use the raw values; only the averages are rounded afterwards. For
        // systolic values 120 and 130 the sum is 250, max 130, min 120 and average 125.0.
        for (BPRecord record : stats) {

            sumSystolicPressure += record.systolicPressure;
            sumDiastolicPressure += record.diastolicPressure;
            sumHheartRate += record.heartRate;

            if (record.systolicPressure > maxSystolicPressure) {
                maxSystolicPressure = record.systolicPressure ;
            }
            if (record.systolicPressure < minSystolicPressure) {
                minSystolicPressure = record.systolicPressure;
            }


            if (record.diastolicPressure > maxDiastolicPressure) {
                maxDiastolicPressure = record.diastolicPressure ;
            }
            if (record.diastolicPressure < minDiastolicPressure) {
                minDiastolicPressure = record.diastolicPressure;
            }

            if (record.heartRate > maxHheartRate) {
                maxHheartRate = record.heartRate ;
            }
            if (record.heartRate < minHheartRate) {
                minHheartRate = record.heartRate;
            }
        }

        avgSystolicPressure = DataMapper.roundToTwoDecimals( sumSystolicPressure / statCount);

        avgDiastolicPressure = DataMapper.roundToTwoDecimals( sumDiastolicPressure / statCount);

        avgHheartRate = DataMapper.roundToTwoDecimals( sumHheartRate / statCount);

        // The id takes the member from the first record, not from the memberId argument, so the
        // two differ if the caller passes a different member.
        id = "C" + category + "T" + marTime + "M" + stats.get(0).memberId;
    }

    /**
     * Used by parse and statsBPRStat. Fields keep their declared defaults, including a generated
     * id.
     */
    public BPRStat() {

    }

    /**
     * Reads one stored row by column name into a new stat. The cursor must already be positioned
     * on a row and must contain every named column.
     */
    public  static BPRStat parse(Cursor cursor) {
        BPRStat stat =new BPRStat();

        stat.marTime = cursor.getLong(cursor.getColumnIndex("marTime"));
        stat.id = cursor.getString(cursor.getColumnIndex("id"));
        stat.memberId = cursor.getString(cursor.getColumnIndex("memberId"));
        stat.avgSystolicPressure = cursor.getDouble(cursor
                .getColumnIndex("avgSystolicPressure"));
        stat.avgDiastolicPressure = cursor.getDouble(cursor.getColumnIndex("avgDiastolicPressure"));
        stat.avgHheartRate = cursor.getDouble(cursor.getColumnIndex("avgHheartRate"));
        stat.maxSystolicPressure = cursor.getDouble(cursor.getColumnIndex("maxSystolicPressure"));
        stat.maxDiastolicPressure = cursor.getDouble(cursor.getColumnIndex("maxDiastolicPressure"));
        stat.maxHheartRate = cursor.getDouble(cursor.getColumnIndex("maxHheartRate"));
        stat.minSystolicPressure = cursor.getDouble(cursor.getColumnIndex("minSystolicPressure"));
        stat.minDiastolicPressure = cursor.getDouble(cursor.getColumnIndex("minDiastolicPressure"));
        stat.minHheartRate = cursor.getDouble(cursor.getColumnIndex("minHheartRate"));
        stat.sumSystolicPressure = cursor.getDouble(cursor.getColumnIndex("sumSystolicPressure"));
        stat.sumDiastolicPressure = cursor.getDouble(cursor.getColumnIndex("sumDiastolicPressure"));
        stat.sumHheartRate = cursor.getDouble(cursor.getColumnIndex("sumHheartRate"));

        stat.statCount = cursor.getInt(cursor.getColumnIndex("statCount"));
        stat.category = cursor.getInt(cursor.getColumnIndex("category"));

        return stat;

    }

    /**
     * Recomputes the stat for one member, for the period containing time, and for the category,
     * directly from the BPRecord table. It then merges the result into the stored BPRStat row for
     * that key if one exists; the returned object is not written back here.
     */
    public  static BPRStat statsBPRStat(String memberId, long time, int category) {

        // These 1 values remain only when the cursor is null or has no row. The aggregate query
        // itself returns a row even when no records match, with count 0 and NULL for the other
        // aggregates.
        double maxSystolicPressure = 1;
        double maxDiastolicPressure = 1;

        double maxHheartRate = 1;

        double minSystolicPressure = 1;
        double minDiastolicPressure = 1;
        double minHheartRate = 1;

        double sumSystolicPressure = 1;
        double sumDiastolicPressure = 1;
        double sumHheartRate = 1;
        double avgSystolicPressure = 1;
        double avgDiastolicPressure = 1;
        double avgHheartRate = 1;
        int statCount = 1;

        long marTime = 0;
        String starttime=null ;
        String endttime=null ;
        // Only DAY, WEEK and MONTH set marTime and the text bounds. Both bounds are formatted with
        // DateText format 1 so they compare as strings against measurementDate; for other
        // categories they stay null.
        switch (category) {
            case DAY: {
                marTime = DateUtils.getDayStart(time);
                starttime = DateText.formatDate(new Date(marTime),1);
                endttime= DateText.formatDate(new Date(DateUtils.getDayEnd(time)),1);
            }break;
            case WEEK: {
                marTime = DateUtils.getWeekStart(time);
                starttime = DateText.formatDate(new Date(marTime),1);
                endttime= DateText.formatDate(new Date(DateUtils.getWeekEnd(time)),1);
            } break;
            case MONTH: {
                marTime = DateUtils.getMonthStart(time);
                starttime = DateText.formatDate(new Date(marTime),1);
                endttime= DateText.formatDate(new Date(DateUtils.getMonthEnd(time)),1);
            }break;
            default:
                break;
        }

        // 转义单引号，防止SQL注入
        String safeMemberId = memberId == null ? null : memberId.replace("'", "''");

        // The lower bound is inclusive and the upper bound exclusive, so a record whose formatted
        // measurementDate equals endttime is not counted, and only rows with deleted = 0 count. The column order here
        // fixes the indexes 0 to 12 read below.
        String sql = "select max(systolicPressure),max(diastolicPressure),max(heartRate)," +
                     "min(systolicPressure),min(diastolicPressure),min(heartRate)," +
                     "avg(systolicPressure),avg(diastolicPressure),avg(heartRate)," +
                     "sum(systolicPressure),sum(diastolicPressure),sum(heartRate)," +
                     "count(systolicPressure) from( select *from BPRecord where memberId = '"
                + safeMemberId + "' and deleted = 0 and  (measurementDate >= '"+starttime+"' and  measurementDate <'"+endttime+"' ));";
        Cursor cr = DbManager.getInstance(LocalDataManager.getInstance().context)
                .rawQuery2(sql);

        if (cr != null) {
            // The aggregate without grouping yields a single row, so moveToLast lands on it.
            if (cr.moveToLast()) {
                maxSystolicPressure = cr.getDouble(0);
                maxDiastolicPressure = cr.getDouble(1);
                maxHheartRate = cr.getDouble(2);

                minSystolicPressure = cr.getDouble(3);
                minDiastolicPressure = cr.getDouble(4);
                minHheartRate = cr.getDouble(5);

                avgSystolicPressure = cr.getDouble(6);
                avgDiastolicPressure = cr.getDouble(7);
                avgHheartRate = cr.getDouble(8);

                sumSystolicPressure = cr.getDouble(9);
                sumDiastolicPressure = cr.getDouble(10);
                sumHheartRate = cr.getDouble(11);

                // Column 12 counts non-null systolic values, which is the number of matching
                // records.
                statCount = cr.getInt(12);
            }
            cr.close();
        }



        BPRStat bprStat = null;

        // Looks up the stored stat with the same member, period start and category. If several
        // rows match, the loop keeps the last one parsed.
        sql = "select * from BPRStat where memberId = '" + safeMemberId
                + "' and  marTime = " + marTime + " and category = "
                + category;
        cr = DbManager.getInstance(LocalDataManager.getInstance().context).rawQuery2(
                sql);

        if (cr != null) {
            while (cr.moveToNext()) {

                //原有的对象
                bprStat= parse(cr);
            }
            cr.close();
        }

        // Without a stored row, a new object gets a random id rather than the category/time/member
        // form built by the constructors.
        if (bprStat == null) {
            //新生成的对象
            bprStat = new BPRStat();
            bprStat.id = UuidGenerator.generate();
        }

        // Every figure is overwritten from the SQL result, so only the id survives from a stored
        // stat. The count is copied as is and all doubles are rounded to two decimals.
        bprStat.marTime = marTime;
        bprStat.memberId = memberId;

        bprStat.avgSystolicPressure = DataMapper.roundToTwoDecimals(avgSystolicPressure);
        bprStat.avgDiastolicPressure = DataMapper.roundToTwoDecimals(avgDiastolicPressure);
        bprStat.avgHheartRate = DataMapper.roundToTwoDecimals(avgHheartRate);

        bprStat.maxSystolicPressure = DataMapper.roundToTwoDecimals(maxSystolicPressure);
        bprStat.maxDiastolicPressure = DataMapper.roundToTwoDecimals(maxDiastolicPressure);
        bprStat.maxHheartRate = DataMapper.roundToTwoDecimals(maxHheartRate);

        bprStat.minSystolicPressure = DataMapper.roundToTwoDecimals(minSystolicPressure);
        bprStat.minDiastolicPressure = DataMapper.roundToTwoDecimals(minDiastolicPressure);
        bprStat.minHheartRate = DataMapper.roundToTwoDecimals(minHheartRate);

        bprStat.sumSystolicPressure = DataMapper.roundToTwoDecimals(sumSystolicPressure);
        bprStat.sumDiastolicPressure = DataMapper.roundToTwoDecimals(sumDiastolicPressure);
        bprStat.sumHheartRate = DataMapper.roundToTwoDecimals(sumHheartRate);

        bprStat.statCount = statCount;

        bprStat.category = category;

        return bprStat;
    }


    /**
     * Merges another stat into this one and returns this; the argument is not changed. statCount
     * rises first so the averages divide the combined sums by the combined count, and the sums are
     * updated only afterwards. Sum 250 over 2 plus another stat's 140 over 1 gives count 3,
     * average 130 and sum 390. Averages are not rounded here.
     */
    public BPRStat weighting(BPRStat bprStat) {

        statCount += bprStat.statCount;

        avgSystolicPressure = ( sumSystolicPressure + bprStat.sumSystolicPressure) / statCount;
        avgDiastolicPressure = ( sumDiastolicPressure + bprStat.sumDiastolicPressure) / statCount ;
        avgHheartRate = ( sumHheartRate + bprStat.sumHheartRate) / statCount ;

        maxSystolicPressure = (bprStat.maxSystolicPressure > maxSystolicPressure) ? bprStat.maxSystolicPressure : maxSystolicPressure;
        maxDiastolicPressure = (bprStat.maxDiastolicPressure > maxDiastolicPressure) ? bprStat.maxDiastolicPressure : maxDiastolicPressure;
        maxHheartRate = (bprStat.maxHheartRate > maxHheartRate) ? bprStat.maxHheartRate : maxHheartRate;

        minSystolicPressure = (bprStat.minSystolicPressure < minSystolicPressure) ? bprStat.minSystolicPressure : minSystolicPressure;
        minDiastolicPressure = (bprStat.minDiastolicPressure < minDiastolicPressure) ? bprStat.minDiastolicPressure : minDiastolicPressure;
        minHheartRate = (bprStat.minHheartRate < minHheartRate) ? bprStat.minHheartRate : minHheartRate;


        sumSystolicPressure = sumSystolicPressure + bprStat.sumSystolicPressure;
        sumDiastolicPressure = sumDiastolicPressure + bprStat.sumDiastolicPressure;
        sumHheartRate = sumHheartRate + bprStat.sumHheartRate;


        return this;
    }

    /**
     * 血压记录加权计算当前统计的对象值（主要是针对之前计算的平均值来计算现在的最大最小值和平均值）
     *
     * @param record
     * @param operate //0表示添加的时候;1表示删除的时候
     * @return 返回更新后的统计对象
     */
    public BPRStat weighting(com.calrovia.dp.bean.BPRecord record, int operate) {
        // Adding: the count grows before dividing, and the average uses the old sum plus the new
        // value. Sum 250 over 2 plus a reading of 110 gives count 3, average 120 and sum 360. The
        // extremes widen only when the new value passes them.
        if (operate == 0) {

            statCount++;
            avgSystolicPressure = ( sumSystolicPressure + record.systolicPressure) / statCount;
            avgDiastolicPressure = ( sumDiastolicPressure + record.diastolicPressure) / statCount ;
            avgHheartRate = ( sumHheartRate + record.heartRate) / statCount ;

            maxSystolicPressure = (record.systolicPressure > maxSystolicPressure) ? record.systolicPressure : maxSystolicPressure;
            maxDiastolicPressure = ( record.diastolicPressure> maxDiastolicPressure) ? record.diastolicPressure : maxDiastolicPressure;
            maxHheartRate = (record.heartRate > maxHheartRate) ? record.heartRate : maxHheartRate;

            minSystolicPressure = (record.systolicPressure < minSystolicPressure) ? record.systolicPressure : minSystolicPressure;
            minDiastolicPressure = ( record.diastolicPressure< minDiastolicPressure) ? record.diastolicPressure : minDiastolicPressure;
            minHheartRate = (record.heartRate < minHheartRate) ? record.heartRate: minHheartRate;


            sumSystolicPressure = sumSystolicPressure + record.systolicPressure;
            sumDiastolicPressure = sumDiastolicPressure + record.diastolicPressure;
            sumHheartRate = sumHheartRate + record.heartRate;
        } else if (operate == 1) {
            // Removing: the count shrinks first and the averages use the reduced sums. Removing
            // the last record leaves statCount 0, and the double division then gives NaN or an
            // infinity instead of throwing. An operate value other than 0 or 1 returns this
            // unchanged.
            statCount--;
            avgSystolicPressure = ( sumSystolicPressure - record.systolicPressure) / statCount;
            avgDiastolicPressure = ( sumDiastolicPressure - record.diastolicPressure) / statCount ;
            avgHheartRate = ( sumHheartRate - record.heartRate) / statCount ;

            sumSystolicPressure = sumSystolicPressure - record.systolicPressure;
            sumDiastolicPressure = sumDiastolicPressure - record.diastolicPressure;
            sumHheartRate = sumHheartRate - record.heartRate;

            // Extremes cannot be undone from the sums, so they are read again from this member's
            // undeleted records in the same period and category. A null result becomes 0.
            BPRStat fresh = statsBPRStat(memberId, marTime, category);
            // The fresh query filters on deleted = 0, so the removed record drops out of these
            // extremes only if its row is already deleted or gone before this call. Only the
            // extremes are taken from it; count, sums and averages stay as computed above.
            maxSystolicPressure = fresh.maxSystolicPressure;
            minSystolicPressure = fresh.minSystolicPressure;

            maxDiastolicPressure = fresh.maxDiastolicPressure;
            minDiastolicPressure = fresh.minDiastolicPressure;

            maxHheartRate = fresh.maxHheartRate;
            minHheartRate = fresh.minHheartRate;


        }
        return this;
    }



}
