/*
 * Lets the user pick a profile from the shared UiUtils.deviceList list, shown through
 * UserListAdapter, which also receives this activity.
 */
package com.calrovia.ui.acitvity;

import android.os.Bundle;
import android.widget.ListView;

import com.calrovia.ui.UiUtils;

public class DeviceBindingUserListActivity extends BaseActivity {
	ListView deviceactivity_userlist;
	UserListAdapter adapter;
	/**
	 * Sets result 0, the value of RESULT_CANCELED, before the default back handling finishes the
	 * screen, so the caller sees a cancel.
	 */
	public void onBackPressed(){
		setResult(0);
		super.onBackPressed();
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_binding_user_list);
		initBase();
		mTitleText.setText(R.string.select_profile);
		deviceactivity_userlist = (ListView) findViewById(R.id.deviceactivity_userlist);
		adapter = new UserListAdapter(this,mContext,UiUtils.deviceList);
		deviceactivity_userlist.setAdapter(adapter);
	}
}
