package com.calrovia.ble.log;

import android.util.Log;

/** The Bluetooth side's log: level 1 error, 2 warning, 3 information. */
public class BleLogger {
	public static void log(Object source, String msg, int level) {
		String tag = source == null ? "BLE" : source.getClass().getSimpleName();
		if (level == 1) {
			Log.e(tag, msg);
		} else if (level == 2) {
			Log.w(tag, msg);
		} else {
			Log.i(tag, msg);
		}
	}
}
