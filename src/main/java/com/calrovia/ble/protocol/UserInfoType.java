package com.calrovia.ble.protocol;

/** What a settings write to a device held. */
public enum UserInfoType {
	WEIGHT_USER_INFO, PEDOMETER_USER_INFO, ALARM_CLOCK
}
