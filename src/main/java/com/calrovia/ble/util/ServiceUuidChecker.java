package com.calrovia.ble.util;

/** Tells the services of the supported devices from any other. */
public class ServiceUuidChecker {
	private static final ServiceUuidChecker instance = new ServiceUuidChecker();

	public static ServiceUuidChecker getInstance() {
		return instance;
	}

	public boolean isSupportedService(String uuid) {
		return uuid != null && PacketParser.getProtocol(java.util.UUID.fromString(uuid)) != null;
	}
}
