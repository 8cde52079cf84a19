/*
 * Follows page changes in MainActivity's pager. Selecting the page already held in chartTypeModel
 * is ignored. While the side menu is open only chartTypeModel is updated; otherwise setTitleText
 * is called with the new index.
 */
package com.calrovia.ui.acitvity;

import android.support.v4.view.ViewPager;

class PagePositionListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    PagePositionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        if (i != activity.chartTypeModel) {
            if (activity.menu.isMenuShowing()) {
                activity.chartTypeModel = i;
            } else {
                activity.setTitleText(i);
            }
        }
    }
}
