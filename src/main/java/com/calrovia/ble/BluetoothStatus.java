package com.calrovia.ble;

/**
 * 蓝牙系统状态
 */
public enum BluetoothStatus {

	/**
	 * Only BLUETOOTH_AVAILABLE means BLE can be used; the others say why it cannot.
	 */
	BLUETOOTH_AVAILABLE, //可用状态
	BLUETOOTH_TURN_OFF, //关闭状态
	LOW_ENERGY_NOT_SUPPORTED, //不支持Bluetooth4.0
	OS_SDK_NOT_SUPPORTED; //系统SDK不支持Bluetooth4.0
	
}
