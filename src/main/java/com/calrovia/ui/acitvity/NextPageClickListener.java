/*
 * Moves the main pager one page forward and keeps chartTypeModel and the title in step. On the
 * last page nothing happens: with three titles, index 2 stays at 2.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
    final MainActivity activity;

    NextPageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.chartTypeModel < MainActivity.titleList.size() - 1) {
            activity.chartTypeModel = activity.chartTypeModel + 1;
            activity.setTitleText(activity.chartTypeModel);
            activity.mViewPager.setCurrentItem(activity.chartTypeModel, true);
        }
    }
}
