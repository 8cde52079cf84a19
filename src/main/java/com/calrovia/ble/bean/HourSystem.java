/*
 * Clock format; HOUR_12 sets bit 0x08 in PedometerUserInfo's unit byte.
 */
package com.calrovia.ble.bean;

public enum HourSystem {
	HOUR_24,
	HOUR_12
}
