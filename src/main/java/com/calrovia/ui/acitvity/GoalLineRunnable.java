/*
 * Draws the goal line at a fixed yValue. It pairs yValue with the current indicatorXValue, passes
 * the pair through lineChart.a and gives the second component to goalLine.showLine.
 */
package com.calrovia.ui.acitvity;

// 目标线
class GoalLineRunnable implements Runnable {

	private final double yValue;
	final LandChartActivity activity;

	GoalLineRunnable(LandChartActivity activity, double yValue) {
		this.activity = activity;
		this.yValue = yValue;
	}

	@Override
	public void run() {
		// 开始画线条
		double[] v = { activity.indicatorXValue, yValue };
		v = activity.lineChart.a(v);
		activity.goalLine.showLine((float) v[1]);

	}

}
