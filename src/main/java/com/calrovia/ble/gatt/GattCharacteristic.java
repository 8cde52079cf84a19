package com.calrovia.ble.gatt;

import android.bluetooth.BluetoothGattCharacteristic;

/** A discovered characteristic that pushes data (notify or indicate). */
public class GattCharacteristic {
	public final BluetoothGattCharacteristic characteristic;

	public GattCharacteristic(BluetoothGattCharacteristic characteristic) {
		this.characteristic = characteristic;
	}

	@Override
	public String toString() {
		return characteristic.getUuid() + " properties=" + characteristic.getProperties();
	}
}
