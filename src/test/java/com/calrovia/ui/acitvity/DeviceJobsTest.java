/*
 * Tests Bluetooth device flows that start from a logged-in MainActivity. The flows cover pairing
 * through the device list and the pairing screen, storing the readings a simulated BleDevice
 * advertises in LocalDataManager and uploading them to the CloudServer, sending an alarm to a
 * pedometer, deleting a binding and a device, and binding a device by a scanned QR code. Setup
 * enables Bluetooth LE before Host.start, then signs up and logs in, and keeps MainActivity's
 * controller in screen. pair pauses that controller while the pairing screens are open and resumes
 * it on success. Most checks poll with Host.await because device and server work finishes
 * asynchronously.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovia.Host;
import com.calrovia.config.BitmapUtil;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.annotation.DbManager;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.SleepInfoA4;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.bean.WeightStat;
import com.calrovia.ui.zxing.camera.CameraManager;

import cloud.CloudServer;
import devices.BleDevice;
import devices.QrCodeCamera;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The Bluetooth device jobs, from the app's start, with the device stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
	private Application app;
	private CloudServer server;
	/**
	 * Kept so that stop can pause, stop and destroy the main screen, and so that pair can pause
	 * and resume it.
	 */
	private ActivityController<MainActivity> screen;
	private MainActivity main;
	/**
	 * The app's local store, where the tests check devices, bindings and readings.
	 */
	private LocalDataManager data;

	@Before
	public void loggedIn() throws Exception {
		// Both settings are made before Host.start, so they are already in place when the app
		// starts.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		app = Host.start();
		server = Host.cloud(app);
		// A height of 170 is what the BMI check relies on: 74.5 / (1.70 × 1.70) = 74.5 / 2.89 ≈
		// 25.78.
		JSONObject modules = new JSONObject().put("enableWeight", true).put("enablePedometer", true)
				.put("enableBloodPressure", true).put("enableHeight", true).put("height", 170);
		Screens.signUp(server, 2, modules);
		Screens.logIn("ann@example.org", "secret1");
		screen = Screens.next(MainActivity.class);
		main = screen.get();
		data = LocalDataManager.getInstance();
	}

	@After
	public void stop() throws Exception {
		screen.pause().stop().destroy();
		Host.stop(server);
	}

	/** Pairs the device through the device list and the pairing screen; a multi-user scale's user is chosen. */
	private void pair(BleDevice device, int user) throws Exception {
		pair(device, user, true);
	}

	/**
	 * Goes from the menu's personal_clock item to the device list, then through the title-right
	 * popup's Bluetooth button to the pairing screen. There it waits until the advertised device
	 * is the only row. pairable is set before the row is clicked, so it decides whether the device
	 * answers the pairing. When answers is false the method returns straight after the click and
	 * leaves the main screen paused.
	 */
	private void pair(BleDevice device, int user, boolean answers) throws Exception {
		main.menu.findViewById(R.id.personal_clock).performClick();
		screen.pause();
		DeviceListActivity list = Screens.open(DeviceListActivity.class);
		list.mTitleRight.performClick();
		list.custom.findViewById(R.id.btn_pop_bluetooth).performClick();
		DeviceBluetoothPairBindingActivity pairing = Screens.open(DeviceBluetoothPairBindingActivity.class);
		device.advertise();
		Host.await(() -> ((ListView) pairing.findViewById(R.id.pair_list)).getAdapter().getCount() == 1);
		device.pairable = answers;
		shadowOf(((ListView) pairing.findViewById(R.id.pair_list))).performItemClick(0);
		if (!answers) {
			return;
		}
		// For a multi-user scale, the pairing screen starts the user list. The test builds that
		// screen and clicks row user - 1, so user 2 is row 1. It then hands the list's result code
		// and intent back to the pairing screen by hand with receiveResult, because the two
		// activities are built separately.
		if (user > 0) {
			Host.await(() -> shadowOf(app).peekNextStartedActivity() != null);
			Intent choose = shadowOf(app).getNextStartedActivity();
			DeviceBindingUserListActivity users = Robolectric.buildActivity(DeviceBindingUserListActivity.class, choose).setup().get();
			ListView rows = users.deviceactivity_userlist;
			rows.getAdapter().getView(user - 1, null, rows).performClick();
			shadowOf(pairing).receiveResult(choose, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());
		}
		// Opening the result screen is the sign that pairing has finished; only then is the main
		// screen resumed.
		Screens.open(DeviceBindingFruitActivity.class);
		screen.resume();
	}

	/**
	 * Pairing as user 2 must store the device with communicationType 5 and a binding for member m1
	 * with userNo 2, and must leave the scale bound to user 2. broadcastId must hold the MAC's six
	 * bytes in order, C0 FF EE 00 00 03, and the server must receive the binding.
	 */
	@Test
	public void aMultiUserScalePairedAsUser2IsStoredAndSent() throws Exception {
		BleDevice scale = new BleDevice("C0:FF:EE:00:00:03", "02", 3, "CS-100", "a3scale01", "Tom", "Ann");
		pair(scale, 2);

		Device device = (Device) data.getDevices().get(0);
		assertEquals("a3scale01", device.id);
		assertEquals(5, device.communicationType);
		List<DeviceBinding> bindings = data.queryBindingsByDevice("a3scale01");
		assertEquals(2, bindings.get(0).userNo);
		assertEquals("m1", bindings.get(0).memberId);
		assertEquals(2, scale.boundUser);
		assertEquals(2, scale.userInfo[2]);
		assertArrayEquals(new byte[] { (byte) 0xC0, (byte) 0xFF, (byte) 0xEE, 0, 0, 3 }, scale.broadcastId);
		Host.await(() -> server.stored("acc1", "deviceBindings").contains("\"userNo\":2"));
	}

	/**
	 * A single reading of 74.5 makes the stored weight, the BMI worked out from the member's 170
	 * height and the average in the weight stats all match. The main screen's prompt box must show
	 * the body-fat notification, and the reading must reach the server.
	 */
	@Test
	public void aWeightFromTheBoundScaleIsStoredWithBmiAndFatPromptedAndUploaded() throws Exception {
		BleDevice scale = new BleDevice("C0:FF:EE:00:00:02", "02", 2, "CS-100", "CS100UP77"); // stored as cs100up77
		pair(scale, 0);
		scale.weigh(74.5, 520);
		scale.advertise();

		Host.await(() -> data.getLatestWeightRecord("m1") != null);
		WeightRecord record = data.getLatestWeightRecord("m1");
		assertEquals(74.5, record.weight, 0.01);
		assertEquals(25.78, record.bmi, 0.01);
		assertTrue(record.pbf > 0);
		assertEquals(74.5, ((WeightStat) data.queryWeightStatByCategory1(0, Long.MAX_VALUE, "m1").get(0)).avgWeight, 0.01);
		assertEquals(main.getString(R.string.dataNotificationReceiveBodyfat),
				((TextView) main.findViewById(R.id.prompt_box_text)).getText().toString());
		Host.await(() -> server.stored("acc1", "weightRecords").contains("74.5"));
		assertEquals("85%", ((TextView) detail().findViewById(R.id.battery_text)).getText().toString()); // level 6 of 7
	}

	/**
	 * The first wait asks for the 5000-step record itself, not just for any record, before it
	 * checks the member. The pedometer page is selected at the position of module 2 in
	 * MainActivity.modules, and the sleep row is read straight from DbManager.
	 */
	@Test
	public void stepsAndSleepFromThePedometerAreStored() throws Exception {
		BleDevice pedometer = new BleDevice("C0:FF:EE:00:00:04", "04", 4, "PD-200", "a4pedo01");
		pair(pedometer, 0);
		pedometer.walk(1, 5000, 1200, 250.5, 40, 5100);
		pedometer.sleep(2);
		pedometer.advertise();

		Host.await(() -> data.getLatestPedometerRecord("a4pedo01") != null
				&& data.getLatestPedometerRecord("a4pedo01").walkSteps == 5000);
		assertEquals("m1", data.getLatestPedometerRecord("a4pedo01").memberId);
		main.mViewPager.setCurrentItem(MainActivity.modules.indexOf(2));
		TextView distance = (TextView) MainActivity.mPedometerListener.getView().findViewById(R.id.board_km);
		Host.await(() -> distance.getText().toString().equals("5.1" + main.getString(R.string.km_unit)));
		Host.await(() -> DbManager.getInstance(app).queryList(SleepInfoA4.class, " deviceId = '?'", new String[] { "a4pedo01" }) != null);
		SleepInfoA4 sleep = (SleepInfoA4) DbManager.getInstance(app)
				.queryList(SleepInfoA4.class, " deviceId = '?'", new String[] { "a4pedo01" }).get(0);
		assertEquals(2, sleep.sleepLevel);
		assertEquals("m1", sleep.memberId);
	}

	/**
	 * Two devices are paired one after the other; the second pairing starts again from the resumed
	 * main screen.
	 */
	@Test
	public void bloodPressureAndHeightAreStored() throws Exception {
		BleDevice meter = new BleDevice("C0:FF:EE:00:00:08", "08", 2, "BP-300", "bpmeter01");
		pair(meter, 0);
		meter.pressure(1, 128, 84, 71, true);
		meter.advertise();
		Host.await(() -> data.getLatestBPRecord("m1") != null);
		BPRecord pressure = data.getLatestBPRecord("m1");
		assertEquals(128, pressure.systolicPressure, 0.01);
		assertEquals(84, pressure.diastolicPressure, 0.01);
		assertTrue(pressure.irregularHeartbeat);

		BleDevice ruler = new BleDevice("C0:FF:EE:00:00:09", "03", 2, "HR-400", "ruler01");
		pair(ruler, 0);
		ruler.measureHeight(171);
		ruler.advertise();
		Host.await(() -> data.getLatestHeightRecord("m1") != null);
		assertEquals(171, data.getLatestHeightRecord("m1").height, 0.01);
	}

	/**
	 * The alarm screen is opened from the clock button on the pedometer page. The row-1 dialog
	 * must label its Sunday field with week_array[0]; cancel closes that dialog, and
	 * my_clock_1_but saves the alarm. The pedometer receives the alarm only after it advertises
	 * again.
	 */
	@Test
	public void anAlarmSavedInTheClockScreenReachesThePedometer() throws Exception {
		BleDevice pedometer = new BleDevice("C0:FF:EE:00:00:04", "04", 4, "PD-200", "a4pedo01");
		pair(pedometer, 0);
		main.mViewPager.setCurrentItem(MainActivity.modules.indexOf(2));
		MainActivity.mPedometerListener.getView().findViewById(R.id.clock_button).performClick();
		ClockActivity clock = Screens.open(ClockActivity.class);
		clock.findViewById(R.id.clock_row_1).performClick();
		assertEquals(clock.getResources().getStringArray(R.array.week_array)[0],
				((TextView) clock.custom.findViewById(R.id.alarm_Sunday)).getText().toString());
		clock.custom.findViewById(R.id.dialog_btn_cancel).performClick();
		clock.findViewById(R.id.my_clock_1_but).performClick();
		pedometer.advertise();

		Host.await(() -> pedometer.alarmClock != null);
		assertEquals(1, pedometer.alarmClock[2]);
	}

	/** The detail screen of the one device listed. */
	private DeviceActivity detail() throws Exception {
		main.menu.findViewById(R.id.personal_clock).performClick();
		DeviceListActivity list = Screens.open(DeviceListActivity.class);
		ListView devices = (ListView) list.findViewById(R.id.device_list);
		// The click goes to device_item_container inside the row view that the adapter builds.
		devices.getAdapter().getView(0, null, devices).findViewById(R.id.device_item_container).performClick();
		return Screens.open(DeviceActivity.class);
	}

	/**
	 * The shared scale is paired as user 2 and sends one reading. Deleting the user on the detail
	 * screen must then leave no binding and no device locally, and must send the server a binding
	 * marked deleted:1. Afterwards a single-user scale is paired, and on its detail screen the
	 * delete button followed by the dialog's cancel button must finish the screen and remove both
	 * the device and its bindings.
	 */
	@Test
	public void aBindingAndThenADeviceAreDeleted() throws Exception {
		BleDevice shared = new BleDevice("C0:FF:EE:00:00:03", "02", 3, "CS-100", "a3scale01", "Tom", "Ann");
		pair(shared, 2);
		shared.weigh(2, 70, 500);
		shared.advertise();
		Host.await(() -> data.getLatestWeightRecord("m1") != null);
		DeviceActivity detail = detail();
		detail.findViewById(R.id.device_userDeleter).performClick();
		detail.custom.findViewById(R.id.dialog_btn_confirm).performClick();
		// Runs pending work so that the local checks below see the deletion without polling.
		Host.idle();
		assertTrue(data.queryBindingsByDevice("a3scale01") == null || data.queryBindingsByDevice("a3scale01").isEmpty());
		assertTrue(data.getDevices() == null || data.getDevices().isEmpty());
		Host.await(() -> server.stored("acc1", "deviceBindings").contains("\"deleted\":1"));

		BleDevice own = new BleDevice("C0:FF:EE:00:00:02", "02", 2, "CS-100", "a2scale01");
		pair(own, 0);
		own.weigh(71, 500);
		own.advertise();
		Host.await(() -> data.getLatestWeightRecordByDevice("a2scale01") != null);
		detail = detail();
		detail.findViewById(R.id.device_delete_btn).performClick();
		detail.custom.findViewById(R.id.dialog_btn_cancel).performClick();
		assertTrue(detail.isFinishing());
		assertTrue(data.getDevices() == null || data.getDevices().isEmpty());
		assertTrue(data.queryBindingsByDevice("a2scale01") == null || data.queryBindingsByDevice("a2scale01").isEmpty());
	}

	/**
	 * The device refuses the pairing, so the add_device_fail toast must appear and nothing may be
	 * stored.
	 */
	@Test
	public void aScaleThatStopsAnsweringFailsThePairing() throws Exception {
		BleDevice scale = new BleDevice("C0:FF:EE:00:00:02", "02", 2, "CS-100", "a2scale01");
		pair(scale, 0, false);
		Host.await(() -> main.getString(R.string.add_device_fail).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(data.getDevices() == null || data.getDevices().isEmpty());
	}

	/** The camera the scan screen has open. */
	private static Camera camera() throws Exception {
		// Reads CameraManager's private camera field from its singleton by reflection; the value
		// is whatever camera the scan screen currently has open.
		java.lang.reflect.Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		return (Camera) field.get(CameraManager.getInstance());
	}

	/**
	 * Native graphics mode gives real bitmap decoding, which the downloaded device pictures and
	 * the BitmapDrawable check depend on.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aScannedCodeBindsItsDeviceAndAnUnknownOneIsScannedAgain() throws Exception {
		// The server registers a product under the QR code QR-CS100-0042, with its own id, MAC and
		// picture name.
		server.addProduct(new JSONObject().put("qrCode", "QR-CS100-0042").put("id", "CS100QR42").put("sn", "SN42").put("picture", "cs100")
				.put("deviceType", "02").put("deviceName", "CS-100").put("modelNum", "CS-100").put("communicationType", 4)
				.put("maxUserQuantity", 1).put("mac", "C0FFEE000042"));
		main.menu.findViewById(R.id.personal_clock).performClick();
		DeviceListActivity list = Screens.open(DeviceListActivity.class);
		list.mTitleRight.performClick();
		list.custom.findViewById(R.id.btn_pop_qrcode).performClick();
		MipcaActivityCapture scan = Screens.open(MipcaActivityCapture.class);
		// The surface callback is called directly so that the scan screen opens the camera.
		scan.surfaceCreated(scan.surfaceView.getHolder());

		Camera first = camera();
		QrCodeCamera.show(first, "QR-UNKNOWN");
		// A code the server does not know must make the screen open a new Camera, which means
		// scanning starts again, and must bind nothing.
		Host.await(() -> camera() != null && camera() != first);
		assertTrue(data.getDevices() == null || data.getDevices().isEmpty());

		QrCodeCamera.show(camera(), "QR-CS100-0042");
		Screens.open(DeviceBindingFruitActivity.class);
		// The product id is stored in lower case, and the binding's broadcast is the product's
		// mac.
		assertEquals("cs100qr42", ((Device) data.getDevices().get(0)).id);
		assertEquals("C0FFEE000042", ((DeviceBinding) data.queryBindingsByDevice("cs100qr42").get(0)).broadcast);

		Host.await(() -> new File(BitmapUtil.getShotDir(app) + "CS-100_Img.png").exists()); // the model's picture
		main.menu.findViewById(R.id.personal_clock).performClick();
		ListView devices = (ListView) Screens.open(DeviceListActivity.class).findViewById(R.id.device_list);
		devices.getAdapter().getView(0, null, devices); // shows the model's picture, asks for the device's own
		Host.await(() -> new File(BitmapUtil.getShotDir(app) + "cs100_Img.png").exists());
		// After the device's own picture has been saved, the rebuilt row must show it as a
		// BitmapDrawable.
		ImageView icon = (ImageView) devices.getAdapter().getView(0, null, devices).findViewById(R.id.device_item_icon);
		assertTrue(icon.getDrawable() instanceof BitmapDrawable);
	}
}
