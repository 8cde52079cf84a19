/*
 * Turns zoom events on the line chart into a zoom level kept in context.zoomRate and clamped to
 * the range 0.5 to 1.0. chartDateModel switches between month (0), week (1) and day (2) when that
 * level crosses 0.75 or passes a limit while in week mode. Each switch calls the matching
 * setRealPoint method, sets chartTypeChange and then calls reflashWeightDataList. Setting
 * rePaintForZoom makes the touch handling recentre the range on the next release. Zoom events are
 * ignored while rePaintForPan is set.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class WeightChartZoomListener implements org.achartengine.tools.ZoomListener {
    final LandChartActivity context;

    WeightChartZoomListener(LandChartActivity activity) {
        context = activity;
    }

    /**
     * This a() overload only hides the dialog.
     */
    @Override
    public void a() {
        context.chartDialog.setVisibility(View.GONE);
    }

    @Override
    public void a(org.achartengine.tools.ZoomEvent event) {
        float rate;
        context.chartDialog.setVisibility(View.GONE);
        if (context.rePaintForPan)
            return;
        // Example: a zoomRate of 0.8 and an event.a() of 0.9 give 0.72. That crosses 0.75
        // downward, so day or week steps down one level.
        rate = context.zoomRate * event.a();
        // realPoint is refreshed before any setRealPoint call below.
        context.realPoint = context.lineChart.a(context.screenWidth / 2, 0.0F);
        // Crossing 0.75 or the 0.5/1.0 limits switches between month, week and day views
        if (rate > 1.0F) {
            // Past the upper limit, only week mode steps to day; other modes just have the rate
            // clamped to 1.0.
            if (context.chartDateModel == 1) {
                context.setRealPointWeekToDay();
                context.chartDateModel = 2;
                context.chartTypeChange = true;
                context.reflashWeightDataList();
            }
            context.zoomRate = 1.0F;
            context.rePaintForZoom = true;
        } else if ((double) rate < 0.5D) {
            // Past the lower limit, only week mode steps to month; other modes are clamped to 0.5.
            if (context.chartDateModel == 1) {
                context.setRealPointWeekToMonth();
                context.chartDateModel = 0;
                context.chartTypeChange = true;
                context.reflashWeightDataList();
            }
            context.zoomRate = 0.5F;
            context.rePaintForZoom = true;
        } else if ((double) rate > 0.75D && (double) context.zoomRate < 0.75D) {
            // Any model other than week goes to week; week goes to day.
            if (context.chartDateModel != 1) {
                context.setRealPointMonthToWeek();
                context.chartDateModel = 1;
                context.chartTypeChange = true;
            } else {
                context.setRealPointWeekToDay();
                context.chartDateModel = 2;
                context.chartTypeChange = true;
            }
            context.reflashWeightDataList();
            context.zoomRate = rate;
            context.rePaintForZoom = true;
        } else if ((double) rate < 0.75D && (double) context.zoomRate > 0.75D) {
            // Any model other than week goes to week; week goes to month.
            if (context.chartDateModel != 1) {
                context.setRealPointDayToWeek();
                context.chartDateModel = 1;
                context.chartTypeChange = true;
            } else {
                context.setRealPointWeekToMonth();
                context.chartDateModel = 0;
                context.chartTypeChange = true;
            }
            context.reflashWeightDataList();
            context.zoomRate = rate;
            context.rePaintForZoom = true;
        } else {
            // Inside the band on one side of 0.75, only the rate is stored and no repaint is
            // requested.
            context.zoomRate = rate;
        }
    }
}
