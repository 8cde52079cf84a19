package com.calrovia.ble.protocol;

/**
 * The numbered comments match each constant's ordinal(), from UNKNOWN as 0 to A3_1 as 9.
 */
public enum DeviceProtocol {
	// 0. 未知
	UNKNOWN,
	// 1. A2 协议
	A2,
	// 2. A3 协议
	A3,
	// 3. 通用脂肪秤
	GENERIC_FAT,
	// 4. 血糖仪协议
	GLUCOSE_METER_PROTOCOL,
	// 5. A4 协议
	A4,
	// 6. 厨房秤的协议
	KITCHEN_PROTOCOL,
	// 7. 血压仪特有协议
	BLOOD_PRESSURE_COMMAND_START_PROTOCOL ,

	//8.微信协议
	WECHAT,
	//9.A3_1 协议
	A3_1

}
