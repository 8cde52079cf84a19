/*
 * Calls updateSleepView when run; refreshChart posts it through the fragment's handler.
 */
package com.calrovia.ui.acitvity;

class SleepUpdateRunnable implements Runnable
{

    final SleepFragment fragment;

    @Override
    public void run()
    {
    	fragment.updateSleepView();
    }

    SleepUpdateRunnable(SleepFragment fragment)
    {
        this.fragment = fragment;
    }
}
