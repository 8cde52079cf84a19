package com.calrovia.ble.protocol;

/**
 * Which job the connection holds. FREE_STATUS means neither pairing nor uploading is in progress.
 */
public enum ConnectionStatus {
	FREE_STATUS, // 未被占用
	PAIR_DEVICE_STATUS, // 配对设备
	DATA_UPLOAD_STATUS; // 数据上传
}
