/*
 * Reacts to pan callbacks on LandChartActivity's line chart. Each call hides the tip and reads
 * lineChart.a at half the screen width. It sets moveToRight when that value is below the stored
 * realPoint, then stores the value. If the value lies above firstSeries.i() or below
 * firstSeries.g(), it only sets rePaintForPan; ChartTouchListener acts on that flag when the
 * finger lifts. Otherwise it removes the points added on the previous pan. It may then append one
 * linearly interpolated point past each edge to both series, keeping each new x in addedX.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

//图表 拖动 和 平移监听
class ChartPanListener implements org.achartengine.tools.PanListener {

	final LandChartActivity activity;

	// 拖动时额外填入的点的横坐标
	private final List<Double> addedX = new ArrayList<Double>();

	ChartPanListener(LandChartActivity activity) {
		this.activity = activity;

	}

	@Override
	public void a() {
		activity.chartDialog.setVisibility(View.GONE);
		double[] leftArray = activity.lineChart.a(activity.screenWidth / 2, 0);
		// ChartTouchListener reads moveToRight to choose which screen edge to snap the indicator
		// to.
		if (leftArray[0] < activity.realPoint[0])
			activity.moveToRight = true;
		else
			activity.moveToRight = false;
		activity.realPoint[0] = leftArray[0];

		// 判断当前位置是否含有数据点
		if (activity.realPoint[0] > activity.firstSeries.i()
				|| activity.realPoint[0] < activity.firstSeries.g()) {
			activity.rePaintForPan = true;

		} else {
			activity.rePaintForPan = false;

			// 清除拖动时额外填入的点
			while (activity.firstSeries.f() > activity.seriesInitialSize
					&& !addedX.isEmpty()) {
				// The loop stops once firstSeries.f() no longer exceeds seriesInitialSize or
				// addedX runs out; popping from the end undoes the additions in reverse order.
				double x = addedX.remove(addedX.size() - 1);
				int firstIndex = activity.firstSeries.a(x);
				// Removal is skipped when the lookup gives a negative value, and the same x is
				// used to find the matching point in secondSeries.
				if (firstIndex >= 0)
					activity.firstSeries.a(firstIndex);
				int secondIndex = activity.secondSeries.a(x);
				if (secondIndex >= 0)
					activity.secondSeries.a(secondIndex);
			}
			// Clears any x left over when the loop stopped on the size test, so it is not looked
			// up on a later pan.
			addedX.clear();

			double[] leftArray4 = activity.lineChart.a(0, 0);
			// Example: with leftArray4[0] = 10.6 and XAxisCount = 8, the expected start is 10 - 4
			// = 6; the right end is built the same way with a plus sign.
			double[] expectLeftStartXY = { Math.floor(leftArray4[0])
					- (activity.XAxisCount / 2), 0 };
			double[] rightArray4 = activity.lineChart
					.a(activity.screenWidth, 0);
			double[] expectRightEndXY = { Math.floor(rightArray4[0])
					+ (activity.XAxisCount / 2), 0 };

			// 左侧预期起点仍在数据范围内时，在左边界外补一个插值点
			if (expectLeftStartXY[0] > activity.firstSeries.g()
					&& leftArray4[0] >= activity.firstSeries.g()) {
				// 确定位置点的index
				int leftStartIndex = activity.firstSeries
						.a((double) (int) expectLeftStartXY[0]);
				int leftEndIndex = activity.firstSeries.a((double) (int) leftArray4[0]);
				// A lookup result of -2 or lower maps to -2 - index, so -2 gives 0 and -5 gives 3.
				if (leftStartIndex <= -2) {
					leftStartIndex = -2 - leftStartIndex;

				}

				if (leftEndIndex <= -2) {
					leftEndIndex = -2 - leftEndIndex;

				}
				// A point is added only when both lookups land on the same index; that index and
				// the next one then serve as the two known points of the line.
				if (leftEndIndex == leftStartIndex) {
					double[] leftPoint1 = {
							activity.firstSeries.b(leftStartIndex),
							activity.firstSeries.c(leftStartIndex) };
					double[] leftPoint2 = {
							activity.firstSeries.b(leftStartIndex + 1),
							activity.firstSeries.c(leftStartIndex + 1) };
					double[] newLeftPoint = {
							Math.floor(leftArray4[0]) - 1, 0 };

					// 斜率
					double lineK = (leftPoint1[1] - leftPoint2[1])
							/ (leftPoint1[0] - leftPoint2[0]);

					// y = K * X + B
					// 纵坐标 = 斜率 * 横坐标 +B
					// 在直线上的点满足这个公式
					// 因此解二元一次方程解得你要的值
					double lineB = leftPoint1[1] - leftPoint1[0] * lineK;
					// Worked example: points (2, 60) and (4, 64) give K = (60 - 64) / (2 - 4) = 2
					// and B = 60 - 2 * 2 = 56, so the new point at x = 3 gets y = 62.
					newLeftPoint[1] = lineK * newLeftPoint[0] + lineB;

					// 添加这个新的数据点
					activity.firstSeries.a(newLeftPoint[0], newLeftPoint[1]);
					// Only this x is recorded, because the second-series point below uses the same
					// x and the clean-up loop removes both by it.
					addedX.add(newLeftPoint[0]);

					// 和前面的计算过程一样,计算第二条线的插值点
					double[] leftSecondPoint1 = {
							activity.secondSeries.b(leftStartIndex),
							activity.secondSeries.c(leftStartIndex) };
					// The second series is read at the indices found in firstSeries, not at
					// indices looked up in secondSeries.
					double[] leftSecondPoint2 = {
							activity.secondSeries.b(leftStartIndex + 1),
							activity.secondSeries.c(leftStartIndex + 1) };
					double[] newLeftSecondPoint = {
							Math.floor(leftArray4[0]) - 1, 0 };
					double lineSecondK = (leftSecondPoint1[1] - leftSecondPoint2[1])
							/ (leftSecondPoint1[0] - leftSecondPoint2[0]);
					double lineSecondB = leftSecondPoint1[1]
							- leftSecondPoint1[0] * lineSecondK;
					newLeftSecondPoint[1] = lineSecondK
							* newLeftSecondPoint[0] + lineSecondB;

					// 添加这个新的数据点
					activity.secondSeries.a(newLeftSecondPoint[0],
							newLeftSecondPoint[1]);

				}
			}

			// 右侧预期终点仍在数据范围内时，在右边界外补一个插值点
			if (expectRightEndXY[0] < activity.firstSeries.i()
					&& rightArray4[0] < activity.firstSeries.i()) {
				int rightStartIndex = activity.firstSeries
						.a(Math.floor(rightArray4[0]));
				int rightEndIndex = activity.firstSeries
						.a(Math.floor(expectRightEndXY[0]));
				// This side uses the same index mapping as the left side, applied to any negative
				// lookup result.
				if (rightStartIndex < 0)
					rightStartIndex = -2 - rightStartIndex;
				if (rightEndIndex < 0)
					rightEndIndex = -2 - rightEndIndex;
				if (rightEndIndex == rightStartIndex) {
					double[] rightPoint1 = {
							activity.firstSeries.b(rightStartIndex),
							activity.firstSeries.c(rightStartIndex) };
					double[] rightPoint2 = {
							activity.firstSeries.b(rightStartIndex + 1),
							activity.firstSeries.c(rightStartIndex + 1) };
					// The new point sits one unit past the floored right value; for example, 25.3
					// gives x = 26.
					double[] newRightPoint = {
							Math.floor(rightArray4[0]) + 1, 0 };
					double lineK = (rightPoint1[1] - rightPoint2[1])
							/ (rightPoint1[0] - rightPoint2[0]);
					double lineB = rightPoint1[1] - rightPoint1[0] * lineK;
					newRightPoint[1] = lineK * newRightPoint[0] + lineB;
					activity.firstSeries
							.a(newRightPoint[0], newRightPoint[1]);
					addedX.add(newRightPoint[0]);

					// This repeats the slope and intercept calculation for secondSeries, using the
					// same indices and the same new x.
					double[] rightPoint3 = {
							activity.secondSeries.b(rightStartIndex),
							activity.secondSeries.c(rightStartIndex) };
					double[] rightPoint4 = {
							activity.secondSeries.b(rightStartIndex + 1),
							activity.secondSeries.c(rightStartIndex + 1) };
					double[] newRightPoint2 = { Math.floor(rightArray4[0]) + 1,
							0 };
					double lineK2 = (rightPoint3[1] - rightPoint4[1])
							/ (rightPoint3[0] - rightPoint4[0]);
					double lineB2 = rightPoint3[1] - rightPoint3[0] * lineK2;
					newRightPoint2[1] = lineK2 * newRightPoint2[0] + lineB2;
					activity.secondSeries.a(newRightPoint2[0],
							newRightPoint2[1]);

				}

			}
		}

	}

}
