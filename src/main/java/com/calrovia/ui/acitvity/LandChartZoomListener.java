/*
 * Tracks the bar chart's zoom rate and keeps it between 0.5 and 1. Crossing 1, 0.75 or 0.5 steps
 * chartDateModel between month (0), week (1) and day (2), and the sleep data is reloaded after a
 * switch.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import org.achartengine.tools.ZoomEvent;
import org.achartengine.tools.ZoomListener;

class LandChartZoomListener implements ZoomListener {
	final LandChartActivity activity;

	LandChartZoomListener(LandChartActivity landChartActivity) {
		this.activity = landChartActivity;
	}

	/**
	 * A zoom reset only hides the dialog.
	 */
	public void a() {
		activity.chartDialog.setVisibility(View.GONE);
	}

	public void a(ZoomEvent zoomevent) {
		activity.chartDialog.setVisibility(View.GONE);
		if (!activity.rePaintForPan) {
			float tempRate = activity.zoomRate * zoomevent.a();
			// The centre value here is read from barChart; the touch listeners re-centre the range
			// on it at the next lift.
			activity.realPoint = activity.barChart.a(activity.screenWidth / 2, 0);
			if (tempRate > 1) {
				if (activity.chartDateModel == 1) {
					activity.setRealPointWeekToDay();
					activity.chartDateModel = 2;
					activity.reflashSleepDataList();
				}
				activity.zoomRate = 1;
				activity.rePaintForZoom = true;
			} else {
				// Below 0.5 the rate is clamped, and a week view becomes month view.
				if (tempRate < 0.5) {
					if (activity.chartDateModel == 1) {
						activity.setRealPointWeekToMonth();
						activity.chartDateModel = 0;
						activity.reflashSleepDataList();
					}
					activity.zoomRate = (float) 0.5;
					activity.rePaintForZoom = true;
				} else if (tempRate > 0.75 && activity.zoomRate < 0.75) {
					if (activity.chartDateModel != 1) {
						activity.setRealPointMonthToWeek();
						activity.chartDateModel = 1;
					} else {
						activity.setRealPointWeekToDay();
						activity.chartDateModel = 2;
					}
					activity.reflashSleepDataList();
					activity.zoomRate = tempRate;
					activity.rePaintForZoom = true;
				} else if (tempRate < 0.75 && activity.zoomRate > 0.75) {
					if (activity.chartDateModel != 1) {
						activity.setRealPointDayToWeek();
						activity.chartDateModel = 1;
					} else {
						activity.setRealPointWeekToMonth();
						activity.chartDateModel = 0;
					}
					activity.reflashSleepDataList();
					activity.zoomRate = tempRate;
					activity.rePaintForZoom = true;
				} else {
					activity.zoomRate = tempRate;
				}
			}
		}
	}
}
