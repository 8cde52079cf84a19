/*
 * Opens SetSleepTimeActivity without expecting a result; initViews attaches it to the sleep-time
 * button, which it may hide.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

class SleepTimeClickListener
    implements android.view.View.OnClickListener
{

    final SleepFragment fragment;

    @Override
    public void onClick(View v)
    {
    	Intent intent = new Intent(fragment.getActivity(),SetSleepTimeActivity.class);
    	fragment.startActivity(intent);
    }

    SleepTimeClickListener(SleepFragment fragment)
    {
        this.fragment = fragment;
    }
}
