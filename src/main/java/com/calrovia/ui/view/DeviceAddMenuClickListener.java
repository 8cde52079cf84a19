/*
 * Handles the add-device menu. The short-add button opens the Bluetooth pairing screen and the QR
 * button opens the capture screen, both started from the adapter's context; any other view id
 * starts nothing.
 */
package com.calrovia.ui.view;

import android.content.Intent;
import android.view.View;

import com.calrovia.R;
import com.calrovia.ui.acitvity.DeviceBluetoothPairBindingActivity;
import com.calrovia.ui.acitvity.MipcaActivityCapture;

class DeviceAddMenuClickListener implements View.OnClickListener {

	final MyDeviceListAdapter adapter;

	DeviceAddMenuClickListener(MyDeviceListAdapter _adapter) {
		adapter = _adapter;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnShortAdd:
			Intent shortIntent = new Intent(adapter.mContext,
					DeviceBluetoothPairBindingActivity.class);
			adapter.mContext.startActivity(shortIntent);
			break;
		case R.id.btnQrdAdd:
			Intent QrdIntent = new Intent(adapter.mContext,
					MipcaActivityCapture.class);
			adapter.mContext.startActivity(QrdIntent);
			break;
		default:
			break;
		}
		// The custom dialog is closed after every click, including unknown ids; the null check
		// skips this when the adapter holds no dialog.
		if (adapter.custom != null) {
			adapter.custom.dismiss();
		}
	}
}
