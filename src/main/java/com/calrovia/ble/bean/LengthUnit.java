/*
 * Distance unit; MILE sets bit 0x04 in PedometerUserInfo's unit byte, while KILOMETER leaves it
 * clear.
 */
package com.calrovia.ble.bean;

/**
 * <p>公制单位为千米，英制单位为英里。</p>
 */
public enum LengthUnit {
	 KILOMETER, MILE;
}
