package com.calrovia.ble;

import com.calrovia.ble.bean.LsDeviceInfo;

/** Hears each device a search finds. */
public interface DeviceSession {
	void onDeviceFound(LsDeviceInfo deviceInfo);
}
