/*
 * Moves the chart to week view (chartDateModel 1) unless it is already shown. It hides any open
 * dialog, sets chartTypeChange and redraws the chart and the button bar.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class WeekButtonClickListener implements View.OnClickListener {
	final LandChartActivity activity;

	WeekButtonClickListener(LandChartActivity landChartActivity) {
		this.activity = landChartActivity;
	}

	public void onClick(View v) {
		if (activity.chartDateModel != 1) {
			activity.chartDateModel = 1;
			activity.chartTypeChange = true;
			if (activity.chartDialog != null) {
				activity.chartDialog.setVisibility(View.GONE);
			}
			activity.reflashChart();
			activity.setButtonBar();
		}
	}
}
