/*
 * Routes clicks on the settings screen by view id. Four ids each open a screen through an Intent
 * built on SettingActivity.mContext. The logout id instead opens a yes/no dialog whose Yes handler
 * is SettingLogOutConfirmListener, built around this listener. Ids not listed fall to default and
 * do nothing.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

class SettingClickListener implements View.OnClickListener
{
    final SettingActivity activity;

    @Override
    public void onClick(View view)
    {
        Intent intent;
        switch (view.getId())
        {
        default:
        	break;
        case R.id.set_main:
        	intent = new Intent(SettingActivity.mContext, SetMainActivity.class);
        	activity.startActivity(intent);
            break;
        case R.id.modify_password:
        	intent = new Intent(SettingActivity.mContext, ChangePasswordActivity.class);
        	// The password screen gets its title through the "title" extra, read from
        	// R.string.password_setting.
        	intent.putExtra("title", activity.getString(R.string.password_setting));
        	activity.startActivity(intent);
        	break;
        case R.id.measure_unit:
        	intent = new Intent(SettingActivity.mContext, UnitActivity.class);
        	activity.startActivity(intent);
        	break;
        case R.id.about_calrovia:
            intent = new Intent(SettingActivity.mContext, AboutListsenseActivity.class);
            activity.startActivity(intent);
            break;
        case R.id.logout_app:
        	// Passing null as the No handler leaves the No button with no handler of its own.
        	activity.showSimpleDialogTips(R.string.warm_prompt, R.string.comfirm_quit, R.string.Yes, new SettingLogOutConfirmListener(this), R.string.No, null);
            break;
        }
    }

    SettingClickListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

}
