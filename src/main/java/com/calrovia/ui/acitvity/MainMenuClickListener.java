/*
 * Opens the personal information, device list or settings screen, chosen by the id of the clicked
 * view; other ids do nothing. Each Intent is built on MainActivity's static context but started
 * from the held activity.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

class MainMenuClickListener implements View.OnClickListener
{
  final MainActivity activity;

  MainMenuClickListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.personal_information:
      Intent   userIntent = new Intent(MainActivity.mContext, UserMessageActivity.class);
      this.activity.startActivity(userIntent);
      break;
    case R.id.personal_clock:
      Intent   deviceIntent = new Intent(MainActivity.mContext, DeviceListActivity.class);
      this.activity.startActivity(deviceIntent);
      break;
    case R.id.setting_main:
      Intent   settingIntent = new Intent(MainActivity.mContext, SettingActivity.class);
      this.activity.startActivity(settingIntent);
    }
  }
}
