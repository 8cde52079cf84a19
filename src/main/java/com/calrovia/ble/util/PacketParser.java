package com.calrovia.ble.util;

import com.calrovia.ble.protocol.DeviceProtocol;

import java.util.UUID;

/**
 * The GATT side's names: a device's service tells its protocol. The services are
 * 0000caNN-0000-1000-8000-00805f9b34fb, NN being the protocol's ordinal (ca01 A2, ca02 A3, ca05 A4).
 */
public class PacketParser {
	public static final String BASE = "-0000-1000-8000-00805f9b34fb";

	/** The protocol of a service, or null when the service is not one of ours. */
	public static DeviceProtocol getProtocol(UUID service) {
		String uuid = formatUuid(service);
		if (!uuid.startsWith("0000ca") || !uuid.endsWith(BASE)) {
			return null;
		}
		int ordinal = Integer.parseInt(uuid.substring(6, 8), 16);
		return ordinal > 0 && ordinal < DeviceProtocol.values().length ? DeviceProtocol.values()[ordinal] : null;
	}

	/** The service UUID of a protocol. */
	public static UUID serviceOf(DeviceProtocol protocol) {
		return UUID.fromString(String.format("0000ca%02x", protocol.ordinal()) + BASE);
	}

	public static String formatUuid(UUID uuid) {
		return uuid == null ? "" : uuid.toString().toLowerCase();
	}

	public static String toHexString(byte[] data) {
		StringBuilder hex = new StringBuilder();
		for (byte b : data) {
			hex.append(String.format("%02X", b & 0xff));
		}
		return hex.toString();
	}
}
