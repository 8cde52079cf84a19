/*
 * Handles Yes on the logout dialog. It reaches the activity through the click listener that
 * created it, hands logOutCallBack to basisLocalData.runTask, and then dismisses the activity's
 * custom dialog.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class SettingLogOutConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final SettingClickListener settingListener;

    @Override
    public void onClick(DialogInterface dialog, int arg1)
    {
        settingListener.activity.basisLocalData.runTask(settingListener.activity.logOutCallBack);
        settingListener.activity.custom.dismiss();
    }

    SettingLogOutConfirmListener(SettingClickListener confirmlistener)
    {
        settingListener = confirmlistener;
    }
}
