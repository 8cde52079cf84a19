/*
 * Runs as a Task: it broadcasts UiUtils.logoutAccountAction and then closes the SettingActivity it
 * was given by calling finish().
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;

import com.calrovia.dp.util.Task;
import com.calrovia.ui.UiUtils;

class ExitCallback implements Task
{
    final SettingActivity activity;

    @Override
    public void execute()
    {
        Intent intent = new Intent(UiUtils.logoutAccountAction);
        activity.sendBroadcast(intent);
        activity.finish();
    }

    ExitCallback(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }
}
