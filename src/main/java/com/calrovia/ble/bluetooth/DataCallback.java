package com.calrovia.ble.bluetooth;

/** Receives the data a connected device pushes on one of its characteristics. */
public interface DataCallback {
	void onDataReceived(String mac, String uuid, byte[] data, int packet);
}
