/*
 * Scale weight units, which WeightUserInfo writes as codes 0, 1 and 2.
 */
package com.calrovia.ble.bean;

public enum WeightUnit {
	 UNIT_KG,
	 UNIT_LB,
	 UNIT_ST;
}
