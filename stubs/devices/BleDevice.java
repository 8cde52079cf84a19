/*
 * Stand-in for the Bluetooth devices the app pairs with: a scale (A2), a multi-user scale (A3), a
 * pedometer (A4), a BP meter and a height ruler (A2). Robolectric's Bluetooth shadows are the host;
 * this plays the device's side of the radio: it advertises to the scans that run, answers the GATT
 * exchange (password, random number, user list, settings, time) and pushes its measurements in
 * the packets that com.calrovia.ble reads. It builds with the tests, as it needs the shadows.
 */
package devices;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

public class BleDevice {
	private static final String BASE = "-0000-1000-8000-00805f9b34fb";
	private final String address;
	private final String type;
	private final int protocol;
	private final String model;
	private final String deviceId;
	private final String[] users;
	private final byte[] password = new byte[4];
	private final byte[] random = new byte[4];
	private final List<byte[]> stored = new ArrayList<byte[]>();
	private BluetoothGatt gatt;
	private BluetoothGattCallback app;
	private BluetoothGattCharacteristic push;
	/** Its pair button was pressed: it pairs with whoever connects. */
	public boolean pairable = true;
	public int boundUser;
	public byte[] broadcastId;
	/** The last user info, alarm clock and pedometer settings written to it. */
	public byte[] userInfo;
	public byte[] alarmClock;
	public final List<byte[]> settings = new ArrayList<byte[]>();

	/**
	 * type "01".."08" as the app codes them; protocol 2 (A2), 3 (A3) or 4 (A4); users are the
	 * names a multi-user scale keeps.
	 */
	public BleDevice(String address, String type, int protocol, String model, String deviceId, String... users) {
		this.address = address;
		this.type = type;
		this.protocol = protocol;
		this.model = model;
		this.deviceId = deviceId;
		this.users = users;
		new Random().nextBytes(password);
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		shadowOf(device).setName(model);
		shadowOf(device).setGattConnectionInterceptor(this::connected);
	}

	private static UUID uuid(String shortId) {
		return UUID.fromString("0000" + shortId + BASE);
	}

	/** Sends its advertisement to every scan that runs now. */
	public void advertise() {
		ByteArrayOutputStream record = new ByteArrayOutputStream();
		record.write(model.length() + 1);
		record.write(0x09);
		record.writeBytes(model.getBytes());
		record.writeBytes(new byte[] { 6, (byte) 0xff, 0x1c, (byte) 0xca, (byte) Integer.parseInt(type), (byte) (pairable ? 1 : 0), (byte) protocol });
		ScanResult result = new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address),
				ScanRecord.parseFromBytes(record.toByteArray()), -50, System.nanoTime());
		for (ScanCallback scan : new ArrayList<ScanCallback>(
				shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks())) {
			scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
		}
	}

	private void connected(BluetoothGatt gatt) {
		this.gatt = gatt;
		ShadowBluetoothGatt shadow = shadowOf(gatt);
		app = shadow.getGattCallback();
		int ordinal = protocol == 2 ? 1 : protocol == 3 ? 2 : 5;
		BluetoothGattService service = new BluetoothGattService(uuid(String.format("ca%02x", ordinal)), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		push = new BluetoothGattCharacteristic(uuid("ca10"), BluetoothGattCharacteristic.PROPERTY_INDICATE, BluetoothGattCharacteristic.PERMISSION_READ);
		push.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE));
		BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(uuid("ca11"), BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
		BluetoothGattCharacteristic info = new BluetoothGattCharacteristic(uuid("ca12"), BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
		info.setValue((deviceId + ";SN" + deviceId + ";" + model + ";1.2;1.0;" + Math.max(1, users.length)).getBytes());
		service.addCharacteristic(push);
		service.addCharacteristic(command);
		service.addCharacteristic(info);
		shadow.addDiscoverableService(service);
		shadow.setGattCallback(new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
				app.onConnectionStateChange(g, status, newState);
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt g, int status) {
				app.onServicesDiscovered(g, status);
			}

			@Override
			public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
				app.onDescriptorWrite(g, descriptor, status);
			}

			@Override
			public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
				app.onCharacteristicRead(g, c, value, status);
				if (pairable) {
					send(concat(new byte[] { (byte) 0xa0 }, password));
				}
			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
				app.onCharacteristicWrite(g, c, status);
				received(c.getValue());
			}
		});
		shadow.notifyConnection(address);
	}

	/**
	 * Pushes straight to the app's onCharacteristicChanged whether or not the app wrote the 2902
	 * descriptor, whereas over a real link a device sends indications only after the app has
	 * enabled them through that descriptor.
	 */
	private void send(byte[] data) {
		app.onCharacteristicChanged(gatt, push, data);
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] all = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}

	/** What a command written to it does. */
	private void received(byte[] data) {
		switch (data[0]) {
		case 0x21:
			broadcastId = Arrays.copyOfRange(data, 1, 7);
			new Random().nextBytes(random);
			send(concat(new byte[] { (byte) 0xa1 }, random));
			break;
		case 0x20:
			for (int i = 0; i < 4; i++) {
				if ((byte) (random[i] ^ password[i]) != data[i + 1]) {
					shadowOf(gatt).notifyDisconnection(address);
					return;
				}
			}
			if (protocol == 3) {
				ByteArrayOutputStream list = new ByteArrayOutputStream();
				list.write(0x83);
				list.write(users.length);
				for (int i = 0; i < users.length; i++) {
					list.write(i + 1);
					list.write(users[i].length());
					list.writeBytes(users[i].getBytes());
				}
				send(list.toByteArray());
			}
			break;
		case 0x23:
			boundUser = data[1];
			break;
		case 0x51:
			userInfo = data;
			break;
		case 0x42:
			alarmClock = data;
			break;
		case 0x24:
			if (!pairable) {
				for (byte[] measurement : stored) {
					send(measurement);
				}
				stored.clear();
				shadowOf(gatt).notifyDisconnection(address);
			}
			break;
		case 0x22:
			pairable = false;
			shadowOf(gatt).notifyDisconnection(address);
			break;
		default:
			settings.add(data);
		}
	}

	/** A measurement of the given type, taken a minute ago, kept until the app takes it; its last byte is the battery level, 0 to 7. */
	private ByteBuffer measurement(int type, int length, int user) {
		ByteBuffer packet = ByteBuffer.allocate(2 + length).order(ByteOrder.LITTLE_ENDIAN);
		packet.put((byte) type).put((byte) length);
		if (user > 0) {
			packet.put((byte) user);
		}
		packet.putInt((int) (System.currentTimeMillis() / 1000 - 60));
		stored.add(packet.array());
		return packet;
	}

	public void weigh(double kg, double resistance) {
		measurement(0x02, 13, 0).putFloat((float) kg).putFloat((float) resistance).put((byte) 6);
	}

	public void weigh(int user, double kg, double resistance) {
		measurement(0x03, 14, user).putFloat((float) kg).putFloat((float) resistance).put((byte) 6);
	}

	public void walk(int user, int walkSteps, int runSteps, double calories, int minutes, double metres) {
		measurement(0x04, 23, user).putInt(walkSteps).putInt(runSteps).putFloat((float) calories).put((byte) minutes)
				.putFloat((float) metres).put((byte) 5);
	}

	public void sleep(int status) {
		measurement(0x05, 5, 0).put((byte) status);
	}

	public void pressure(int user, double systolic, double diastolic, double pulse, boolean irregular) {
		measurement(0x08, 13, user).putShort((short) Math.round(systolic * 100)).putShort((short) Math.round(diastolic * 100))
				.putShort((short) Math.round(pulse * 100)).put((byte) (irregular ? 2 : 0)).put((byte) 7);
	}

	public void measureHeight(int cm) {
		measurement(0x09, 7, 0).putShort((short) cm).put((byte) 7);
	}
}
