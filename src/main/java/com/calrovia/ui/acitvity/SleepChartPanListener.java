/*
 * Hides the chart dialog whenever the pan listener's a() runs. It stores in activity.realPoint the
 * array that barChart.a returns for the horizontal middle of the screen. It sets rePaintForPan
 * when realPoint[0] is above firstSeries.i() or below firstSeries.g(), and clears it otherwise.
 * SleepChartTouchListener reads that flag on the next release.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class SleepChartPanListener implements org.achartengine.tools.PanListener {
    final LandChartActivity activity;

    SleepChartPanListener(LandChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.chartDialog.setVisibility(View.GONE);
        // This replaces the realPoint array rather than writing into it.
        activity.realPoint = activity.barChart.a(activity.screenWidth / 2, 0.0F);
        if (activity.realPoint[0] > activity.firstSeries.i() || activity.realPoint[0] < activity.firstSeries.g()) {
            activity.rePaintForPan = true;
            return;
        } else {
            activity.rePaintForPan = false;
            return;
        }
    }
}
