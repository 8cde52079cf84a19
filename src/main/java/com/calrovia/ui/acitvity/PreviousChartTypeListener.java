/*
 * Moves MainActivity's chart page back by one. While chartTypeModel is above 0, it decrements it,
 * updates the title and scrolls mViewPager with animation; at 0 the click does nothing.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

// “上一个”图表 点击监听
class PreviousChartTypeListener implements View.OnClickListener {

	final MainActivity activity;

	PreviousChartTypeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (activity.chartTypeModel > 0) {
			activity.chartTypeModel--;
			activity.setTitleText(activity.chartTypeModel);
			activity.mViewPager.setCurrentItem(activity.chartTypeModel, true);
		}

	}

}
