/*
 * Opens DeviceActivity for one device row, passing that device's id as the "deviceId" extra. The
 * device is fixed when the listener is created, so each row needs its own instance.
 */
package com.calrovia.ui.view;

import android.content.Intent;
import android.view.View;

import com.calrovia.dp.bean.Device;
import com.calrovia.ui.acitvity.DeviceActivity;

class OpenDeviceDetailClickListener implements View.OnClickListener {

	final MyDeviceListAdapter adapter;
	private final Device device;

	OpenDeviceDetailClickListener(MyDeviceListAdapter _adapter, Device _device) {
		adapter = _adapter;
		device = _device;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(adapter.mContext, DeviceActivity.class);
		intent.putExtra("deviceId", device.id);
		adapter.mContext.startActivity(intent);
	}
}
