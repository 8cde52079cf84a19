package com.calrovia.ble.model;

/** The kinds of device the app pairs, with the type code the data layer stores. */
public enum DeviceType {
	WEIGHT_SCALE("01"), FAT_SCALE("02"), HEIGHT_RULER("03"), PEDOMETER("04"), SPHYGMOMANOMETER("08");

	public final String code;

	DeviceType(String code) {
		this.code = code;
	}
}
