/*
 * Full-screen popup with year, month and day wheels whose ranges start at today. Years run from
 * the current year for yearSpan entries, and when the current year is chosen, months before this
 * month and days before today are left out. Wheel listeners call refreshDayWheel with a scroll tag
 * that decides whether the month list, the day list or both are rebuilt. Each rebuild swaps in a
 * new adapter, and getDate and setDate convert between wheel indices and a yyyy-MM-dd string using
 * the same offsets.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calrovia.config.LogUtil;
import com.calrovia.ui.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BirthdayPickerPopup extends PopupWindow {

    LayoutInflater layoutInflater;
    Context context;
    /**
     * Number of entries on the year wheel; index 0 is the current year.
     */
    int yearSpan = 0;
    int dayCount = 0;

    /**
     * Caller's handler, run by BirthdayPickerConfirmListener just before the popup is dismissed.
     */
    View.OnClickListener confirmListener;

    /**
     * The month and day adapters are replaced on every rebuild; the wheel listeners update their
     * current index.
     */
    NumberPickerAdapter yearAdapter;
    NumberPickerAdapter monthAdapter;
    NumberPickerAdapter dayAdapter;

    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;

    /**
     * Tags 0 (initial build) and 1 (year change) rebuild both months and days, tag 2 (month
     * change) rebuilds only days, and tag 3 would rebuild neither.
     */
    void refreshDayWheel(int scrollTag) {
        Calendar c = Calendar.getInstance();
        int thisYear = c.get(Calendar.YEAR);
        int thisMonth = c.get(Calendar.MONTH);// java.util.Calendar is a 0-start month.
        int today = c.get(Calendar.DATE);

        // Year index i is the year thisYear + i.
        int year = thisYear + yearWheel.getCurrentItem();
        LogUtil.logInfo(1, "year -----------------" + year);
        LogUtil.logInfo(1, "mFirst -----------------" + yearWheel.getCurrentItem());
        if (scrollTag != 2 && scrollTag != 3) {
            if (year == thisYear) {
                // In the current year the month list starts at thisMonth, so wheel index i stands
                // for month thisMonth + i; the absolute month is passed as index.
                populateMonths(thisMonth, monthWheel.getCurrentItem() + thisMonth, true);
                LogUtil.logInfo(1, "mSecond -----------------" + monthWheel.getCurrentItem());
            } else {
                // Other years list all 12 months, so the index already is the 0-based month.
                populateMonths(12, monthWheel.getCurrentItem(), false);
            }
        }
        // This is the absolute month only in the current year; below it is only used together with
        // year == thisYear.
        int month = monthWheel.getCurrentItem() + thisMonth;
        LogUtil.logInfo(1, "month -------------" + month);
        if (scrollTag != 3) {
            c.set(Calendar.YEAR, year);
            // For example, in April (thisMonth 3) with month index 2, MONTH becomes 5, June.
            if (year == thisYear) c.set(Calendar.MONTH, monthWheel.getCurrentItem() + thisMonth);
            else c.set(Calendar.MONTH, monthWheel.getCurrentItem());
            // Length of the chosen month, such as 30 for June.
            int actualMaximum = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            LogUtil.logInfo(1, "year == curYear ?" + (year == thisYear));
            LogUtil.logInfo(1, "month == curMonth ?" + (month == thisMonth));
            if (year == thisYear && month == thisMonth) {
                // For the current month the day list starts at today, so today - 1 is the 0-based
                // first day shown.
                populateDays(today - 1, dayWheel.getCurrentItem() + today - 1, true);
            } else {
                // Other months show every day from 1 to actualMaximum, and the current index is
                // clamped to fit.
                populateDays(actualMaximum, dayWheel.getCurrentItem(), false);
            }
        }
    }

    /**
     * Takes wheel indices, not calendar values, and moves each wheel and marks the same index on
     * its adapter.
     */
    private void setSelectedDate(int year, int month, int day) {
        LogUtil.logInfo(1, "wheelYear" + year);

        yearWheel.setCurrentItem(year);
        yearAdapter.setCurrentIndex(year);

        monthWheel.setCurrentItem(month);
        monthAdapter.setCurrentIndex(month);

        dayWheel.setCurrentItem(day);
        dayAdapter.setCurrentIndex(day);
    }




    /**
     * In the current year, start is the first 0-based month to show and index is an absolute
     * month; otherwise start is the number of months listed.
     */
    private void populateMonths(int start, int index, boolean isCur) {
        LogUtil.logInfo(1, "index------" + index);
        if (isCur) {
            // For example, start 3 gives 9 entries labelled 4 to 12.
            String[] months = new String[12 - start];
            for (int i = start; i < 12; i++) {
                // The second argument is empty, so each label is just the 1-based number.
                months[i - start] = String.format("%1$d%2$s", i + 1, "");
            }
            monthAdapter = new NumberPickerAdapter(context, months, -1);
            monthWheel.setViewAdapter(monthAdapter);
            if (index - start > start && index - start < 12) {
                monthWheel.setCurrentItem(index - start - start);
                monthAdapter.setCurrentIndex(index - start - start);
            } else {
                monthWheel.setCurrentItem(0);
                monthAdapter.setCurrentIndex(0);
            }
        } else {
            String[] months = new String[start];
            for (int i = 0; i < start; i++) {
                months[i] = String.format("%1$d%2$s", i + 1, "");
            }
            monthAdapter = new NumberPickerAdapter(context, months, -1);
            monthWheel.setViewAdapter(monthAdapter);
            // Keeps the index when it fits, otherwise selects the last entry.
            if (index < start) {
                monthWheel.setCurrentItem(index);
                monthAdapter.setCurrentIndex(index);
            } else {
                monthWheel.setCurrentItem(start - 1);
                monthAdapter.setCurrentIndex(start - 1);
            }
        }
    }

    /**
     * With isCur, start is the 0-based first day to show; otherwise it is the number of days
     * listed.
     */
    private void populateDays(int start, int index, boolean isCur) {

        if (isCur) {
            Calendar c = Calendar.getInstance();
            // Taken from a fresh Calendar, so this is the length of the real current month, the
            // only month for which isCur is passed.
            int actualMaximum = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            // For example, today 17 gives start 16, and a 30-day month gives 14 entries labelled
            // 17 to 30.
            String[] days = new String[actualMaximum - start];
            for (int i = start; i < actualMaximum; i++) {
                days[i - start] = String.format("%1$d%2$s", i + 1, "");
                LogUtil.logInfo(1, "days" + days[i - start]);
            }
            dayAdapter = new NumberPickerAdapter(context, days, -1);
            dayWheel.setViewAdapter(dayAdapter);
            // Selection starts at the first entry, which is today.
            dayWheel.setCurrentItem(0);
            dayAdapter.setCurrentIndex(0);
        } else {
            String[] days = new String[start];
            for (int i = 0; i < start; i++) {
                days[i] = String.format("%1$d%2$s", i + 1, "");
            }

            dayAdapter = new NumberPickerAdapter(context, days, -1);
            dayWheel.setViewAdapter(dayAdapter);

            // For example, index 30 (the 31st) moving into a 30-day month is clamped to 29.
            if (index < start) {
                dayWheel.setCurrentItem(index);
                dayAdapter.setCurrentIndex(index);
            } else {
                dayWheel.setCurrentItem(start - 1);
                dayAdapter.setCurrentIndex(start - 1);
            }
        }
    }

    /**
     * Inflates the layout, wires the three buttons and the background, then builds the year list,
     * the month list and the day list in that order.
     */
    private void initViews() {
        View contentView = layoutInflater.inflate(R.layout.window_select_date, null);
        setContentView(contentView);

        contentView.findViewById(R.id.backImageButton).setOnClickListener(new BirthdayPickerDismissListener(this));
        contentView.findViewById(R.id.backgroundView).setOnTouchListener(new BirthdayPickerTouchDismissListener(this));
        contentView.findViewById(R.id.phoneBtn_confirm).setOnClickListener(new BirthdayPickerConfirmListener(this));

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // yearSpan entries starting with the current year; a yearSpan of 0 leaves the year wheel
        // empty.
        String years[] = new String[yearSpan];
        for (int i = 0; i < yearSpan; i++) {
            years[i] = String.format("%1$d%2$s", year + i, "");
        }
        yearWheel = (WheelView) contentView.findViewById(R.id.year);
        yearAdapter = new NumberPickerAdapter(context, years, -1);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.addChangingListener(new BirthdayPickerYearListener(this));

        int monthSpan = 12;
        int month = c.get(Calendar.MONTH);
        // This full 12-month list is replaced straight away, because refreshDayWheel(0) rebuilds
        // the months.
        String months[] = new String[12];
        for (int i = 0; i < monthSpan; i++) {
            months[i] = String.format("%1$d%2$s", i + 1, "");
        }
        monthWheel = (WheelView) contentView.findViewById(R.id.month);
        monthAdapter = new NumberPickerAdapter(context, months, -1);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.addChangingListener(new BirthdayPickerMonthListener(this));
        dayWheel = (WheelView) contentView.findViewById(R.id.day);
        // Must run after all three wheels are assigned, since it reads yearWheel, monthWheel and
        // dayWheel.
        refreshDayWheel(0);
        // Added only after refreshDayWheel has created the first day adapter.
        dayWheel.addChangingListener(new BirthdayPickerDayListener(this));
        // Selects the last year, thisYear + yearSpan - 1, with month and day indices equal to
        // today's 0-based month and day.
        setSelectedDate(yearSpan - 1, month, c.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /**
     * Reverses the index offsets of refreshDayWheel to produce a date string.
     */
    public String getDate() {
        Calendar c = Calendar.getInstance();
        int thisYear = c.get(Calendar.YEAR);
        int thisMonth = c.get(Calendar.MONTH);// java.util.Calendar is a 0-start month.
        int today = c.get(Calendar.DATE);
        int year = thisYear + yearWheel.getCurrentItem();
        int month;
        int day;
        if (year == thisYear) {
            // In the current year the month list is offset by thisMonth; the + 1 makes the month
            // 1-based.
            month = monthWheel.getCurrentItem() + thisMonth + 1;
            // True only for month index 0, the current month, whose day list starts at today; for
            // example, today 17 with index 3 gives day 20.
            if (monthWheel.getCurrentItem() + thisMonth == thisMonth) {
                day = today + dayWheel.getCurrentItem();
            } else {
                // Full day list, so index 0 is the 1st.
                day = dayWheel.getCurrentItem() + 1;
            }
        } else {
            day = dayWheel.getCurrentItem() + 1;
            month = monthWheel.getCurrentItem() + 1;
        }

        // The year is unpadded, and the month and day are padded to two digits, so month 6 prints
        // as 06.
        return String.format("%d-%02d-%02d", year, month, day);
    }

    /**
     * Inverse of getDate: it parses yyyy-MM-dd and selects the matching wheel indices. A parse
     * failure is printed and leaves the wheels unchanged.
     */
    public void setDate(String date) {
        try {
            Calendar c = Calendar.getInstance();
            int todayYear = c.get(Calendar.YEAR);
            int todayMonth = c.get(Calendar.MONTH);// java.util.Calendar is a 0-start month.
            int todayDay = c.get(Calendar.DATE);
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
            Date d1 = sdformat.parse(date);
            c.setTime(d1);
            LogUtil.logInfo(1, "MAXAGE" + yearSpan);
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DATE);
            if (todayYear == year) {
                if (todayMonth == month) {
                    // Same month as now: the day list starts at today, so today 17 and a date of
                    // the 20th give day index 3.
                    setSelectedDate(year - todayYear, month - todayMonth, day - todayDay);
                } else {
                    day--;
                    // The month index counts from this month, and the full day list makes the
                    // index day - 1.
                    setSelectedDate(year - todayYear, month - todayMonth, day);
                }
            } else {
                day--;
                // Other years list all months, so the calendar month is the index; the year index
                // is the number of years after this one.
                setSelectedDate(year - todayYear, month, day);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the parent in both directions. The fields are set before initViews because it reads
     * layoutInflater, context and yearSpan.
     */
    public BirthdayPickerPopup(Context context, LayoutInflater layoutInflater, View.OnClickListener confirm, int yearSpan) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.layoutInflater = layoutInflater;
        this.context = context;
        this.confirmListener = confirm;
        this.yearSpan = yearSpan;
        initViews();
    }

}
