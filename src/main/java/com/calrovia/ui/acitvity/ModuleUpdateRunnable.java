/*
 * Runs on the UI thread to react to one device status code from DeviceEventAdapter. It refreshes
 * the page adapter first. For a code that matches an enabled module whose fragment exists, it then
 * shows a data-received prompt, calls that fragment's onReady, and scrolls the pager to its page
 * using MainActivity.moduleList.
 */
package com.calrovia.ui.acitvity;

import com.calrovia.config.LogUtil;

class ModuleUpdateRunnable implements Runnable {
    final DeviceEventAdapter owner;
    /**
     * Raw code from onStatus; weight, blood pressure, pedometer and height each answer to two
     * codes.
     */
    private final int status;

    ModuleUpdateRunnable(DeviceEventAdapter deviceEventAdapter, int i) {
        this.owner = deviceEventAdapter;
        this.status = i;
    }

    @Override
    public void run() {
        // Only react while in portrait orientation
        if (this.owner.activity.getResources().getConfiguration().orientation != 2) {
            try {
                LogUtil.logDebug(1, "main回调" + this.status);
                // The pages are refreshed for every code, including codes that match no branch.
                this.owner.activity.mAdapter.notifyDataSetChanged();
                // Codes 1 and 7 mean weight data; if the weight fragment was never created or
                // weight is disabled, nothing beyond the refresh happens.
                if ((this.status == 1 || this.status == 7) && MainActivity.mWeightListener != null && MainActivity.member.enableWeight) {
                    this.owner.activity.showPromptBox(this.owner.activity.getString(R.string.dataNotificationReceiveBodyfat), false);
                    MainActivity.mWeightListener.onReady();
                    this.owner.activity.mViewPager.setCurrentItem(((Integer) MainActivity.moduleList.get(Integer.valueOf(1))).intValue(), true);
                } else if ((this.status == 2 || this.status == 8) && MainActivity.mBPListener != null && MainActivity.member.enableBloodPressure) {
                    this.owner.activity.showPromptBox(this.owner.activity.getString(R.string.dataNotificationReceiveBloodPressure), false);
                    MainActivity.mBPListener.onReady();
                    this.owner.activity.mViewPager.setCurrentItem(((Integer) MainActivity.moduleList.get(Integer.valueOf(0))).intValue(), true);
                } else if ((this.status == 4 || this.status == 10) && MainActivity.mPedometerListener != null && MainActivity.member.enablePedometer) {
                    this.owner.activity.showPromptBox(this.owner.activity.getString(R.string.dataNotificationReceivePedometer), false);
                    MainActivity.mPedometerListener.onReady();
                    if (MainActivity.mSleepListener != null) {
                        MainActivity.mSleepListener.onReady();
                    }
                    this.owner.activity.mViewPager.setCurrentItem(((Integer) MainActivity.moduleList.get(Integer.valueOf(2))).intValue(), true);
                } else if ((this.status == 3 || this.status == 9) && MainActivity.mHeightListener != null && MainActivity.member.enableHeight) {
                    this.owner.activity.showPromptBox(this.owner.activity.getString(R.string.dataNotificationReceiveHeight), false);
                    MainActivity.mHeightListener.onReady();
                    this.owner.activity.mViewPager.setCurrentItem(((Integer) MainActivity.moduleList.get(Integer.valueOf(4))).intValue(), true);
                } else if (this.status == 6) {
                    this.owner.activity.initMember();
                }
            } catch (Exception e) {
                LogUtil.logDebug(1, "main回调异常" + this.status + ": " + e);
            }
        }
    }
}
