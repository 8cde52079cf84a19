/*
 * Turns zoom events on the bar chart into a zoom level kept in activity.zoomRate and clamped to
 * the range 0.5 to 1.0. chartDateModel switches between month (0), week (1) and day (2) when that
 * level crosses 0.75 or passes a limit while in week mode. Each switch calls the matching
 * setRealPoint method first and reflashSportDataList after it. Setting rePaintForZoom makes the
 * touch listener recentre the range on the next release.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class SportChartZoomListener implements org.achartengine.tools.ZoomListener {
    final LandChartActivity activity;

    SportChartZoomListener(LandChartActivity activity) {
        this.activity = activity;
    }

    /**
     * This a() overload only hides the dialog.
     */
    @Override
    public void a() {
        activity.chartDialog.setVisibility(View.GONE);
    }

    @Override
    public void a(org.achartengine.tools.ZoomEvent event) {
        float rate;
        activity.chartDialog.setVisibility(View.GONE);
        // Zoom events are ignored while a pan is flagged, and zoomRate keeps its value.
        if (activity.rePaintForPan)
            return;
        // Example: a zoomRate of 0.7 and an event.a() of 1.2 give 0.84. That crosses 0.75 upward,
        // so month moves to week.
        rate = activity.zoomRate * event.a();
        // realPoint is refreshed before any setRealPoint call below.
        activity.realPoint = activity.barChart.a(activity.screenWidth / 2, 0.0F);
        // Crossing 0.75 or the 0.5/1.0 limits switches between month, week and day views
        if (rate > 1.0F) {
            // Past the upper limit, only week mode steps to day; any other mode just has its rate
            // clamped to 1.0.
            if (activity.chartDateModel == 1) {
                activity.setRealPointWeekToDay();
                activity.chartDateModel = 2;
                activity.reflashSportDataList();
            }
            activity.zoomRate = 1.0F;
            activity.rePaintForZoom = true;
        } else if ((double)rate < 0.5D) {
            if (activity.chartDateModel == 1) {
                activity.setRealPointWeekToMonth();
                activity.chartDateModel = 0;
                activity.reflashSportDataList();
            }
            activity.zoomRate = 0.5F;
            activity.rePaintForZoom = true;
        } else if ((double)rate > 0.75D && (double)activity.zoomRate < 0.75D) {
            // Any model other than week, day included, goes to week here; week goes to day.
            if (activity.chartDateModel != 1) {
                activity.setRealPointMonthToWeek();
                activity.chartDateModel = 1;
            } else {
                activity.setRealPointWeekToDay();
                activity.chartDateModel = 2;
            }
            activity.reflashSportDataList();
            activity.zoomRate = rate;
            activity.rePaintForZoom = true;
        } else if ((double)rate < 0.75D && (double)activity.zoomRate > 0.75D) {
            // Any model other than week, month included, goes to week here; week goes to month.
            if (activity.chartDateModel != 1) {
                activity.setRealPointDayToWeek();
                activity.chartDateModel = 1;
            } else {
                activity.setRealPointWeekToMonth();
                activity.chartDateModel = 0;
            }
            activity.reflashSportDataList();
            activity.zoomRate = rate;
            activity.rePaintForZoom = true;
        } else {
            // Inside the band on one side of 0.75, only the rate is stored and no repaint is
            // requested.
            activity.zoomRate = rate;
        }
    }
}
