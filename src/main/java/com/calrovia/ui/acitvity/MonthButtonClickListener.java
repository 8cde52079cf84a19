/*
 * Switches the chart to month view (chartDateModel 0) only when it is not already shown. It hides
 * any open dialog, sets chartTypeChange, then redraws the chart and the button bar.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class MonthButtonClickListener implements View.OnClickListener {
	final LandChartActivity activity;

	MonthButtonClickListener(LandChartActivity landChartActivity) {
		this.activity = landChartActivity;
	}

	public void onClick(View v) {
		if (activity.chartDateModel != 0) {
			activity.chartDateModel = 0;
			activity.chartTypeChange = true;
			if (activity.chartDialog != null) {
				activity.chartDialog.setVisibility(View.GONE);
			}
			activity.reflashChart();
			activity.setButtonBar();
		}
	}
}
