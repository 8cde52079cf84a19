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
    case 2131427723:
      Intent   userIntent = new Intent(MainActivity.mContext, UserMessageActivity.class);
      this.activity.startActivity(userIntent);
      break;
    case 2131427726:
      Intent   deviceIntent = new Intent(MainActivity.mContext, DeviceListActivity.class);
      this.activity.startActivity(deviceIntent);
      break;
    case 2131427727:
      Intent   settingIntent = new Intent(MainActivity.mContext, SettingActivity.class);
      this.activity.startActivity(settingIntent);
    }
  }
}
