package com.calrovia.ble;

import com.calrovia.ble.bean.LsDeviceInfo;

import java.util.List;

/** Hears how a pairing goes: a multi-user scale's user list, then the result (0 is success). */
public class MeasureCallback {
	public void onPairResult(LsDeviceInfo deviceInfo, int status) {
	}

	public void onUserListReceived(List users) {
	}
}
