/*
 * Twelve scale states arranged as six pairs of opposites, such as tare_mode and not_tare_mode.
 * Reordering them changes their ordinal() values.
 */
package com.calrovia.ble.bean;

public enum ScaleStatus{
	
	 countdown_stop,
	 countdown_start,
	 unmeasure_mode,
	 measure_mode,
	 not_tare_mode,
	 tare_mode,
	 positive_value_status,
	 negtive_value_status,
	 not_zero_status,
	 zero_status,
	 not_overweight,
	 overweight;

}
