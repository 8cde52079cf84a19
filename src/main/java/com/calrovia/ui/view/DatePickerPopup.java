/*
 * Full-screen popup with year, month and day wheels for dates up to today. The year wheel lists
 * the yearSpan years ending with the current year, and when the current year is chosen, months
 * after this one and days after today are left out. Wheel listeners call refreshDayWheel, which
 * rebuilds months and days by scroll tag. Days are rebuilt only when their count changes, tracked
 * in dayCount. getDate and setDate map between indices and yyyy-MM-dd.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calrovia.ui.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerPopup extends PopupWindow {

    LayoutInflater layoutInflater;
    Context context;
    int yearSpan = 0;
    /**
     * Length of the current day list, set by populateDays. It starts at 0, so the first refresh
     * always builds days.
     */
    int dayCount = 0;

    View.OnClickListener confirmListener;

    NumberPickerAdapter yearAdapter;
    NumberPickerAdapter monthAdapter;
    NumberPickerAdapter dayAdapter;

    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;

    /**
     * Tags 0 and 1 rebuild months and days, tag 2 only days, and tag 3 neither.
     */
    void refreshDayWheel(int scrollTag) {

        Calendar c = Calendar.getInstance();
        int thisYear = c.get(Calendar.YEAR);
        int thisMonth = c.get(Calendar.MONTH);// java.util.Calendar is a 0-start month.
        int today = c.get(Calendar.DATE);

        // Index 0 is the oldest year; for example, yearSpan 100 with index 99 gives thisYear.
        int year = thisYear - yearSpan + yearWheel.getCurrentItem() + 1;
        if (scrollTag != 2 && scrollTag != 3) {
            if (year == thisYear) {
                // The current year lists January through this month, so in April (thisMonth 3) the
                // list has 4 entries.
                populateMonths(thisMonth + 1, monthWheel.getCurrentItem());
            } else {
                populateMonths(12, monthWheel.getCurrentItem());
            }
        }

        // The month list always starts at January, so the index is the 0-based month.
        int month = monthWheel.getCurrentItem();
        if (scrollTag != 3) {

            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, monthWheel.getCurrentItem());
            int actualMaximum = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            // In the current month, today stays as the count so the list ends at today; otherwise
            // it becomes the month's length.
            if (year != thisYear || month != thisMonth) today = actualMaximum;
            // An unchanged count keeps the existing adapter and selection; for example, going from
            // January to March (31 and 31 days) rebuilds nothing.
            if (today != dayCount) {
                populateDays(today, dayWheel.getCurrentItem());
            }

        }
    }

    private void setSelectedDate(int year, int month, int day) {
        yearWheel.setCurrentItem(year);
        yearAdapter.setCurrentIndex(year);

        monthWheel.setCurrentItem(month);
        monthAdapter.setCurrentIndex(month);

        dayWheel.setCurrentItem(day);
        dayAdapter.setCurrentIndex(day);
    }

    private void populateMonths(int monthSpan, int currentItem) {

        String[] months = new String[monthSpan];
        for (int i = 0; i < monthSpan; i++) months[i] = String.format("%1$d", i + 1);
        monthAdapter = new NumberPickerAdapter(context, months, -1);
        monthWheel.setViewAdapter(monthAdapter);
        // Keeps the index when it fits; otherwise, for example, index 11 with only 4 months
        // selects 3.
        if (currentItem < monthSpan) {
            monthWheel.setCurrentItem(currentItem);
            monthAdapter.setCurrentIndex(currentItem);
        } else {
            monthWheel.setCurrentItem(monthSpan - 1);
            monthAdapter.setCurrentIndex(monthSpan - 1);
        }
    }

    private void populateDays(int dayCount, int currentItem) {
        String[] days = new String[dayCount];
        for (int i = 0; i < dayCount; i++) days[i] = String.format("%1$d", i + 1);
        dayAdapter = new NumberPickerAdapter(context, days, -1);
        dayWheel.setViewAdapter(dayAdapter);
        // Recorded so refreshDayWheel can skip rebuilding a list of the same length.
        this.dayCount = dayCount;

        if (currentItem < dayCount) {
            dayWheel.setCurrentItem(currentItem);
            dayAdapter.setCurrentIndex(currentItem);
        } else {
            dayWheel.setCurrentItem(dayCount - 1);
            dayAdapter.setCurrentIndex(dayCount - 1);
        }
    }

    private void initViews() {
        View contentView = layoutInflater.inflate(R.layout.window_select_date, null);
        setContentView(contentView);

        contentView.findViewById(R.id.backImageButton).setOnClickListener(new DatePickerDismissListener(this));
        contentView.findViewById(R.id.backgroundView).setOnTouchListener(new DatePickerTouchDismissListener(this));
        contentView.findViewById(R.id.phoneBtn_confirm).setOnClickListener(new DatePickerConfirmListener(this));

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // First listed year; for example, yearSpan 3 lists thisYear - 2 through thisYear.
        int firstY = year - yearSpan + 1;
        String years[] = new String[yearSpan];
        for (int i = 0; i < yearSpan; i++) {
            years[i] = String.format("%1$d", firstY + i);
        }

        yearWheel = (WheelView) contentView.findViewById(R.id.year);
        yearAdapter = new NumberPickerAdapter(context, years, -1);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.addChangingListener(new DatePickerYearListener(this));

        int monthSpan = 12;
        int month = c.get(Calendar.MONTH);
        String months[] = new String[12];
        for (int i = 0; i < monthSpan; i++) {
            months[i] = String.format("%1$d", i + 1);
        }
        monthWheel = (WheelView) contentView.findViewById(R.id.month);
        monthAdapter = new NumberPickerAdapter(context, months, -1);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.addChangingListener(new DatePickerMonthListener(this));

        dayWheel = (WheelView) contentView.findViewById(R.id.day);
        // Needs all three wheels assigned, and builds the first month and day lists before the day
        // listener is attached.
        refreshDayWheel(0);
        dayWheel.addChangingListener(new DatePickerDayListener(this));

        // Selects the last year, the current one, with today's 0-based month and day.
        setSelectedDate(yearSpan - 1, month, c.get(Calendar.DAY_OF_MONTH) - 1);
    }

    public String getDate() {
        // Inverse of the year formula in refreshDayWheel; the month and day lists start at 1,
        // hence the + 1.
        int year = Calendar.getInstance().get(Calendar.YEAR) - yearSpan + yearWheel.getCurrentItem() + 1;
        int month = monthWheel.getCurrentItem() + 1;

        int day = dayWheel.getCurrentItem() + 1;

        return String.format("%d-%02d-%02d", year, month, day);
    }

    /**
     * Parses yyyy-MM-dd into wheel indices; a parse failure is printed and leaves the wheels
     * unchanged.
     */
    public void setDate(String date) {
        try {
            Calendar c = Calendar.getInstance();
            int todayYear = c.get(Calendar.YEAR);

            SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
            Date d1 = sdformat.parse(date);
            c.setTime(d1);
            // The year index counts back from the last entry; for example, yearSpan 100 and a date
            // 30 years back give index 69.
            setSelectedDate(yearSpan - (todayYear - c.get(Calendar.YEAR)) - 1, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) - 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the parent. The fields are assigned before initViews, which reads layoutInflater,
     * context and yearSpan.
     */
    public DatePickerPopup(Context context, LayoutInflater layoutInflater, View.OnClickListener confirm, int yearSpan) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.layoutInflater = layoutInflater;
        this.context = context;
        this.confirmListener = confirm;
        this.yearSpan = yearSpan;
        initViews();
    }

}
