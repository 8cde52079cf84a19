/*
 * Receives device callbacks for MainActivity. Status codes are handed to ModuleUpdateRunnable on
 * the UI thread; a result ignores both strings, sets clock type 1 and broadcasts setClockAction.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;

import com.calrovia.dp.StatusListener;
import com.calrovia.ui.UiUtils;

class DeviceEventAdapter extends StatusListener {
    final MainActivity activity;

    DeviceEventAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatus(int i) {
        activity.runOnUiThread(new ModuleUpdateRunnable(this, i));
    }

    @Override
    public void onResult(String str, String str1) {
        UiUtils.setClockType(1);
        activity.sendBroadcast(new Intent(UiUtils.setClockAction));
    }
}
