/*
 * Handles raw touches on the landscape chart by using flags shared with the pan and zoom
 * listeners. Pressing hides the indicator. On release, a pending pan (rePaintForPan) re-centres
 * the axis range on firstSeries.i() or g(), and a pending zoom (rePaintForZoom) centres XAxisCount
 * units on realPoint; either case repaints, resets the indicator line and clears its flag. Any
 * other release counts as a tap. With no selection, the tap moves the indicator and snaps it to an
 * edge point when it is off screen. With a selection, it finds the matching WeightStat and fills
 * the tip with date, weight, body fat and BMI.
 */
package com.calrovia.ui.acitvity;

import android.view.MotionEvent;
import android.view.View;

import com.calrovia.config.UnitConverter;
import com.calrovia.dp.bean.WeightStat;
import com.calrovia.dp.util.DateUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

class ChartTouchListener implements View.OnTouchListener {

	final LandChartActivity activity;

	ChartTouchListener(LandChartActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the tap that selects nothing sets result to true; every other path returns false.
		boolean result = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 按下屏幕时，隐藏指针
			activity.indicator.dismiss();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// 抬起时根据拖动或缩放结果重新设置坐标轴范围
			if (activity.rePaintForPan == true) {
				double rightXAxis;
				double leftXAxis;
				// Example: with i() returning 100 and XAxisCount = 8, 96 goes to renderer.a and
				// 104 to renderer.b. If realPoint lies within range, the range is left alone but
				// the chart is still repainted.
				if (activity.realPoint[0] > activity.firstSeries.i()) {
					leftXAxis = activity.firstSeries.i()
							- activity.XAxisCount / 2;
					rightXAxis = activity.firstSeries.i() + activity.XAxisCount
							/ 2;
					activity.renderer.a(leftXAxis);
					activity.renderer.b(rightXAxis);
				} else if (activity.realPoint[0] < activity.firstSeries.g()) {
					leftXAxis = activity.firstSeries.g() - activity.XAxisCount
							/ 2;
					rightXAxis = activity.firstSeries.g() + activity.XAxisCount
							/ 2;
					activity.renderer.a(leftXAxis);
					activity.renderer.b(rightXAxis);
				}
				activity.chartView.repaint();
				activity.resetIndicatorLine();
				activity.rePaintForPan = false;
			} else if (activity.rePaintForZoom == true) {

				// Example: with realPoint[0] = 50 and XAxisCount = 10, the range becomes 45 to 55.
				double leftXAxis = activity.realPoint[0]
						- activity.XAxisCount / 2;
				double rightXAxis = leftXAxis + activity.XAxisCount;
				activity.renderer.a(leftXAxis);
				activity.renderer.b(rightXAxis);
				activity.chartView.repaint();
				activity.resetIndicatorLine();
				activity.rePaintForZoom = false;

			} else {

				// 通过点击屏幕获取点的坐标
				org.achartengine.model.Point seriesSelection = new org.achartengine.model.Point(
						event.getX(), event.getY());
				// The raw touch position is passed in; a null result takes the branch that only
				// moves the indicator.
				org.achartengine.model.SeriesSelection seriesSelection2 = activity.lineChart
						.a(seriesSelection);

				if (seriesSelection2 == null) {
					// 没有点击数据点，则将tip关闭
					activity.chartDialog.setVisibility(View.GONE);
					// The position of indicatorXValue is tested against 0 and screenWidth to
					// decide whether to snap it to an edge.
					double[] touchPointArray = { activity.indicatorXValue, 0 };
					touchPointArray = activity.lineChart.a(touchPointArray);

					// 指针位置超出了屏幕边界，此时将指针移到屏幕边缘的数据点
					if (touchPointArray[0] < 0
							|| touchPointArray[0] > activity.screenWidth) {
						if (activity.moveToRight) {
							// 获取最右端的点的坐标
							double[] temp = activity.lineChart.a(activity.screenWidth, 0);
							int index = activity.firstSeries.a(temp[0]);
							// A lookup result of -2 or lower maps to -2 - index (for example, -4
							// gives 2), and -1 falls back to 0.
							if (index <= -2) {
								index = -2 - index;
							} else if (index < 0) {
								index = 0;
							}
							activity.indicatorXValue = (int) activity.firstSeries
									.b(index);

						} else {

							double[] temp = activity.lineChart.a(0, 0);
							int index = activity.firstSeries.a(temp[0]);
							if (index <= -2) {
								index = -2 - index;
							} else if (index < 0) {
								index = 0;
							}
							// At the left edge the indicator steps one point further right, but
							// only while index + 1 is still below firstSeries.f().
							if (index + 1 < activity.firstSeries.f()) {
								activity.indicatorXValue = (int) activity.firstSeries
										.b(index + 1);
							} else {
								activity.indicatorXValue = (int) activity.firstSeries
										.b(index);
							}

						}
						double[] middleArray = { activity.indicatorXValue, 0 };
						middleArray = activity.lineChart.a(middleArray);

						activity.indicator
								.startAnimation((float) middleArray[0]);
						// goalLine may be null, so its text is moved only when it exists.
						if (activity.goalLine != null)
							activity.goalLine
									.resetGoalTextPosition(middleArray[0]);

					} else {
						activity.indicator
								.startAnimation((float) touchPointArray[0]);
						if (activity.goalLine != null)
							activity.goalLine
									.resetGoalTextPosition(touchPointArray[0]);
					}
					result = true;

				} else {
					// 点击屏幕的点的位置（转换后的坐标）
					double[] touchedPoint = new double[2];
					touchedPoint[0] = seriesSelection2.b();
					touchedPoint[1] = seriesSelection2.c();// 获取y轴的值

					// 获取点对应的日期
					Calendar calendar = Calendar.getInstance();
					// Works on a copy of chartCalendar, so setting the day, week or month below
					// never changes the activity's calendar.
					calendar.setTimeInMillis(activity.chartCalendar
							.getTimeInMillis());
					// 按当前图表模式查找对应的统计数据
					WeightStat matchedDataStat = null;
					// The selected x is set as day-of-year in model 2, week-of-year in model 1 and
					// month in model 0. The start of that period is then compared with marTime by
					// exact equality.
					if (activity.chartDateModel == 2) {
						calendar.set(Calendar.DAY_OF_YEAR,
								(int) seriesSelection2.b());
						long millis = DateUtils
								.getDayStart(calendar.getTimeInMillis());
						// dataList items are cast to WeightStat, and the first one whose marTime
						// is equal is used; with no match, nothing is shown.
						for (Object item : activity.dataList) {
							WeightStat dataStat = (WeightStat) item;
							if (millis == dataStat.marTime) {
								matchedDataStat = dataStat;
								break;
							}
						}
					} else if (activity.chartDateModel == 1) {
						calendar.set(Calendar.WEEK_OF_YEAR,
								(int) seriesSelection2.b());
						long millis = DateUtils
								.getWeekStart(calendar.getTimeInMillis());
						for (Object item : activity.dataList) {
							WeightStat dataStat = (WeightStat) item;
							if (millis == dataStat.marTime) {
								matchedDataStat = dataStat;
								break;
							}
						}
					} else if (activity.chartDateModel == 0) {
						calendar.set(Calendar.MONTH,
								(int) seriesSelection2.b());
						long millis = DateUtils
								.getMonthStart(calendar.getTimeInMillis());

						for (Object item : activity.dataList) {
							WeightStat dataStat = (WeightStat) item;

							if (millis == dataStat.marTime) {
								matchedDataStat = dataStat;
								break;
							}
						}
					}

					// 找到了该点对应的数据
					if (matchedDataStat != null) {
						String timeString = com.calrovia.config.DateUtils.formatDate(new Date(
								matchedDataStat.marTime), 0, null);

						// 月模式下显示月份名称
						if (activity.chartDateModel == 0) {
							// Calendar.MONTH is zero-based, so January selects monthArray[0].
							timeString = activity.monthArray[calendar
									.get(Calendar.MONTH)];
						}
						// 体重
						double result2 = matchedDataStat.avgWeight;
						// HALF_UP to two places turns 72.456 into 72.46.
						result2 = new BigDecimal(result2).setScale(2,
								BigDecimal.ROUND_HALF_UP).doubleValue();
						String dataString1 = activity.getResources().getString(
								R.string.weight)
								+ ": "
								+ result2
								+ "kg";

						// For lb accounts the text is rebuilt from the already rounded kg value
						// through UnitConverter.convertValue.
						if ("lb"
								.equals(activity.basisLocalData.getAccount().weightUnit)) {
							dataString1 = activity.getResources().getString(
									R.string.weight)
									+ ": "
									+ UnitConverter.convertValue(result2, "lb")
									+ "lb";
						}

						// 平均Fat
						String dataString2 = activity.getResources().getString(
								R.string.bodyfat)
								+ ": "
								+ (int) matchedDataStat.avgPbf + "%";
						// 平均bmi
						double avg_bmi = matchedDataStat.avgBmi;
						// BMI is rounded the same way as weight, while body fat above is truncated
						// by its int cast, so 23.9 shows as 23.
						avg_bmi = new BigDecimal(avg_bmi).setScale(2,
								BigDecimal.ROUND_HALF_UP).doubleValue();
						String avgbmiString = activity.getResources()
								.getString(R.string.bmi)
								+ ": " + avg_bmi;
						activity.chartDialog.setStringList(new String[] {
								timeString, dataString1, dataString2,
								avgbmiString });

						double[] middle = activity.lineChart
								.a(touchedPoint);
						// The tip, the indicator and the goal text are all placed at the screen
						// position of the selected point.
						activity.chartDialog.showDialogInLand(middle);

						// Storing the x lets a later empty tap snap from this point.
						activity.indicatorXValue = (int) seriesSelection2.b();

						activity.indicator.startAnimation((float) middle[0]);
						if (activity.goalLine != null)
							activity.goalLine
									.resetGoalTextPosition(middle[0]);

					}
				}

			}
		}

		return result;
	}

}
