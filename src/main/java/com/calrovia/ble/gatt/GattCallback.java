package com.calrovia.ble.gatt;

import java.util.Queue;
import java.util.UUID;

/** The GATT events of one connection, by service and characteristic UUID. */
public interface GattCallback {
	void onDisconnected();

	void onServicesDiscovered(UUID service, Queue characters, Queue descriptors);

	void onDescriptorWrite(UUID service, UUID character);

	void onCharacteristicChanged(UUID service, UUID character, byte[] data);

	void onConnectFailed();

	void onCharacteristicRead(UUID service, UUID character, byte[] data);

	void onCharacteristicWrite(UUID service, UUID character, byte[] data);
}
