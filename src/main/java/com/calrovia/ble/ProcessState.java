package com.calrovia.ble;

/** What the Bluetooth side is busy with: looking for devices, or taking their data. */
public enum ProcessState {
	DEVICE_SEARCH, DATA_RECEIVE
}
