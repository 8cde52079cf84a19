/*
 * Carries one kitchen-scale reading: weight, battery, unit, countdown, section weight, device
 * identifiers and a list of status entries. It is filled only through setters and exposes no
 * getters. equals and hashCode both cover all eight fields, so two readings match only if every
 * field agrees. toString prints them all for logging.
 */
package com.calrovia.ble.bean;

import java.util.List;

/*通用电子称数据*/
public class KitchenScaleData {

	private double weight;
	
	private int battery;
	
	private String deviceId;
	
	/**
	 * Raw List with no element type. equals and hashCode defer to the list's own methods, so for
	 * standard List implementations element order counts.
	 */
	private List measureStatus;
	
	private int countDownSeconds;
	
	private String deviceSn;
	
	private int sectionWeight;
	
	private String unit;

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public void setBattery(int battery) {
		this.battery = battery;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	public void setMeasureStatus(List measureStatus) {
		this.measureStatus = measureStatus;
	}
	
	public void setCountDownSeconds(int countDownSeconds) {
		this.countDownSeconds = countDownSeconds;
	}

	public void setDeviceSn(String deviceSn) {
		this.deviceSn = deviceSn;
	}

	public void setSectionWeight(int sectionWeight) {
		this.sectionWeight = sectionWeight;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * An exact class match is required, so a subclass instance never equals a KitchenScaleData. A
	 * null string or list matches only another null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		KitchenScaleData other = (KitchenScaleData) obj;
		if (battery != other.battery)
			return false;
		if (countDownSeconds != other.countDownSeconds)
			return false;
		if (deviceId == null) {
			if (other.deviceId != null)
				return false;
		} else if (!deviceId.equals(other.deviceId))
			return false;
		if (deviceSn == null) {
			if (other.deviceSn != null)
				return false;
		} else if (!deviceSn.equals(other.deviceSn))
			return false;
		if (measureStatus == null) {
			if (other.measureStatus != null)
				return false;
		} else if (!measureStatus.equals(other.measureStatus))
			return false;
		if (sectionWeight != other.sectionWeight)
			return false;
		if (unit == null) {
			if (other.unit != null)
				return false;
		} else if (!unit.equals(other.unit))
			return false;
		// Bit patterns are compared rather than using ==, so two NaN weights are equal while 0.0
		// and -0.0 are not, which keeps equals consistent with hashCode.
		if (Double.doubleToLongBits(weight) != Double
				.doubleToLongBits(other.weight))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + battery;
		result = prime * result + countDownSeconds;
		result = prime * result
				+ ((deviceId == null) ? 0 : deviceId.hashCode());
		result = prime * result
				+ ((deviceSn == null) ? 0 : deviceSn.hashCode());
		result = prime * result
				+ ((measureStatus == null) ? 0 : measureStatus.hashCode());
		result = prime * result + sectionWeight;
		result = prime * result + ((unit == null) ? 0 : unit.hashCode());
		long temp;
		temp = Double.doubleToLongBits(weight);
		// Folds the 64-bit weight pattern into 32 bits by XORing its high and low halves; these
		// are the same bits that equals compares.
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public String toString() {
		return "KitchenScaleData [deviceId=" + deviceId + ", deviceSn="
				+ deviceSn + ", weight=" + weight + ", battery=" + battery
				+ ", unit=" + unit + ", countDownSeconds=" + countDownSeconds
				+ ", sectionWeight=" + sectionWeight + ", measureStaus="
				+ measureStatus + "]";
	}
	
}
