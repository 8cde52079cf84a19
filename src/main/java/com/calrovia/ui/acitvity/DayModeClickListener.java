/*
 * Switches the activity's chart to day mode (chartDateModel 2) on click, hiding any open chart
 * dialog, then calls reflashChart and setButtonBar.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class DayModeClickListener implements View.OnClickListener {
    final LandChartActivity activity;

    DayModeClickListener(LandChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A click while already in day mode does nothing, so repeated clicks do not reload the
        // chart.
        if (activity.chartDateModel != 2) {
            activity.chartDateModel = 2;
            // chartTypeChange is also set by WeightChartZoomListener whenever it changes
            // chartDateModel.
            activity.chartTypeChange = true;
            if (activity.chartDialog != null)
                activity.chartDialog.setVisibility(View.GONE);
            activity.reflashChart();
            activity.setButtonBar();
        }
    }
}
