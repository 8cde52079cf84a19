/*
 * Forwards each connection status change to its owning BleManager through BleManager.access$1800.
 */
package com.calrovia.ble;

class ConnectionListenerAdapter implements ConnectionListener {
	final BleManager owner;

	ConnectionListenerAdapter(BleManager bleManager) {
		owner = bleManager;
	}

	@Override
	public void onStateChange(int status) {
		BleManager.access$1800(owner, status);
	}
}
