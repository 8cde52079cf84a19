/*
 * Handles touches on the height chart of LandChartActivity: a press clears the indicator, and a
 * lift does the rest. A pending pan or zoom is finished first by re-centring the renderer range
 * and repainting. Otherwise a tap off the series snaps the indicator back on screen. A tap on the
 * series finds the HeightStat matching the week or month mark and shows its month, maximum height
 * and BMI in the chart dialog.
 */
package com.calrovia.ui.acitvity;

import android.view.MotionEvent;
import android.view.View;

import com.calrovia.R;
import com.calrovia.dp.bean.HeightStat;
import com.calrovia.dp.util.DateUtils;
import com.calrovia.config.UnitConverter;
import com.calrovia.ui.UiUtils;

import org.achartengine.model.Point;
import org.achartengine.model.SeriesSelection;

import java.util.Calendar;
import java.util.List;

class LandChartTouchListener implements View.OnTouchListener {
	final LandChartActivity activity;

	LandChartTouchListener(LandChartActivity landChartActivity) {
		this.activity = landChartActivity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.indicator.dismiss();
		} else if (event.getAction() != MotionEvent.ACTION_MOVE && event.getAction() == MotionEvent.ACTION_UP) {
			// Only one pending action is handled per lift, and a pan takes precedence over a zoom.
			if (activity.rePaintForPan) {
				double checkReal = activity.realPoint[0];
				if (checkReal > activity.firstSeries.i()) {
					double min = activity.firstSeries.i() - activity.XAxisCount / 2;
					double max = activity.firstSeries.i() + activity.XAxisCount / 2;
					activity.renderer.a(min);
					activity.renderer.b(max);
				} else if (checkReal < activity.firstSeries.g()) {
					double min = activity.firstSeries.g() - activity.XAxisCount / 2;
					double max = activity.firstSeries.g() + activity.XAxisCount / 2;
					activity.renderer.a(min);
					activity.renderer.b(max);
				}
				activity.chartView.repaint();
				activity.resetIndicatorLine();
				activity.rePaintForPan = false;
			} else if (activity.rePaintForZoom) {
				double minX = activity.realPoint[0] - activity.XAxisCount / 2;
				double maxX = activity.XAxisCount + minX;
				activity.renderer.a(minX);
				activity.renderer.b(maxX);
				activity.chartView.repaint();
				// The zoom listener may have changed chartDateModel, so the button bar is
				// refreshed along with the repaint.
				activity.setButtonBar();
				activity.resetIndicatorLine();
				activity.rePaintForZoom = false;
			} else {
				Point screenPoint = new Point(event.getX(), event.getY());
				SeriesSelection seriesSel = activity.lineChart.a(screenPoint);
				if (seriesSel == null) {
					activity.chartDialog.setVisibility(View.GONE);
					double[] pixelPoint = new double[] { activity.indicatorXValue, 0.0 };
					pixelPoint = activity.lineChart.a(pixelPoint);
					// If the indicator is off screen, it snaps to the entry at the edge being
					// panned towards. Results of -2 or lower become -2 - index, so -4 gives 2.
					if (pixelPoint[0] < 0 || pixelPoint[0] > activity.screenWidth) {
						if (activity.moveToRight) {
							double xPoint = activity.screenWidth;
							double[] rightPoint = activity.lineChart.a((float) xPoint, 0);
							int index = activity.firstSeries.a(rightPoint[0]);
							if (index <= -2) {
								index = -2 - index;
							} else if (index < 0) {
								index = 0;
							}
							activity.indicatorXValue = (int) activity.firstSeries.b(index);
						} else {
							double xPoint = 0.0;
							double[] leftPoint = activity.lineChart.a((float) xPoint, 0);
							int index = activity.firstSeries.a(leftPoint[0]);
							if (index <= -2) {
								index = -2 - index;
							}
							// At the left edge the following entry is preferred, so -1 picks entry
							// 0 when one exists. The found entry itself is used only when it is
							// the last one.
							if (index >= -1) {
								if (index + 1 < activity.firstSeries.f()) {
									activity.indicatorXValue = (int) activity.firstSeries.b(index + 1);
								} else if (index >= 0) {
									activity.indicatorXValue = (int) activity.firstSeries.b(index);
								}
							}
						}
						pixelPoint = new double[] { activity.indicatorXValue, 0.0 };
						pixelPoint = activity.lineChart.a(pixelPoint);
						activity.indicator.startAnimation((float) pixelPoint[0]);
					} else {
						activity.indicator.startAnimation((float) pixelPoint[0]);
					}
					return true;
				}
				double[] scrollPoint = new double[] { seriesSel.b(), seriesSel.c() };
				Calendar markCalendar = Calendar.getInstance();
				markCalendar.setTimeInMillis(activity.chartCalendar.getTimeInMillis());
				HeightStat stat = null;
				// Week view sets WEEK_OF_YEAR from the selected value, and every other model is
				// treated as months. marTime must equal the mark time exactly.
				if (activity.chartDateModel == 1) {
					markCalendar.set(Calendar.WEEK_OF_YEAR, (int) seriesSel.b());
					long closestMark = DateUtils.getWeekMarkTime(markCalendar.getTimeInMillis());
					for (HeightStat tempStat : (List<HeightStat>) activity.dataList) {
						if (closestMark == tempStat.marTime) {
							stat = tempStat;
							break;
						}
					}
				} else {
					markCalendar.set(Calendar.MONTH, (int) seriesSel.b());
					long closestMark = DateUtils.getMonthMarkTime(markCalendar.getTimeInMillis());
					for (HeightStat tempStat : (List<HeightStat>) activity.dataList) {
						if (closestMark == tempStat.marTime) {
							stat = tempStat;
							break;
						}
					}
				}
				if (stat != null) {
					// The label always shows the month name, even in week view.
					String dateLabel = activity.monthArray[markCalendar.get(Calendar.MONTH)];
					String maxCmLabel;
					String bmilabel;
					if ("ft".equals(activity.basisLocalData.getAccount().heightUnit)) {
						// For feet, maxHeight is split at the hundreds, so 175 passes 1 and 75 to
						// splitHeight, whose two results become the ft and in parts. This label
						// has no height prefix.
						int[] height = UnitConverter.splitHeight((int) (stat.maxHeight / 100.0), (int) ((stat.maxHeight / 100.0 % 1.0) * 100.0), 1);
						maxCmLabel = height[0] + "ft" + height[1] + "in";
					} else {
						maxCmLabel = activity.getResources().getString(R.string.common_label_height) + ":" + stat.maxHeight + "cm";
					}
					// BMI comes from the maximum height and the member's stored weight.
					bmilabel = activity.getResources().getString(R.string.common_label_bmi) + ":" + UiUtils.calculateBmi(stat.maxHeight, activity.member.weight);
					String[] params = new String[] { dateLabel, maxCmLabel, bmilabel };
					activity.chartDialog.setStringList(params);
					double[] pixelPoint = activity.lineChart.a(scrollPoint);
					activity.chartDialog.showDialogInLand(pixelPoint);
					activity.indicatorXValue = (int) seriesSel.b();
					activity.indicator.startAnimation((float) pixelPoint[0]);
				}
			}
		}
		return false;
	}
}
