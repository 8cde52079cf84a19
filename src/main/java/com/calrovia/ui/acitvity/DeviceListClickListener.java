/*
 * Click handler that opens the device list screen from the main activity.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

class DeviceListClickListener
        implements View.OnClickListener
{
    final MainActivity activity;

    DeviceListClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        // While isOpenPrompt is true the click is ignored, so no device list screen is started.
        if (!this.activity.isOpenPrompt)
        {
            Intent localIntent = new Intent(MainActivity.mContext, DeviceListActivity.class);
            this.activity.startActivity(localIntent);
        }
    }
}
