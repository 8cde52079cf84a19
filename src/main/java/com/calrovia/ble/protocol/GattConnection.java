/*
 * Pairs a device, or takes its data, over one GATT link as a chain of steps. connectDevice records
 * the mode in status and starts with OPERATING_CONNECT_DEVICE. Each Android callback is posted to
 * the main looper and handed to a GattCallbackHandler, which calls back into the package-private
 * fields and methods here (toolGatt, handlePassword, onWriteComplete and others). nextDirective
 * picks the following step from a fixed list for the current mode. Write steps send bytes to the
 * COMMAND characteristic and only move on once the write is reported. reset closes the link and
 * returns everything to FREE_STATUS and OPERATING_FREE.
 */
package com.calrovia.ble.protocol;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calrovia.ble.ConnectionState;
import com.calrovia.ble.bean.AlarmClock;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.PedometerUserInfo;
import com.calrovia.ble.bean.ProductUserInfo;
import com.calrovia.ble.bean.WeightUserInfo;
import com.calrovia.ble.bluetooth.DataCallback;
import com.calrovia.ble.gatt.GattCallback;
import com.calrovia.ble.gatt.GattCharacteristic;
import com.calrovia.ble.log.BleLogger;
import com.calrovia.ble.util.PacketParser;
import com.calrovia.ble.utils.ByteUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.UUID;

/**
 * One GATT connection to a device, pairing it or taking its data, step by step
 * (OperatingDirective); GattCallbackHandler moves it on. A device's service (PacketParser) holds
 * the characteristics ...10 (pushes, indicate), ...11 (commands) and ...12 (read: "deviceId;sn;
 * model;software;hardware;maxUsers"). Pushes: 0xA0 password[4], 0xA1 random[4], 0x83 user list
 * (count, then number, name length, name per user), 0xC0 user info, else measurements. Commands:
 * 0x21 broadcast id[6], 0x20 random XOR password[4], 0x23 user number, 0x24 utc seconds[4], 0x22
 * disconnect, and the beans' own bytes for user info and alarms.
 */
public class GattConnection {
	/** Hears how a connection goes. */
	public interface Listener {
		void onConnectionStateChanged(ConnectionState state, String address);

		/** CONNECTED_SUCCESS when the device is paired. */
		void onDeviceConnectionStateChanged(ConnectionState state, LsDeviceInfo device);

		void onUserInfoReceived(WeightUserInfo info);

		void onDeviceInfoRead(LsDeviceInfo device);

		/**
		 * The list holds the ProductUserInfo entries that handleUserList builds from a 0x83 push.
		 */
		void onUserListReceived(List users);
	}

	/**
	 * All four UUIDs share the PacketParser.BASE suffix. 2902 is the standard Bluetooth Client
	 * Characteristic Configuration descriptor, which turns pushes on at the device.
	 */
	public static final UUID PUSH = UUID.fromString("0000ca10" + PacketParser.BASE);
	public static final UUID COMMAND = UUID.fromString("0000ca11" + PacketParser.BASE);
	public static final UUID INFO = UUID.fromString("0000ca12" + PacketParser.BASE);
	public static final UUID CONFIG = UUID.fromString("00002902" + PacketParser.BASE);

	private final Context context;
	/**
	 * GATT events and reset all run on the main looper through this handler. That keeps the step
	 * fields on one thread even though Android delivers the callbacks elsewhere.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final GattCallback callback = new GattCallbackHandler(this);
	private final DataCallback dataCallback;
	private BluetoothGatt gatt;
	private boolean connected;
	/**
	 * Filled from bytes 1 to 4 of the 0xA0 push. It is later XORed with the random number.
	 */
	private byte[] password = new byte[4];
	/**
	 * Null until the 0xA1 push arrives. If it is still null when its write step runs, toolGatt
	 * finds no command and moves straight to the next step.
	 */
	private byte[] xorResult;
	/**
	 * Sequence number passed with each measurement. reset does not clear it, so numbering carries
	 * on across connections.
	 */
	private int packet;
	/** The user number chosen on a multi-user scale, 0 until then; the settings to write. */
	public int bindUserNumber;
	public WeightUserInfo weightUserInfo;
	public Object userInfo;
	public AlarmClock alarmClock;

	/**
	 * The mode of the current connection. FREE_STATUS means idle, and isFree tests only this
	 * field.
	 */
	ConnectionStatus status = ConnectionStatus.FREE_STATUS;
	/**
	 * The step in progress. nextDirective and onWriteComplete both work from this value.
	 */
	OperatingDirective currentDirective = OperatingDirective.OPERATING_FREE;
	LsDeviceInfo device;
	String address;
	/**
	 * Keeps the mode as requested. status goes back to FREE on reset, but this field does not.
	 */
	ConnectionStatus options;
	Listener listener;
	/**
	 * Filled together with descriptors so that the n-th characteristic and the n-th config
	 * descriptor match. findCharacteristic and setIndicateForCharacteristic each poll one, which
	 * keeps the two queues in step.
	 */
	Queue notifyCharacteristics;
	Queue descriptors;
	UUID serviceUuid;
	DeviceProtocol protocol;
	BluetoothGattCharacteristic characteristic;
	BluetoothGattCharacteristic infoCharacteristic;
	boolean discovering;
	boolean pairingRequested;
	boolean uploadRequested;
	boolean responded;
	boolean readingDeviceInfo;
	/**
	 * Cleared to 0 by reset.
	 */
	int reconnectCount;
	Timer responseTimer;

	/**
	 * Each event is posted rather than handled inline, so the handler sees events in arrival order
	 * on the main thread. Events are reported with serviceUuid, whatever service the
	 * characteristic actually belongs to.
	 */
	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt g, final int status, final int newState) {
			post(new Runnable() {
				public void run() {
					if (newState == BluetoothProfile.STATE_CONNECTED) {
						connected = true;
						// Service discovery starts as soon as the link is up. The pushes can only
						// be set up once it finishes.
						gatt.discoverServices();
					} else if (connected) {
						connected = false;
						callback.onDisconnected();
					} else {
						callback.onConnectFailed();
					}
				}
			});
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			post(new Runnable() {
				public void run() {
					UUID found = null;
					Queue characters = new LinkedList();
					Queue configs = new LinkedList();
					// found ends up as the UUID of the last supported service, or null if there is
					// none. Characteristics from every supported service go into the same queues.
					for (BluetoothGattService service : gatt.getServices()) {
						if (PacketParser.getProtocol(service.getUuid()) != null) {
							found = service.getUuid();
							for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
								if ((c.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
									characters.add(new GattCharacteristic(c));
									// getDescriptor returns null when the characteristic has no
									// 2902 descriptor. The null is queued anyway so both queues
									// stay aligned, and setIndicateForCharacteristic then skips
									// the descriptor write.
									configs.add(c.getDescriptor(CONFIG));
								}
							}
						}
					}
					callback.onServicesDiscovered(found, characters, configs);
				}
			});
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt g, final BluetoothGattDescriptor descriptor, int status) {
			post(new Runnable() {
				public void run() {
					callback.onDescriptorWrite(serviceUuid, descriptor.getCharacteristic().getUuid());
				}
			});
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt g, final BluetoothGattCharacteristic c, final byte[] value) {
			post(new Runnable() {
				public void run() {
					callback.onCharacteristicChanged(serviceUuid, c.getUuid(), value);
				}
			});
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt g, final BluetoothGattCharacteristic c, final byte[] value, int status) {
			post(new Runnable() {
				public void run() {
					callback.onCharacteristicRead(serviceUuid, c.getUuid(), value);
				}
			});
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, final BluetoothGattCharacteristic c, int status) {
			// The bytes are taken now, before posting. A later setValue on the same characteristic
			// object for the next command would otherwise change what the handler sees.
			final byte[] value = c.getValue();
			post(new Runnable() {
				public void run() {
					callback.onCharacteristicWrite(serviceUuid, c.getUuid(), value);
				}
			});
		}
	};

	public GattConnection(Context context, Listener listener, DataCallback dataCallback) {
		this.context = context;
		this.listener = listener;
		this.dataCallback = dataCallback;
	}

	private void post(Runnable event) {
		handler.post(event);
	}

	public boolean isFree() {
		return status == ConnectionStatus.FREE_STATUS;
	}

	public LsDeviceInfo device() {
		return device;
	}

	public boolean isConnected() {
		return connected;
	}

	/** Pairs the device (PAIR_DEVICE_STATUS) or takes its data (DATA_UPLOAD_STATUS). */
	public void connectDevice(LsDeviceInfo device, String address, ConnectionStatus options) {
		this.device = device;
		this.address = address;
		this.options = options;
		status = options;
		// Only PAIR_DEVICE_STATUS and DATA_UPLOAD_STATUS set a flag. Any other options value
		// leaves both false.
		pairingRequested = options == ConnectionStatus.PAIR_DEVICE_STATUS;
		uploadRequested = options == ConnectionStatus.DATA_UPLOAD_STATUS;
		responded = false;
		discovering = true;
		toolGatt(OperatingDirective.OPERATING_CONNECT_DEVICE);
	}

	/** Runs a step: connects, enables pushes, reads, writes, or waits for the device. */
	void toolGatt(OperatingDirective directive) {
		// Set before anything runs. The recursion below, and nextDirective, read this field to
		// find where the chain stands.
		currentDirective = directive;
		printLogMessage("directive " + stateDescription());
		switch (directive) {
		case OPERATING_CONNECT_DEVICE:
			// Any earlier client is closed first, so only one BluetoothGatt is open at a time.
			if (gatt != null) {
				gatt.close();
			}
			connected = false;
			// With autoConnect false, the device is connected directly and not when it next
			// appears. getRemoteDevice throws IllegalArgumentException if address is not a valid
			// MAC.
			gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).connectGatt(context, false, gattCallback);
			break;
		case OPERATING_SET_NOTIFY_FOR_DESCRIPTOR:
			// One characteristic per pass. When the queue is empty nothing is written in this
			// step.
			characteristic = findCharacteristic();
			if (characteristic != null) {
				setIndicateForCharacteristic(characteristic);
			}
			break;
		case OPERATING_READ_DEVICE_INFO:
			readingDeviceInfo = true;
			// The answer comes back through onCharacteristicRead. readDeviceObject splits it into
			// the device's fields.
			gatt.readCharacteristic(gatt.getService(serviceUuid).getCharacteristic(INFO));
			break;
		case OPERATING_RECEIVE_PASSWORD:
		// These steps write nothing. They wait for the device's 0xA0 or 0xA1 push, and
		// handlePassword or handleRandomNumber then moves the chain on.
		case OPERATING_RECEIVE_RANDOM_NUMBER:
			break;
		case OPERATING_PAIRED_RESULTS_PROCESS:
		case OPERATING_UPLOADED_RESULTS_PROCESS:
			// If the link has already gone, reset runs. currentDirective is already
			// PAIRED_RESULTS_PROCESS at this point, so reset does not report a failed pairing.
			if (!connected) {
				reset();
			} else if (directive == OperatingDirective.OPERATING_PAIRED_RESULTS_PROCESS && listener != null) {
				listener.onDeviceConnectionStateChanged(ConnectionState.CONNECTED_SUCCESS, device);
			}
			break;
		default:
			// Every write step comes here. When a step has no bytes it is skipped by recursing
			// into the next one. For example, an upload without PedometerUserInfo passes over both
			// pedometer steps. The bind step instead waits for bindUser.
			byte[] command = commandOf(directive);
			if (command != null) {
				BluetoothGattCharacteristic target = gatt.getService(serviceUuid).getCharacteristic(COMMAND);
				target.setValue(command);
				// The write result arrives through onCharacteristicWrite. onWriteComplete then
				// advances the chain.
				gatt.writeCharacteristic(target);
			} else if (directive != OperatingDirective.OPERATING_WRITE_BIND_USER_NUMBER) {
				toolGatt(nextDirective());
			}
		}
	}

	/** The bytes of a write step; null when there is nothing to write (yet). */
	private byte[] commandOf(OperatingDirective directive) {
		switch (directive) {
		case OPERATING_WRITE_BROADCAST_ID:
			// Seven bytes: 0x21, then the six MAC bytes in the order they appear in address. Each
			// byte is parsed from two hex digits once the colons are removed.
			byte[] id = new byte[7];
			id[0] = 0x21;
			String mac = address.replace(":", "");
			for (int i = 0; i < 6; i++) {
				id[i + 1] = (byte) Integer.parseInt(mac.substring(2 * i, 2 * i + 2), 16);
			}
			return id;
		case OPERATING_WRITE_XOR_RESULTS:
			return xorResult;
		case OPERATING_WRITE_BIND_USER_NUMBER:
			// A user number of 0 means none has been chosen yet. Returning null here holds the
			// chain at this step.
			return bindUserNumber == 0 ? null : new byte[] { 0x23, (byte) bindUserNumber };
		case OPERATING_WRITE_USER_INFO:
			// When pairing a non-A4 device, weightUserInfo is written with the chosen user number
			// set into it. In every other case the bytes come from userInfo, and only if it is a
			// WeightUserInfo.
			if (pairingRequested && weightUserInfo != null && protocol != DeviceProtocol.A4) {
				weightUserInfo.setProductUserNumber(bindUserNumber);
				return weightUserInfo.toBytes();
			}
			return userInfo instanceof WeightUserInfo ? ((WeightUserInfo) userInfo).toBytes() : null;
		case OPERATING_WRITE_USER_MESSAGE_TO_PEDOMETER:
			return userInfo instanceof PedometerUserInfo
					? ((PedometerUserInfo) userInfo).toBodyBytes() : null;
		case OPERATING_WRITE_TARGET_STATE_TO_PEDOMETER:
			return userInfo instanceof PedometerUserInfo
					? ((PedometerUserInfo) userInfo).toTargetBytes() : null;
		case OPERATING_WRITE_ALARM_CLOCK:
			return alarmClock == null ? null : alarmClock.toBytes();
		case OPERATING_WRITE_UTC_TIME:
			// Seconds since the epoch, low 32 bits, little-endian after the 0x24 command byte.
			byte[] utc = ByteUtils.longToFourBytes(System.currentTimeMillis() / 1000);
			return new byte[] { 0x24, utc[0], utc[1], utc[2], utc[3] };
		case OPERATING_WRITE_DISCONNECT:
			return new byte[] { 0x22 };
		default:
			return null;
		}
	}

	/** The step after the current one, for pairing or for taking data. */
	OperatingDirective nextDirective() {
		// Pairing order: connect, enable pushes, read info, wait for password, send broadcast id,
		// wait for random number, send XOR answer, bind user, user info, time, disconnect, done.
		OperatingDirective[] pairing = { OperatingDirective.OPERATING_CONNECT_DEVICE, OperatingDirective.OPERATING_SET_NOTIFY_FOR_DESCRIPTOR,
				OperatingDirective.OPERATING_READ_DEVICE_INFO, OperatingDirective.OPERATING_RECEIVE_PASSWORD,
				OperatingDirective.OPERATING_WRITE_BROADCAST_ID, OperatingDirective.OPERATING_RECEIVE_RANDOM_NUMBER,
				OperatingDirective.OPERATING_WRITE_XOR_RESULTS, OperatingDirective.OPERATING_WRITE_BIND_USER_NUMBER,
				OperatingDirective.OPERATING_WRITE_USER_INFO, OperatingDirective.OPERATING_WRITE_UTC_TIME,
				OperatingDirective.OPERATING_WRITE_DISCONNECT, OperatingDirective.OPERATING_PAIRED_RESULTS_PROCESS };
		OperatingDirective[] upload = { OperatingDirective.OPERATING_CONNECT_DEVICE, OperatingDirective.OPERATING_SET_NOTIFY_FOR_DESCRIPTOR,
				OperatingDirective.OPERATING_READ_DEVICE_INFO, OperatingDirective.OPERATING_WRITE_USER_INFO,
				OperatingDirective.OPERATING_WRITE_USER_MESSAGE_TO_PEDOMETER, OperatingDirective.OPERATING_WRITE_TARGET_STATE_TO_PEDOMETER,
				OperatingDirective.OPERATING_WRITE_ALARM_CLOCK, OperatingDirective.OPERATING_WRITE_UTC_TIME,
				OperatingDirective.OPERATING_UPLOADED_RESULTS_PROCESS };
		List<OperatingDirective> steps = new ArrayList<OperatingDirective>(
				Arrays.asList(status == ConnectionStatus.PAIR_DEVICE_STATUS ? pairing : upload));
		// Only A3 scales keep the bind step. An A2 pairing goes from WRITE_XOR_RESULTS straight to
		// WRITE_USER_INFO.
		if (protocol != DeviceProtocol.A3) {
			steps.remove(OperatingDirective.OPERATING_WRITE_BIND_USER_NUMBER); // one user only
		}
		int index = steps.indexOf(currentDirective);
		// Returns the current step unchanged when it is the last in the list or is not in the list
		// at all, such as OPERATING_FREE.
		return index >= 0 && index + 1 < steps.size() ? steps.get(index + 1) : currentDirective;
	}

	/** Closes the link and frees the connection; a pairing that has not ended fails. */
	public void reset() {
		// A call from another thread, such as a timer thread, is posted to the main looper and
		// handled there.
		if (Looper.myLooper() != handler.getLooper()) {
			post(new Runnable() {
				public void run() {
					reset();
				}
			});
			return;
		}
		if (responseTimer != null) {
			responseTimer.cancel();
		}
		if (gatt != null) {
			gatt.close();
			gatt = null;
		}
		// A pairing counts as done only if the chain reached PAIRED_RESULTS_PROCESS. Every earlier
		// stop in pairing mode reports CONNECTED_FAILED.
		boolean paired = currentDirective == OperatingDirective.OPERATING_PAIRED_RESULTS_PROCESS;
		if (status == ConnectionStatus.PAIR_DEVICE_STATUS && !paired && listener != null) {
			listener.onConnectionStateChanged(ConnectionState.CONNECTED_FAILED, address);
		}
		connected = false;
		status = ConnectionStatus.FREE_STATUS;
		currentDirective = OperatingDirective.OPERATING_FREE;
		// The per-connection settings are cleared. weightUserInfo, device, address and protocol
		// are left as they are.
		reconnectCount = 0;
		bindUserNumber = 0;
		userInfo = null;
		alarmClock = null;
	}

	String stateDescription() {
		return "status=" + status + ", directive=" + currentDirective + ", protocol=" + protocol;
	}

	void printLogMessage(String msg) {
		BleLogger.log(this, msg, 3);
	}

	/** The next push characteristic whose indications are still off. */
	BluetoothGattCharacteristic findCharacteristic() {
		// poll removes the head, so each call gives the next characteristic. It returns null once
		// all have been taken.
		GattCharacteristic next = notifyCharacteristics == null ? null : (GattCharacteristic) notifyCharacteristics.poll();
		return next == null ? null : next.characteristic;
	}

	/** Turns indications (or notifications) on: locally, and on the device through its configuration descriptor. */
	void setIndicateForCharacteristic(BluetoothGattCharacteristic c) {
		gatt.setCharacteristicNotification(c, true);
		BluetoothGattDescriptor config = descriptors == null ? null : (BluetoothGattDescriptor) descriptors.poll();
		if (config != null) {
			// Indications are chosen when the characteristic supports them. Notifications are used
			// otherwise.
			config.setValue((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0
					? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			gatt.writeDescriptor(config);
		}
	}

	/** The info characteristic, when it pushes its changes too. */
	BluetoothGattCharacteristic findInfoCharacteristic() {
		BluetoothGattCharacteristic info = gatt.getService(serviceUuid).getCharacteristic(INFO);
		// Null when the info characteristic does not support notify.
		return (info.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0 ? info : null;
	}

	void setIndicateForInfo(BluetoothGattCharacteristic c) {
		// This enables the push only locally; no descriptor is written to the device.
		gatt.setCharacteristicNotification(c, true);
	}

	void startResponseTimer(int seconds) {
		// At most one timeout is pending. Starting a new one cancels the old one.
		if (responseTimer != null) {
			responseTimer.cancel();
		}
		responseTimer = new Timer();
		// The long literal makes the multiplication run in long, so large second counts do not
		// overflow int.
		responseTimer.schedule(new ResponseTimeoutTask(this), seconds * 1000L);
	}

	void handlePassword(byte[] data) {
		// Byte 0 is the 0xA0 type, and bytes 1 to 4 are the password.
		System.arraycopy(data, 1, password, 0, 4);
		// The password as upper-case hex and the address without colons are handed to the device
		// object.
		device.c(PacketParser.toHexString(password));
		device.b(address.replace(":", ""));
		toolGatt(nextDirective());
	}

	void handleRandomNumber(byte[] data) {
		xorResult = new byte[5];
		xorResult[0] = 0x20;
		for (int i = 0; i < 4; i++) {
			// Each random byte is XORed with the password byte at the same position. For example,
			// 0x5A ^ 0x0F gives 0x55.
			xorResult[i + 1] = (byte) (data[i + 1] ^ password[i]);
		}
		toolGatt(nextDirective());
	}

	void handleUserList(byte[] data) {
		List users = new ArrayList();
		// Starts after the type byte and the count byte. For each user the layout is number, name
		// length, then the name. With count 1 and entry 03 02 'A' 'B', this gives user 3 named
		// "AB", and index moves from 2 to 6.
		int index = 2;
		for (int i = 0; i < (data[1] & 0xff); i++) {
			int length = data[index + 1] & 0xff;
			// The name bytes are decoded with the platform's default charset.
			users.add(new ProductUserInfo(data[index] & 0xff, new String(data, index + 2, length)));
			index += 2 + length;
		}
		if (listener != null) {
			listener.onUserListReceived(users);
		}
	}

	void handleMeasurementData(UUID service, UUID character, byte[] data) {
		// Post-increment, so the first measurement goes out as packet 0.
		dataCallback.onDataReceived(address, PacketParser.formatUuid(character), data, packet++);
	}

	/** Keeps what the device tells of itself. */
	void readDeviceObject(UUID service, UUID character, byte[] data) {
		// The text is decoded with the default charset and split on ';'. Fewer than six fields
		// throw ArrayIndexOutOfBoundsException, and a non-numeric sixth field throws
		// NumberFormatException.
		String[] fields = new String(data).split(";");
		device.e(fields[0]);
		device.f(fields[1]);
		device.g(fields[2]);
		device.h(fields[3]);
		device.i(fields[4]);
		device.setMaxUserQuantity(Integer.parseInt(fields[5]));
	}

	void onWriteComplete() {
		// Only write steps advance on a write result. A write reported during any other step is
		// ignored.
		if (currentDirective.name().startsWith("OPERATING_WRITE")) {
			if (currentDirective == OperatingDirective.OPERATING_WRITE_BIND_USER_NUMBER) {
				// The user number is recorded on the device only after the scale has accepted it.
				device.setDeviceUserNumber(bindUserNumber);
			}
			toolGatt(nextDirective());
		}
	}

	/** A multi-user scale's pairing goes on with the user chosen. */
	public void bindUser(int userNumber) {
		bindUserNumber = userNumber;
		// If the chain is already waiting at the bind step, that step runs again now with the
		// number. Otherwise the number is kept until the step comes.
		if (currentDirective == OperatingDirective.OPERATING_WRITE_BIND_USER_NUMBER) {
			toolGatt(currentDirective);
		}
	}
}
