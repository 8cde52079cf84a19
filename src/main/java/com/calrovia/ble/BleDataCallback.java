/*
 * A base class whose handlers all do nothing, so a listener overrides only the events it needs and
 * the rest are ignored. BleManager.handleMeasureData calls one measurement handler per parsed
 * packet and onSleepInfoList once per data stream.
 */
package com.calrovia.ble;

import com.calrovia.ble.bean.BloodPressureData;
import com.calrovia.ble.bean.HeightData;
import com.calrovia.ble.bean.PedometerData;
import com.calrovia.ble.bean.WeightData_A2;
import com.calrovia.ble.bean.WeightData_A3;

import java.util.List;

/**
 * Receives what the bound devices measure and report; BleManager calls every added listener.
 */
public class BleDataCallback {

	public void onBloodPressureData(BloodPressureData data) {
	}

	public void onHeightData(HeightData data) {
	}

	public void onPedometerData(PedometerData data) {
	}

	public void onWeightDataA2(WeightData_A2 data) {
	}

	public void onWeightDataA3(WeightData_A3 data) {
	}

	public void onDeviceInfo(String macAddress, String deviceInfo) {
	}

	/**
	 * The list holds SleepInfo_A4 records, each with its device id, raw seconds and formatted
	 * time.
	 */
	public void onSleepInfoList(List list) {
	}

	public void onPedometerDataList(List list, int type) {
	}

	public void onDeviceState(String macAddress, String deviceInfo) {
	}

	public void onDeviceMessage(String macAddress, String deviceInfo) {
	}
}
