/*
 * Handles touches on the blood pressure chart of LandChartActivity, and only a finger lift does
 * real work. A pan or zoom that the chart listeners flagged is finished first: the renderer range
 * is re-centred on the stored point, the chart is repainted and the flag is cleared. Otherwise the
 * tap is resolved against the line chart. A miss moves the indicator back on screen. A hit finds
 * the BPRStat whose mark time matches and shows its systolic, diastolic or heart-rate value in the
 * chart dialog.
 */
package com.calrovia.ui.acitvity;

import android.view.MotionEvent;
import android.view.View;

import com.calrovia.R;
import com.calrovia.config.UnitConverter;
import com.calrovia.dp.bean.BPRStat;
import com.calrovia.dp.util.DateUtils;

import org.achartengine.model.Point;
import org.achartengine.model.SeriesSelection;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

class BloodPressureTouchListener implements View.OnTouchListener {
	final LandChartActivity activity;

	BloodPressureTouchListener(LandChartActivity landChartActivity) {
		this.activity = landChartActivity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// A press hides the indicator, and returning false lets the chart view still handle the
		// event itself.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.indicator.dismiss();
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return false;
		}
		// Any action other than a lift, such as a cancel, is ignored.
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return false;
		}
		// A pending pan ends here. If the stored centre lies above firstSeries.i() or below
		// firstSeries.g(), the renderer range is re-centred on that value with a width of
		// XAxisCount. For example, i() of 40 with XAxisCount 10 gives 35 to 45.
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
			return false;
		}
		// After a zoom, the range is rebuilt around realPoint[0], which the zoom listener took
		// from the screen centre. For example, a centre of 20 with XAxisCount 10 gives 15 to 25.
		if (activity.rePaintForZoom) {
			double minX = activity.realPoint[0] - activity.XAxisCount / 2;
			double maxX = activity.XAxisCount + minX;
			activity.renderer.a(minX);
			activity.renderer.b(maxX);
			activity.chartView.repaint();
			activity.resetIndicatorLine();
			activity.rePaintForZoom = false;
			return false;
		}
		Point screenPoint = new Point(event.getX(), event.getY());
		// When no series point is under the finger, the dialog is hidden and the stored indicator
		// value is mapped to pixels to see whether it is still on screen.
		SeriesSelection seriesSel = activity.lineChart.a(screenPoint);
		if (seriesSel == null) {
			activity.chartDialog.setVisibility(View.GONE);
			double[] pixelPoint = new double[] { activity.indicatorXValue, 0.0 };
			pixelPoint = activity.lineChart.a(pixelPoint);
			// If the indicator is off screen, it snaps to a series entry at the edge chosen by
			// moveToRight, which the pan listener sets.
			if (pixelPoint[0] < 0 || pixelPoint[0] > activity.screenWidth) {
				if (activity.moveToRight) {
					double xPoint = activity.screenWidth;
					double[] rightPoint = activity.lineChart.a((float) xPoint, 0);
					int index = activity.firstSeries.a(rightPoint[0]);
					// A result of -2 or lower becomes -2 - index, so -5 gives 3. A result of -1
					// falls back to 0.
					if (index <= -2) {
						index = -2 - index;
					} else if (index < 0) {
						index = 0;
					}

					activity.indicatorXValue = (int) activity.firstSeries
							.b(index);
				} else {
					double xPoint = 0.0;
					double[] leftPoint = activity.lineChart.a((float) xPoint, 0);
					int index = activity.firstSeries.a(leftPoint[0]);
					// At the left edge the following entry is preferred. The found entry is used
					// only when it is the last one, and entry 0 is used when the result stays -1
					// and the series is not empty.
					if (index <= -2) {
						index = -2 - index;
					}
					if (index >= 0) {
						if (index + 1 < activity.firstSeries.f()) {
							activity.indicatorXValue = (int) activity.firstSeries
									.b(index + 1);
						} else {
							activity.indicatorXValue = (int) activity.firstSeries
									.b(index);
						}
					} else if (activity.firstSeries.f() > 0) {
						activity.indicatorXValue = (int) activity.firstSeries
								.b(0);
					}
				}
				// Pixels are recomputed from the updated indicatorXValue before the animation
				// starts.
				pixelPoint = new double[] { activity.indicatorXValue, 0.0 };
				pixelPoint = activity.lineChart.a(pixelPoint);
				activity.indicator.startAnimation((float) pixelPoint[0]);
			} else {
				activity.indicator.startAnimation((float) pixelPoint[0]);
			}
			// Only this miss path consumes the lift.
			return true;
		}
		double[] scrollPoint = new double[] { seriesSel.b(), seriesSel.c() };
		// Working on a copy leaves chartCalendar unchanged.
		Calendar markCalendar = Calendar.getInstance();
		markCalendar.setTimeInMillis(activity.chartCalendar.getTimeInMillis());
		BPRStat stat = null;
		// chartDateModel picks the period: 2 sets the day of year, 1 the week and 0 the month from
		// the selected value. The stat's marTime must equal the resulting mark time exactly to
		// match.
		if (activity.chartDateModel == 2) {
			markCalendar.set(Calendar.DAY_OF_YEAR, (int) seriesSel.b());
			long closestMark = DateUtils.getDayMarkTime(markCalendar.getTimeInMillis());
			for (BPRStat tempStat : (List<BPRStat>) activity.dataList) {
				if (closestMark == tempStat.marTime) {
					stat = tempStat;
					break;
				}
			}
		} else if (activity.chartDateModel == 1) {
			markCalendar.set(Calendar.WEEK_OF_YEAR, (int) seriesSel.b());
			long closestMark = DateUtils.getWeekMarkTime(markCalendar.getTimeInMillis());
			for (BPRStat tempStat : (List<BPRStat>) activity.dataList) {
				if (closestMark == tempStat.marTime) {
					stat = tempStat;
					break;
				}
			}
		} else if (activity.chartDateModel == 0) {
			markCalendar.set(Calendar.MONTH, (int) seriesSel.b());
			long closestMark = DateUtils.getMonthMarkTime(markCalendar.getTimeInMillis());
			for (BPRStat tempStat : (List<BPRStat>) activity.dataList) {
				if (closestMark == tempStat.marTime) {
					stat = tempStat;
					break;
				}
			}
		}
		if (stat != null) {
			String xSymbol = com.calrovia.config.DateUtils.formatDate(new Date(stat.marTime),
					0, null);
			// In month view, the formatted date is replaced by the monthArray entry for the
			// calendar's zero-based month.
			if (activity.chartDateModel == 0) {
				xSymbol = activity.monthArray[markCalendar
						.get(Calendar.MONTH)];
			}
			String ySymbol = activity.getResources().getString(
					R.string.common_high_p)
					+ ":";
			String yValueSymbol = (int) stat.avgSystolicPressure + "mmHg";
			// The value is shown in mmHg, cut to an int, unless the account's bpUnit is kPa; then
			// the UnitConverter result is shown instead.
			if ("kPa".equals(activity.basisLocalData.getAccount().bpUnit)) {
				yValueSymbol = UnitConverter
						.convertValue(stat.avgSystolicPressure, "kPa")
						+ "kPa";
			}
			// The selected series number picks the value: 1 is the low pressure and 2 is the heart
			// rate, while any other number keeps the high pressure.
			if (seriesSel.a() == 1) {
				ySymbol = activity.getResources().getString(
						R.string.common_low_p)
						+ ":";
				yValueSymbol = (int) stat.avgDiastolicPressure + "mmHg";
				if ("kPa"
						.equals(activity.basisLocalData.getAccount().bpUnit)) {
					yValueSymbol = UnitConverter
							.convertValue(stat.avgDiastolicPressure, "kPa")
							+ "kPa";
				}
			} else if (seriesSel.a() == 2) {
				ySymbol = activity.getResources().getString(
						R.string.common_hb)
						+ ":";
				yValueSymbol = (int) stat.avgHheartRate + "";
			}
			String[] params = new String[] { xSymbol, ySymbol, yValueSymbol };
			activity.chartDialog.setStringList(params);
			double[] pixelPoint = activity.lineChart.a(scrollPoint);
			activity.chartDialog.showDialogInLand(pixelPoint);
			// The tapped value is stored so that a later miss can place the indicator from it.
			activity.indicatorXValue = (int) seriesSel.b();
			activity.indicator.startAnimation((float) pixelPoint[0]);
		}
		// A hit with no matching stat shows nothing.
		return false;
	}
}
