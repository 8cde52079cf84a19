/*
 * Turns zoom gestures on LandChartActivity's chart into a change of granularity. Both callbacks
 * hide the tip. The ZoomEvent callback multiplies zoomRate by e.a() and keeps the result between
 * 0.5 and 1. It steps chartDateModel among 0, 1 and 2, which ChartTouchListener reads as month,
 * week and day. After a step it reloads the data and sets rePaintForZoom, so that releasing the
 * finger re-centres the axis. Nothing happens while a pan repaint is pending.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

//图表 缩放 监听
class ChartZoomListener implements org.achartengine.tools.ZoomListener {

	final LandChartActivity activity;

	ChartZoomListener(LandChartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		activity.chartDialog.setVisibility(View.GONE);
	}

	// 当设置缩放事件监听器后，对图表进行缩放时，该监听器的应用程序方法会被调用。
	@Override
	public void a(org.achartengine.tools.ZoomEvent e) {
		activity.chartDialog.setVisibility(View.GONE);

		if (activity.rePaintForPan == false) {
			// 获得缩放率
			float newZoomRate = activity.zoomRate * e.a();
			// 获得屏幕中心点的坐标
			activity.realPoint = activity.lineChart
					.a(activity.screenWidth / 2, 0);

			// Example: zoomRate 0.7 times 1.2 gives 0.84, which crosses 0.75 upward and changes
			// the model one step. Times 1.6 gives 1.12, which is clamped to 1 and changes the
			// model only from week to day.
			if (newZoomRate > 1) {
				// 当前为周模式→日模式
				if (activity.chartDateModel == 1) {
					activity.setRealPointWeekToDay();
					activity.chartDateModel = 2;
					activity.chartTypeChange = true;
					activity.reflashBPDataList();
				}
				activity.zoomRate = 1;
				activity.rePaintForZoom = true;
			} else if (newZoomRate < 0.5) {
				if (activity.chartDateModel == 1) {
					activity.setRealPointWeekToMonth();
					activity.chartDateModel = 0;
					activity.chartTypeChange = true;
					activity.reflashBPDataList();
				}
				activity.zoomRate = 0.5f;
				activity.rePaintForZoom = true;
			} else if (newZoomRate > 0.75 && activity.zoomRate < 0.75) {

				if (activity.chartDateModel != 1) {
					activity.setRealPointMonthToWeek();
					activity.chartDateModel = 1;
					activity.chartTypeChange = true;
				} else {
					// 当前为周模式→日模式
					activity.setRealPointWeekToDay();
					activity.chartDateModel = 2;
					activity.chartTypeChange = true;
				}
				activity.reflashBPDataList();
				activity.zoomRate = newZoomRate;
				activity.rePaintForZoom = true;
			} else if (newZoomRate < 0.75 && activity.zoomRate > 0.75) {
				if (activity.chartDateModel != 1) {
					activity.setRealPointDayToWeek();
					activity.chartDateModel = 1;
					activity.chartTypeChange = true;

				} else {
					activity.setRealPointWeekToMonth();
					activity.chartDateModel = 0;
					activity.chartTypeChange = true;

				}
				activity.reflashBPDataList();
				activity.zoomRate = newZoomRate;
				activity.rePaintForZoom = true;
			} else {
				// Inside the band without crossing 0.75, only the rate is stored and no
				// re-centring is requested.
				activity.zoomRate = newZoomRate;
				activity.rePaintForZoom = false;
			}

		}
	}

}
