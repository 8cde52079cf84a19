package com.calrovia.ble;

/**
 * CONNECTED_FAILED reports a failed attempt, while DISCONNECTED reports the loss of an established
 * link.
 */
public enum ConnectionState {
	CONNECTED_SUCCESS, // 连接成功
	CONNECTED_FAILED, // 连接失败
	DISCONNECTED; // 失去连接
}
