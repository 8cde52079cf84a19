/*
 * Models sleep statistics at four levels, selected by category: single sleep, day, week and month.
 * parse copies one Android Cursor row by column name. praseToDay sums category-1 rows into a day
 * total, and praseToWeek and praseToMonth sum day rows into week or month totals. Each roll-up
 * adds onto the receiving object's fields, sets its category, builds its id from category and
 * marTime, and grades the deep-sleep share into avgLevel.
 */
package com.calrovia.dp.bean;

import android.database.Cursor;

import com.calrovia.dp.annotation.Column;
import com.calrovia.dp.util.DateUtils;

import java.util.List;

public class DBSleepInfoDetail {

    /**
     * Codes for the category field; the roll-up methods set DAY, WEEK or MONTH on their result.
     */
    public static final int TIME = 1;

    public static final int DAY = 2;

    public static final int WEEK = 3;

    public static final int MONTH = 4;

    @Column
    public String id;

    public String memberId;

    public long marTime;
    public long startTime;
    public long endTime;
    public long inSleep;
    public int deepSleep;// 深睡眠时长

    public int somnolence;


    public int wakeUp; // 清醒时长
    public int timeWakeUp;// 清醒次数
    public int avgLevel;// 睡眠等级 深度睡眠时长比例大于85%为优，大于65%为良，其余为差//0 优，1 良，2 差
    public String list;

    public int category;  //1 每次睡眠明细 2 天（也就是总的一晚上的数据） 3周 4 月

    /**
     * The cursor must already sit on a row, and the query must select every column read here,
     * because getColumnIndex returns -1 for a column it lacks.
     */
    public static DBSleepInfoDetail parse(Cursor cursor) {

        DBSleepInfoDetail sleepInfoDetail = new DBSleepInfoDetail();

        sleepInfoDetail.id = cursor.getString(cursor.getColumnIndex("id"));
        sleepInfoDetail.memberId = cursor.getString(cursor.getColumnIndex("memberId"));
        sleepInfoDetail.marTime = cursor.getLong(cursor.getColumnIndex("marTime"));
        sleepInfoDetail.startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
        sleepInfoDetail.endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
        sleepInfoDetail.inSleep = cursor.getInt(cursor.getColumnIndex("inSleep"));
        sleepInfoDetail.deepSleep = cursor.getInt(cursor.getColumnIndex("deepSleep"));
        sleepInfoDetail.somnolence = cursor.getInt(cursor.getColumnIndex("somnolence"));
        sleepInfoDetail.wakeUp = cursor.getInt(cursor.getColumnIndex("wakeUp"));
        sleepInfoDetail.timeWakeUp = cursor.getInt(cursor.getColumnIndex("timeWakeUp"));
        sleepInfoDetail.avgLevel = cursor.getInt(cursor.getColumnIndex("avgLevel"));
        sleepInfoDetail.list = cursor.getString(cursor.getColumnIndex("list"));
        sleepInfoDetail.category = cursor.getInt(cursor.getColumnIndex("category"));

        return sleepInfoDetail;
    }

    /**
     * Only category 1 entries count. marTime and memberId come from the last such entry. The sums
     * add onto this object's current values, so call it on a fresh instance to get totals of the
     * list alone. A null or empty list returns before any field is set.
     */
    public void praseToDay(List<DBSleepInfoDetail> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (DBSleepInfoDetail sleepDetail : list) {
            if (sleepDetail.category == 1) {
                this.marTime = sleepDetail.marTime;
                this.memberId = sleepDetail.memberId;
                this.inSleep += sleepDetail.inSleep;
                this.deepSleep += sleepDetail.deepSleep;
                this.somnolence += sleepDetail.somnolence;
                this.wakeUp += sleepDetail.wakeUp;
                this.timeWakeUp += sleepDetail.timeWakeUp;
            }

        }
        this.category = DAY;
        // Example: a marTime of 1000 gives the id "C2T1000"; week and month ids use 3 and 4 the
        // same way.
        this.id = "C" + this.category + "T" + this.marTime;
        // The share of deepSleep among deepSleep, somnolence and wakeUp: 90, 5 and 5 give 0.9 and
        // level 0, while 70, 10 and 20 give 0.7 and level 1. If all three are zero, the ratio is
        // NaN, both tests fail and the level is 2.
        double persent = (double) deepSleep / (wakeUp + deepSleep + somnolence);
        if (persent > 0.85) {
            this.avgLevel = 0;
        } else if (persent > 0.65) {
            this.avgLevel = 1;
        } else {
            this.avgLevel = 2;
        }
    }



    /**
     * Works like praseToDay but over DAY entries. If none match, marTime keeps its prior value
     * before it is passed to getMonthStart.
     */
    public void praseToMonth(List<DBSleepInfoDetail> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (DBSleepInfoDetail sleepDetail : list) {
            if (sleepDetail.category == DAY) {
                this.marTime = sleepDetail.marTime;
                this.memberId = sleepDetail.memberId;
                this.inSleep += sleepDetail.inSleep;
                this.deepSleep += sleepDetail.deepSleep;
                this.somnolence += sleepDetail.somnolence;
                this.wakeUp += sleepDetail.wakeUp;
                this.timeWakeUp += sleepDetail.timeWakeUp;
            }

        }
        // The last day's marTime is replaced by DateUtils.getMonthStart of it, so the id is keyed
        // by that value rather than by a single day.
        this.marTime = DateUtils.getMonthStart(this.marTime);
        this.category = MONTH;
        this.id = "C" + this.category + "T" + this.marTime;
        double persent = (double) deepSleep / (wakeUp + deepSleep + somnolence);
        if (persent > 0.85) {
            this.avgLevel = 0;
        } else if (persent > 0.65) {
            this.avgLevel = 1;
        } else {
            this.avgLevel = 2;
        }

    }

    /**
     * Week counterpart of praseToMonth: it sums DAY entries and keys the result by
     * DateUtils.getWeekStart of the last entry's marTime.
     */
    public void praseToWeek(List<DBSleepInfoDetail> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (DBSleepInfoDetail sleepDetail : list) {
            if (sleepDetail.category == DAY) {
                this.marTime = sleepDetail.marTime;
                this.memberId = sleepDetail.memberId;
                this.inSleep += sleepDetail.inSleep;
                this.deepSleep += sleepDetail.deepSleep;
                this.somnolence += sleepDetail.somnolence;
                this.wakeUp += sleepDetail.wakeUp;
                this.timeWakeUp += sleepDetail.timeWakeUp;
            }

        }
        this.marTime = DateUtils.getWeekStart(this.marTime);
        this.category = WEEK;
        this.id = "C" + this.category + "T" + this.marTime;
        double persent = (double) deepSleep / (wakeUp + deepSleep + somnolence);
        if (persent > 0.85) {
            this.avgLevel = 0;
        } else if (persent > 0.65) {
            this.avgLevel = 1;
        } else {
            this.avgLevel = 2;
        }
    }

    @Override
    public String toString() {
        return "DBSleepInfoDetail [id=" + id + ", memberId=" + memberId + ", marTime=" + marTime + ", startTime=" +
                startTime + ", endTime=" + endTime + ", inSleep=" + inSleep + ", deepSleep=" + deepSleep +
                ", somnolence=" + somnolence +
                ", wakeUp=" + wakeUp + ", timeWakeUp=" + timeWakeUp + ", avgLevel=" + avgLevel + ", list=" + list +
                ", category=" + category + "]";
    }

}
