/*
 * Click handler that only calls the device adapter's initOnSetBleInterface, whatever view was
 * clicked.
 */
package com.calrovia.ui.view;

import android.view.View;

class InitBleClickListener implements View.OnClickListener {

	final MyDeviceListAdapter adapter;

	InitBleClickListener(MyDeviceListAdapter _adapter) {
		adapter = _adapter;
	}

	@Override
	public void onClick(View v) {

		adapter.initOnSetBleInterface();
	}
}
