/*
 * Reacts to each pan step of the line chart. It records the direction and the chart value under
 * the screen centre, and sets rePaintForPan when that centre leaves the span from firstSeries.g()
 * to firstSeries.i(). Inside the span, it adds extrapolated points just past each screen edge and
 * records them so the next step can check them again.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.tools.PanListener;

class LandChartPanListener implements PanListener {
	final LandChartActivity activity;
	/**
	 * Holds the points this listener added to firstSeries; each pan step checks them again and
	 * then clears the list.
	 */
	private final List<double[]> paddedPoints = new ArrayList<double[]>();

	LandChartPanListener(LandChartActivity landChartActivity) {
		this.activity = landChartActivity;
	}

	public void a() {
		activity.chartDialog.setVisibility(View.GONE);
		double[] tempPoint = activity.lineChart.a(activity.screenWidth / 2, 0);
		// A centre value lower than the last one sets moveToRight, which the touch listeners use
		// to pick the edge the indicator snaps to.
		if (tempPoint[0] < activity.realPoint[0]) {
			activity.moveToRight = true;
		} else {
			activity.moveToRight = false;
		}
		activity.realPoint[0] = tempPoint[0];
		if (activity.realPoint[0] > activity.firstSeries.i() || activity.realPoint[0] < activity.firstSeries.g()) {
			activity.rePaintForPan = true;
		} else {
			activity.rePaintForPan = false;
			for (double[] p : paddedPoints) {
				int i = activity.firstSeries.a(p[0]);
				// firstSeries.a(i) is called only when the series is longer than seriesInitialSize
				// and the entry found still holds the padded value.
				if (activity.firstSeries.f() > activity.seriesInitialSize && i >= 0
						&& activity.firstSeries.c(i) == p[1]) {
					activity.firstSeries.a(i);
				}
			}
			paddedPoints.clear();
			double index;
			double[] startPoint = activity.lineChart.a(0, 0);
			double[] startRange = new double[] { Math.floor(startPoint[0]) - activity.XAxisCount / 2, 0.0 };
			double[] endPoint = activity.lineChart.a((float) activity.screenWidth, 0);
			double[] endRange = new double[] { Math.floor(endPoint[0]) + activity.XAxisCount / 2, 0.0 };

			// The left padding is added only when the edge and the point XAxisCount/2 further left
			// both lie after firstSeries.g(), and both lookups give the same index after mapping.
			if (startRange[0] > activity.firstSeries.g() && startPoint[0] > activity.firstSeries.g()) {
				index = activity.firstSeries.a(Math.floor(startRange[0]));
				int startIndex = activity.firstSeries.a(Math.floor(startPoint[0]));
				if (index <= -2) {
					index = -2 - index;
				}
				if (startIndex <= -2) {
					startIndex = -2 - startIndex;
				}
				if (startIndex == index) {
					double[] point1 = { activity.firstSeries.b((int) index), activity.firstSeries.c((int) index) };
					double[] point2 = { activity.firstSeries.b((int) index + 1),
							activity.firstSeries.c((int) index + 1) };
					double[] point3 = { Math.floor(startPoint[0]) - 1, 0.0 };
					// Fits the line through the entries at index and index+1 and evaluates it one
					// unit left of the floored edge. For example, (10,4) and (12,8) give k=2 and
					// b=-16, so the value at 9 is 2.
					double k = (point1[1] - point2[1]) / (point1[0] - point2[0]);
					double b = point1[1] - k * point1[0];
					point3[1] = k * point3[0] + b;
					activity.firstSeries.a(point3[0], point3[1]);
					paddedPoints.add(point3);
				}
			}
			if (endRange[0] < activity.firstSeries.i() && endPoint[0] < activity.firstSeries.i()) {
				int endIndex = activity.firstSeries.a(Math.floor(endPoint[0]));
				index = activity.firstSeries.a(Math.floor(endRange[0]));
				if (endIndex < 0) {
					endIndex = -2 - endIndex;
				}
				if (index < 0) {
					index = -2 - index;
				}
				if (endIndex == index) {
					double[] point1 = { activity.firstSeries.b(endIndex), activity.firstSeries.c(endIndex) };
					double[] point2 = { activity.firstSeries.b(endIndex + 1), activity.firstSeries.c(endIndex + 1) };
					// The same line fit is evaluated one unit right of the floored right edge.
					double[] point3 = { Math.floor(endPoint[0]) + 1, 0.0 };
					double k = (point1[1] - point2[1]) / (point1[0] - point2[0]);
					double b = point1[1] - k * point1[0];
					point3[1] = k * point3[0] + b;
					activity.firstSeries.a(point3[0], point3[1]);
					paddedPoints.add(point3);
				}
			}
		}
	}
}
