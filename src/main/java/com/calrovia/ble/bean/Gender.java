/*
 * Two sexes, which genderCode in the user-info classes maps to device numbers.
 */
package com.calrovia.ble.bean;

/**
 * 表示性别
 */
public enum Gender {
	 MALE, FEMALE;
}
