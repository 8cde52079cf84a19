/*
 * Tracks the pinch zoom rate of the height line chart and keeps it between 1 and 2, switching
 * between week and month views at those limits.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import org.achartengine.tools.ZoomEvent;
import org.achartengine.tools.ZoomListener;

class HeightChartZoomListener implements ZoomListener {
	final LandChartActivity activity;

	HeightChartZoomListener(LandChartActivity landChartActivity) {
		this.activity = landChartActivity;
	}

	/**
	 * Left empty, so only zoom events change state.
	 */
	public void a() {
	}

	public void a(ZoomEvent zoomEvent) {
		activity.chartDialog.setVisibility(View.GONE);
		// Zoom steps are ignored while a pan is still waiting for its repaint.
		if (!activity.rePaintForPan) {
			float tempRate = activity.zoomRate * zoomEvent.a();
			activity.realPoint = activity.lineChart.a(activity.screenWidth / 2, 0);
			// Falling below 1 turns week view into month view and reloads the height data, and
			// rising above 2 turns month view into week view. Both clamps set rePaintForZoom, so
			// the next lift re-centres on realPoint.
			if (tempRate < 1) {
				if (activity.chartDateModel == 1) {
					activity.setRealPointWeekToMonth();
					activity.chartDateModel = 0;
					activity.chartTypeChange = true;
					activity.reflashHeightDataList();
				}
				activity.zoomRate = 1;
				activity.rePaintForZoom = true;
			} else {
				if (tempRate > 2) {
					if (activity.chartDateModel == 0) {
						activity.setRealPointMonthToWeek();
						activity.chartDateModel = 1;
						activity.chartTypeChange = true;
						activity.reflashHeightDataList();
					}
					activity.zoomRate = 2;
					activity.rePaintForZoom = true;
				} else {
					activity.zoomRate = tempRate;
				}
			}
		}
	}
}
