package com.calrovia.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.calrovia.ble.bean.AlarmClock;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.PedometerUserInfo;
import com.calrovia.ble.bean.WeightUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's Bluetooth side: the supported models, the bound devices registered by the data
 * layer, the user settings and alarm clocks waiting for each device, and the listeners that
 * receive the measurements.
 */
public class BleManager {
	private static final BleManager instance = new BleManager();

	private Context context;
	private BluetoothAdapter adapter;
	final List<String> models = new ArrayList<String>();
	/** Bound devices by broadcast id. */
	final Map<String, LsDeviceInfo> devices = new HashMap<String, LsDeviceInfo>();
	/** User settings (PedometerUserInfo or WeightUserInfo) and alarm clocks waiting for each device id. */
	final Map<String, Object> userInfos = new HashMap<String, Object>();
	final Map<String, AlarmClock> alarms = new HashMap<String, AlarmClock>();
	final List<BleDataCallback> listeners = new ArrayList<BleDataCallback>();

	public static BleManager getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
		BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
		adapter = manager == null ? null : manager.getAdapter();
	}

	public boolean isBleSupported() {
		return context != null && adapter != null
				&& context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
	}

	public boolean isBluetoothEnabled() {
		return adapter != null && adapter.isEnabled();
	}

	public synchronized void addDevices(List models) {
		this.models.addAll(models);
	}

	/** Replaces the registered devices with these. */
	public synchronized void setDevices(List deviceInfos) {
		devices.clear();
		for (Object info : deviceInfos) {
			sendDeviceInfo((LsDeviceInfo) info);
		}
	}

	public synchronized boolean sendDeviceInfo(LsDeviceInfo info) {
		if (info == null || info.getBroadcastId() == null) {
			return false;
		}
		devices.put(info.getBroadcastId(), info);
		return true;
	}

	public synchronized boolean sendDeviceInfo(PedometerUserInfo info) {
		userInfos.put(info.getDeviceId(), info);
		return true;
	}

	public synchronized boolean sendDeviceInfo(WeightUserInfo info) {
		userInfos.put(info.getDeviceId(), info);
		return true;
	}

	public synchronized void sendAlarm(AlarmClock alarmClock) {
		alarms.put(alarmClock.getDeviceId(), alarmClock);
	}

	public synchronized boolean removeDevice(String broadcastId) {
		return devices.remove(broadcastId) != null;
	}

	public synchronized void addListener(BleDataCallback listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void disconnectAll() {
	}
}
