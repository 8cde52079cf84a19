package com.calrovia.ble;

/** Hears the Bluetooth adapter's state (BluetoothAdapter.STATE_ON, STATE_OFF ...). */
interface ConnectionListener {
	void onStateChange(int status);
}
