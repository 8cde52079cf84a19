/*
 * Keeps one process-wide instance that owns the Bluetooth adapter, a single GattConnection and the
 * registries the scan callback reads. While a search runs (startSync until stopSearch), matching
 * advertisements go to its DeviceSession. With no search, an advertising bound device is connected
 * for data upload, with its waiting user settings and alarm attached. updateScan keeps the LE scan
 * running while a search or a bound device exists and Bluetooth is on. init must run before any
 * call that uses the adapter or the connection.
 */
package com.calrovia.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.calrovia.ble.bean.AlarmClock;
import com.calrovia.ble.bean.BloodPressureData;
import com.calrovia.ble.bean.HeightData;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.PedometerData;
import com.calrovia.ble.bean.PedometerUserInfo;
import com.calrovia.ble.bean.SleepInfo_A4;
import com.calrovia.ble.bean.WeightData_A2;
import com.calrovia.ble.bean.WeightData_A3;
import com.calrovia.ble.bean.WeightUserInfo;
import com.calrovia.ble.data.PacketParser;
import com.calrovia.ble.log.BleLogger;
import com.calrovia.ble.model.DeviceType;
import com.calrovia.ble.model.ResultCallback;
import com.calrovia.ble.protocol.ConnectionStatus;
import com.calrovia.ble.protocol.GattConnection;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
	/**
	 * Key of the manufacturer-specific data that toDeviceInfo reads; during a search,
	 * advertisements without data under this key are dropped.
	 */
	public static final int MANUFACTURER_ID = 0xCA1C;
	/**
	 * Created when the class loads; getInstance and getBleService return this same object, so
	 * every caller shares its state.
	 */
	private static final BleManager instance = new BleManager();

	private Context context;
	private BluetoothAdapter adapter;
	/**
	 * Null until init; pairing and data upload both go through it and first check isFree.
	 */
	private GattConnection connection;
	/**
	 * Set by pairDevice and cleared after the first pair result or by releaseConnection, so each
	 * pairing reports its result at most once.
	 */
	private MeasureCallback pairCallback;
	/**
	 * Whether this object started the LE scan; updateScan compares it with the wanted state so
	 * that it starts or stops the scan only when that state changes.
	 */
	private boolean scanning;
	/** The protocol of the data that came last (DataReceiver). */
	String currentProtocol;
	/**
	 * Model names from addDevices; an advertised name equal to one of them counts as known in
	 * toDeviceInfo.
	 */
	final List<String> models = new ArrayList<String>();
	/** Bound devices by broadcast id. */
	final Map<String, LsDeviceInfo> devices = new HashMap<String, LsDeviceInfo>();
	/** User settings (PedometerUserInfo or WeightUserInfo) and alarm clocks waiting for each device id. */
	final Map<String, Object> userInfos = new HashMap<String, Object>();
	/**
	 * One alarm per device id: a later sendAlarm for the same id replaces it rather than queueing
	 * it.
	 */
	final Map<String, AlarmClock> alarms = new HashMap<String, AlarmClock>();
	/**
	 * addListener keeps each listener once; handleMeasureData iterates over a copy of this list.
	 */
	final List<BleDataCallback> listeners = new ArrayList<BleDataCallback>();
	/**
	 * Name prefixes from startScan; they stay in force across searches until startScan is called
	 * again.
	 */
	private final List<String> nameFilters = new ArrayList<String>();
	/**
	 * The two-digit type codes of the current search; toDeviceInfo drops advertisements of any
	 * other type.
	 */
	private final List<String> searchTypes = new ArrayList<String>();
	/**
	 * Non-null while a search runs; the scan callback then reports to it instead of connecting
	 * bound devices.
	 */
	private DeviceSession searchSession;
	/**
	 * Handed to the connection by pairDevice; it stays until setWeightUserInfo replaces it.
	 */
	private WeightUserInfo pairingUserInfo;
	private final ScanCallback scanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			// Copied into a local so the check and the call below see the same session even if
			// stopSearch runs in the meantime.
			DeviceSession session = searchSession;
			LsDeviceInfo bound;
			synchronized (BleManager.this) {
				// Bound devices are keyed by the advertised address with its colons removed, so a
				// registered broadcast id must be in that form to match.
				bound = devices.get(result.getDevice().getAddress().replace(":", ""));
			}
			// During a search, bound devices are not connected; every result goes to toDeviceInfo,
			// which returns null for unsearched types or unknown names.
			if (session != null) {
				LsDeviceInfo info = toDeviceInfo(result);
				if (info != null) {
					session.onDeviceFound(info);
				}
			} else if (bound != null && connection.isFree()) {
				// A bound device that advertises has data or waits for its settings.
				bound.setMacAddress(result.getDevice().getAddress());
				// Hands over the settings and alarm waiting for this device id; either is null
				// when none waits.
				synchronized (BleManager.this) {
					connection.userInfo = userInfos.get(bound.getDeviceId());
					connection.alarmClock = alarms.get(bound.getDeviceId());
				}
				connection.connectDevice(bound, bound.getMacAddress(), ConnectionStatus.DATA_UPLOAD_STATUS);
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
		// Keeps the application context, which lives as long as the process, rather than the
		// caller's context.
		this.context = context.getApplicationContext();
		BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
		// adapter stays null where the system offers no Bluetooth; isBleSupported and
		// isBluetoothEnabled then return false, and updateScan and startSync do nothing.
		adapter = manager == null ? null : manager.getAdapter();
		connection = new GattConnection(this.context, new ConnectionEvents(), new DataReceiver(this));
		final ConnectionListener stateListener = new ConnectionListenerAdapter(this);
		this.context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// STATE_OFF is used when the intent carries no state.
				stateListener.onStateChange(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
			}
		}, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
	}

	/** Bluetooth turned off drops the connection; turned on, the bound devices are listened for again. */
	static void access$1800(BleManager manager, int status) {
		// Once Bluetooth is off the platform scan is gone, so scanning is reset; otherwise
		// updateScan on STATE_ON would see no change and never restart the scan.
		if (status == BluetoothAdapter.STATE_OFF) {
			manager.disconnectAll();
			manager.scanning = false;
		} else if (status == BluetoothAdapter.STATE_ON) {
			manager.updateScan();
		}
	}

	/** Scans while a search runs or bound devices are registered. */
	private synchronized void updateScan() {
		// A null scanner (no adapter, or Bluetooth off) leaves scanning unchanged, and the
		// STATE_ON broadcast later retries.
		BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
		// E.g. no search plus an empty devices map after the last removeDevice gives wanted false,
		// so a running scan is stopped.
		boolean wanted = searchSession != null || !devices.isEmpty();
		if (scanner != null && wanted != scanning) {
			if (wanted) {
				scanner.startScan(scanCallback);
			} else {
				scanner.stopScan(scanCallback);
			}
			scanning = wanted;
		}
	}

	public boolean isBleSupported() {
		return context != null && adapter != null
				&& context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
	}

	public boolean isBluetoothEnabled() {
		return adapter != null && adapter.isEnabled();
	}

	/**
	 * Appends without removing duplicates; nothing in this class removes names from models.
	 */
	public synchronized void addDevices(List models) {
		this.models.addAll(models);
	}

	/** Replaces the registered devices with these. */
	public synchronized void setDevices(List deviceInfos) {
		// sendDeviceInfo skips entries without a broadcast id, so the map can end up smaller than
		// the list; every element must be an LsDeviceInfo.
		devices.clear();
		for (Object info : deviceInfos) {
			sendDeviceInfo((LsDeviceInfo) info);
		}
		updateScan();
	}

	/**
	 * Adds or replaces the device under its broadcast id and starts the scan if it is the first; a
	 * null info or missing id returns false and changes nothing.
	 */
	public synchronized boolean sendDeviceInfo(LsDeviceInfo info) {
		if (info == null || info.getBroadcastId() == null) {
			return false;
		}
		devices.put(info.getBroadcastId(), info);
		updateScan();
		return true;
	}

	public synchronized boolean sendDeviceInfo(PedometerUserInfo info) {
		// Both user-info types share one map, so settings of either type replace any earlier
		// settings for the same device id.
		userInfos.put(info.getDeviceId(), info);
		return true;
	}

	public synchronized boolean sendDeviceInfo(WeightUserInfo info) {
		userInfos.put(info.getDeviceId(), info);
		return true;
	}

	/** The alarm clocks go to the device named, else to the member's pedometers. */
	public synchronized void sendAlarm(AlarmClock alarmClock) {
		// Matches by member id against pedometer settings only; e.g. a member with two pedometers
		// gets the alarm under both device ids.
		for (Object info : userInfos.values()) {
			if (info instanceof PedometerUserInfo && ((PedometerUserInfo) info).getMemberId().equals(alarmClock.getMemberId())) {
				alarms.put(((PedometerUserInfo) info).getDeviceId(), alarmClock);
			}
		}
		// A named device receives the alarm even when no settings are stored for it.
		if (alarmClock.getDeviceId() != null) {
			alarms.put(alarmClock.getDeviceId(), alarmClock);
		}
	}

	public synchronized boolean removeDevice(String broadcastId) {
		// An unknown id returns false but still refreshes the scan, which stops once the last
		// device and any search are gone.
		boolean removed = devices.remove(broadcastId) != null;
		updateScan();
		return removed;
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

	/** Whether the app's Bluetooth side works: supported, and Bluetooth on. */
	public boolean isBleConnected() {
		return isInitialized() && isBluetoothEnabled();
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
		// Depends only on whether a search session is set, not on the connection.
		return searchSession != null ? ProcessState.DEVICE_SEARCH : ProcessState.DATA_RECEIVE;
	}

	/** Devices whose name starts with one of these are reported too, configured model or not. */
	@Override
	public synchronized boolean startScan(List scanTypes) {
		// Only replaces the prefixes and starts nothing; String.valueOf turns a null element into
		// the prefix "null".
		nameFilters.clear();
		for (Object filter : scanTypes) {
			nameFilters.add(String.valueOf(filter));
		}
		return true;
	}

	/** Searches for devices of these types and reports them to the session. */
	@Override
	public synchronized boolean startSync(DeviceSession deviceSession, List types, ResultCallback purpose) {
		// Returns false before changing any state when there is no adapter or no LE scanner.
		if (adapter == null || adapter.getBluetoothLeScanner() == null) {
			return false;
		}
		searchTypes.clear();
		for (Object type : types) {
			// Every element must be a DeviceType; its code is compared with the two-digit type of
			// each advertisement.
			searchTypes.add(((DeviceType) type).code);
		}
		// With the session set, updateScan sees wanted as true and starts the scan even when no
		// devices are bound.
		searchSession = deviceSession;
		updateScan();
		return true;
	}

	@Override
	public synchronized void stopSearch() {
		// The scan keeps running if bound devices remain, now only to reconnect them for upload.
		searchSession = null;
		updateScan();
	}

	@Override
	public void releaseConnection() {
		// Stops any search, then drops the pairing callback so later connection events report
		// nothing; a free connection is not reset.
		stopSearch();
		pairCallback = null;
		if (connection != null && !connection.isFree()) {
			connection.reset();
		}
	}

	@Override
	public void release() {
		releaseConnection();
	}

	@Override
	public boolean isConnected() {
		return connection != null && connection.isConnected();
	}

	@Override
	public void setWeightUserInfo(WeightUserInfo weightUserInfo) {
		pairingUserInfo = weightUserInfo;
	}

	/** Pairs the device with the user info set before; the callback hears the user list and the result. */
	@Override
	public boolean pairDevice(LsDeviceInfo deviceInfo, MeasureCallback measureCallback) {
		// Refuses before init or while the connection is busy, without touching pairCallback.
		if (connection == null || !connection.isFree()) {
			return false;
		}
		pairCallback = measureCallback;
		// Null if setWeightUserInfo was never called.
		connection.weightUserInfo = pairingUserInfo;
		connection.connectDevice(deviceInfo, deviceInfo.getMacAddress(), ConnectionStatus.PAIR_DEVICE_STATUS);
		return true;
	}

	@Override
	public boolean startMeasure(LsDeviceInfo deviceInfo, MeasureCallback measureCallback) {
		return pairDevice(deviceInfo, measureCallback);
	}

	@Override
	public boolean bindDevice(int userNumber, String memberName) {
		connection.bindUser(userNumber);
		return true;
	}

	@Override
	public boolean sendCommand(WeightUserInfo weightUserInfo) {
		// Only stores the settings; the scan callback hands them over when it next connects that
		// device.
		return sendDeviceInfo(weightUserInfo);
	}

	/** The device of a scan result, if it advertises a type that is searched for. */
	synchronized LsDeviceInfo toDeviceInfo(ScanResult result) {
		ScanRecord record = result.getScanRecord();
		byte[] data = record == null ? null : record.getManufacturerSpecificData(MANUFACTURER_ID);
		String name = record != null && record.getDeviceName() != null ? record.getDeviceName() : result.getDevice().getName();
		// Fewer than three bytes, no data under MANUFACTURER_ID or no name returns null.
		if (data == null || data.length < 3 || name == null) {
			return null;
		}
		// E.g. manufacturer data {3, 1, 3} gives type "03", pair status 1 and protocol "A3".
		String type = String.format("%02d", data[0]);
		// A device needs both a searched type and a name that is a configured model or starts with
		// a startScan prefix.
		boolean known = models.contains(name);
		for (String filter : nameFilters) {
			known |= name.startsWith(filter);
		}
		if (!searchTypes.contains(type) || !known) {
			return null;
		}
		LsDeviceInfo info = new LsDeviceInfo();
		// a sets the device type, and d and g set the device name and model number, both to the
		// advertised name.
		info.a(type);
		info.d(name);
		info.g(name);
		info.setMacAddress(result.getDevice().getAddress());
		info.setPairStatus(data[1]);
		info.setProtocolType("A" + data[2]);
		return info;
	}

	/** The pairing's course, for the pairing screen's callback. */
	private class ConnectionEvents implements GattConnection.Listener {
		public void onConnectionStateChanged(ConnectionState state, String address) {
			// A failed connection ends the pairing with status 1; success arrives through
			// onDeviceConnectionStateChanged with status 0.
			if (state == ConnectionState.CONNECTED_FAILED && pairCallback != null) {
				pairCallback.onPairResult(null, 1);
				pairCallback = null;
			}
		}

		public void onDeviceConnectionStateChanged(ConnectionState state, LsDeviceInfo device) {
			if (state == ConnectionState.CONNECTED_SUCCESS && pairCallback != null) {
				pairCallback.onPairResult(device, 0);
				pairCallback = null;
			}
		}

		public void onUserInfoReceived(WeightUserInfo info) {
			BleLogger.log(BleManager.this, "user info on the device: " + info, 3);
		}

		public void onDeviceInfoRead(LsDeviceInfo device) {
			BleLogger.log(BleManager.this, "taking the data of " + device.getDeviceId(), 3);
		}

		public void onUserListReceived(List users) {
			if (pairCallback != null) {
				// The scale's user list is forwarded while the pairing callback is still set, so
				// it can reach the callback before the pair result.
				pairCallback.onUserListReceived(users);
			}
		}
	}

	void handleReceivedData(String dataStream, String uuid, String protocol, String headData) {
		BleLogger.log(this, "data " + headData + " (" + protocol + ") on " + uuid, 3);
	}

	/** Data that comes while a search runs is kept all the same. */
	void handleScanResult(char tag, List packets, String dataStream, String protocol, byte[] dataBytes, String uuid, int packet) {
		// Only tag '0' is handled; data with any other tag is dropped here.
		if (tag == '0') {
			handleMeasureData(PacketParser.getHeadData(packets), dataStream, protocol, uuid);
		}
	}

	/** Turns the measurement packets (com.calrovia.ble.data.PacketParser) into beans for the listeners. */
	void handleMeasureData(String headData, String dataStream, String protocol, String uuid) {
		// Reads the device of the current connection, whose serial number and device id go into
		// every bean of this stream.
		LsDeviceInfo device = connection.device();
		String sn = device.getDeviceSn();
		String deviceId = device.getDeviceId().toLowerCase(); // as LocalDataManager stores device ids
		List sleep = new ArrayList();
		// Each packet is read little-endian: a type byte, one skipped byte, a user-number byte
		// only for types 0x03, 0x04 and 0x08, four bytes of unsigned seconds, then fields that
		// depend on the type.
		for (Object item : PacketParser.splitPackets(PacketParser.toBytes(dataStream))) {
			ByteBuffer in = ByteBuffer.wrap((byte[]) item).order(ByteOrder.LITTLE_ENDIAN);
			int type = in.get();
			in.get();
			int userNo = type == 0x03 || type == 0x04 || type == 0x08 ? in.get() & 0xff : 0;
			// The mask keeps values of 2^31 and up positive, e.g. bytes 00 00 00 80 give
			// 2147483648 rather than a negative int.
			long seconds = in.getInt() & 0xffffffffL;
			// A SimpleDateFormat with no time zone set formats in the JVM default zone.
			String utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
			Object bean = null;
			if (type == 0x02) {
				// A2: the weight float, the resistance float, then a signed battery byte; the
				// other body values are 0.
				bean = new WeightData_A2(sn, utc, deviceId, in.getFloat(), 0, in.getFloat(), 0, 0, 0, in.get());
			} else if (type == 0x03) {
				// Java evaluates arguments left to right, so the buffer is read in argument order;
				// reordering arguments here changes which bytes each field gets.
				bean = new WeightData_A3(sn, in.getFloat(), utc, in.getFloat(), 0, 0, 0, 0, in.get(), deviceId, userNo);
			} else if (type == 0x04) {
				// In order: walk steps, run steps, calories, exercise time as an unsigned byte (0
				// to 255), distance and battery; examount, sleep status and intensity are 0.
				bean = new PedometerData(sn, utc, deviceId, userNo, in.getInt(), in.getInt(), 0, in.getFloat(), in.get() & 0xff,
						in.getFloat(), in.get(), 0, 0);
			} else if (type == 0x08) {
				// Each value is an unsigned 16-bit count of hundredths, e.g. raw 12050 gives
				// 120.5.
				float systolic = (in.getShort() & 0xffff) / 100f;
				float diastolic = (in.getShort() & 0xffff) / 100f;
				float pulse = (in.getShort() & 0xffff) / 100f;
				// Bit 0 becomes movementError (0 or 1) and bit 1 picks the irregular-pulse text;
				// the byte after the flags is the battery.
				int flags = in.get();
				bean = new BloodPressureData(sn, systolic, diastolic, flags & 1, pulse, userNo,
						(flags & 2) != 0 ? "IRREGULAR PULSE DETECTED" : "NO IRREGULAR PULSE DETECTED", utc, in.get(), deviceId);
			} else if (type == 0x09) {
				// The height is the raw unsigned 16-bit value with no scaling, followed by a
				// battery byte.
				bean = new HeightData(utc, deviceId, in.getShort() & 0xffff, in.get(), sn);
			} else if (type == 0x05) {
				// Sleep packets produce no bean; they are gathered with both the raw seconds and
				// the formatted time and sent together after the loop.
				SleepInfo_A4 info = new SleepInfo_A4();
				info.setDeviceId(deviceId);
				info.setUtc(seconds);
				info.setDate(utc);
				info.setSleepStatus(in.get());
				sleep.add(info);
			}
			// Packets that produce no bean, such as sleep or unknown types, notify no listener
			// here.
			for (BleDataCallback listener : new ArrayList<BleDataCallback>(listeners)) {
				if (bean instanceof WeightData_A2) {
					listener.onWeightDataA2((WeightData_A2) bean);
				} else if (bean instanceof WeightData_A3) {
					listener.onWeightDataA3((WeightData_A3) bean);
				} else if (bean instanceof PedometerData) {
					listener.onPedometerData((PedometerData) bean);
				} else if (bean instanceof BloodPressureData) {
					listener.onBloodPressureData((BloodPressureData) bean);
				} else if (bean instanceof HeightData) {
					listener.onHeightData((HeightData) bean);
				}
			}
		}
		// Called once per stream, and only when at least one sleep packet was present.
		if (!sleep.isEmpty()) {
			for (BleDataCallback listener : new ArrayList<BleDataCallback>(listeners)) {
				listener.onSleepInfoList(sleep);
			}
		}
	}
}
