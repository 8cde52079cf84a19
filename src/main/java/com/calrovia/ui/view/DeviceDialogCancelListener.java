/*
 * Dialog button handler that only dismisses the device adapter's custom dialog; it ignores the
 * dialog and button index it receives.
 */
package com.calrovia.ui.view;

import android.content.DialogInterface;

class DeviceDialogCancelListener implements DialogInterface.OnClickListener {

	final MyDeviceListAdapter adapter;

	DeviceDialogCancelListener(MyDeviceListAdapter _adapter) {
		adapter = _adapter;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		adapter.custom.dismiss();
	}
}
