package com.calrovia.ble.model;

/** What a device search is for. */
public enum ResultCallback {
	PAIR
}
