package com.calrovia.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;

import com.calrovia.ble.bean.AlarmClock;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.PedometerUserInfo;
import com.calrovia.ble.bean.WeightUserInfo;
import com.calrovia.ble.model.DeviceType;
import com.calrovia.ble.model.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's Bluetooth side: the supported models, the bound devices registered by the data
 * layer, the user settings and alarm clocks waiting for each device, and the listeners that
 * receive the measurements. It searches for devices over Android's LE scanner; a device
 * advertises, as manufacturer data under {@link #MANUFACTURER_ID}, its type code (one byte,
 * "01".."08"), whether it can be paired now (1) and its protocol (A2, A3, A4 ...).
 */
public class BleManager implements BleService {
	public static final int MANUFACTURER_ID = 0xCA1C;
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
	private final List<String> nameFilters = new ArrayList<String>();
	private final List<String> searchTypes = new ArrayList<String>();
	private DeviceSession searchSession;
	private boolean searching;
	private WeightUserInfo pairingUserInfo;
	private final ScanCallback scanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			LsDeviceInfo info = toDeviceInfo(result);
			DeviceSession session = searchSession;
			if (info != null && session != null) {
				session.onDeviceFound(info);
			}
		}
	};

	public static BleManager getInstance() {
		return instance;
	}

	public static BleService getBleService() {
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
		releaseConnection();
	}

	public boolean isBluetoothOn() {
		return isBluetoothEnabled();
	}

	public boolean isBleConnected() {
		return isConnected();
	}

	@Override
	public boolean isInitialized() {
		return isBleSupported();
	}

	/** Whether a search can run now: Bluetooth is on. */
	@Override
	public boolean isScanning() {
		return isBluetoothEnabled();
	}

	@Override
	public ProcessState getState() {
		return searching ? ProcessState.DEVICE_SEARCH : ProcessState.DATA_RECEIVE;
	}

	/** Devices whose name starts with one of these are reported too, configured model or not. */
	@Override
	public synchronized boolean startScan(List scanTypes) {
		nameFilters.clear();
		for (Object filter : scanTypes) {
			nameFilters.add(String.valueOf(filter));
		}
		return true;
	}

	/** Searches for devices of these types and reports them to the session. */
	@Override
	public synchronized boolean startSync(DeviceSession deviceSession, List types, ResultCallback purpose) {
		BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
		if (scanner == null) {
			return false;
		}
		searchTypes.clear();
		for (Object type : types) {
			searchTypes.add(((DeviceType) type).code);
		}
		searchSession = deviceSession;
		searching = true;
		scanner.startScan(scanCallback);
		return true;
	}

	@Override
	public synchronized void stopSearch() {
		BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
		if (searching && scanner != null) {
			scanner.stopScan(scanCallback);
		}
		searching = false;
		searchSession = null;
	}

	@Override
	public void releaseConnection() {
		stopSearch();
	}

	@Override
	public void release() {
		releaseConnection();
	}

	@Override
	public boolean isConnected() {
		return false;
	}

	@Override
	public void setWeightUserInfo(WeightUserInfo weightUserInfo) {
		pairingUserInfo = weightUserInfo;
	}

	/** Pairing over GATT is not written yet: nothing starts, and false says so. */
	@Override
	public boolean pairDevice(LsDeviceInfo deviceInfo, MeasureCallback measureCallback) {
		return false;
	}

	@Override
	public boolean startMeasure(LsDeviceInfo deviceInfo, MeasureCallback measureCallback) {
		return pairDevice(deviceInfo, measureCallback);
	}

	@Override
	public boolean bindDevice(int userNumber, String memberName) {
		return false;
	}

	@Override
	public boolean sendCommand(WeightUserInfo weightUserInfo) {
		return sendDeviceInfo(weightUserInfo);
	}

	/** The device of a scan result, if it advertises a type that is searched for. */
	synchronized LsDeviceInfo toDeviceInfo(ScanResult result) {
		ScanRecord record = result.getScanRecord();
		byte[] data = record == null ? null : record.getManufacturerSpecificData(MANUFACTURER_ID);
		String name = record != null && record.getDeviceName() != null ? record.getDeviceName() : result.getDevice().getName();
		if (data == null || data.length < 3 || name == null) {
			return null;
		}
		String type = String.format("%02d", data[0]);
		boolean known = models.contains(name);
		for (String filter : nameFilters) {
			known |= name.startsWith(filter);
		}
		if (!searchTypes.contains(type) || !known) {
			return null;
		}
		LsDeviceInfo info = new LsDeviceInfo();
		info.a(type);
		info.d(name);
		info.g(name);
		info.setMacAddress(result.getDevice().getAddress());
		info.setPairStatus(data[1]);
		info.setProtocolType("A" + data[2]);
		return info;
	}
}
