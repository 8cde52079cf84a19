package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;

import com.calrovia.Host;
import com.calrovia.config.Md5Util;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;

import cloud.CloudServer;
import devices.BleDevice;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Bluetooth device jobs, from the app's start, with the device stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
	private Application app;
	private CloudServer server;
	private MainActivity main;
	private LocalDataManager data;

	@Before
	public void loggedIn() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		app = Host.start();
		server = Host.cloud(app);
		JSONObject account = new JSONObject().put("id", "acc1").put("username", "ann@example.org")
				.put("email", "ann@example.org").put("password", Md5Util.md5("secret1"));
		JSONObject modules = new JSONObject().put("enableWeight", true).put("enablePedometer", true)
				.put("enableBloodPressure", true).put("enableHeight", true).put("height", 170);
		JSONObject member = new JSONObject().put("id", "m1").put("accountId", "acc1").put("name", "Ann").put("sex", 2)
				.put("birthday", "1990-03-07").put("memberProfile", modules);
		Host.post(server, "/personal/account_service/create_new_account",
				new JSONObject().put("account", account).put("member", new JSONArray().put(member)));
		Screens.logIn("ann@example.org", "secret1");
		main = Screens.open(MainActivity.class);
		data = LocalDataManager.getInstance();
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	/** Pairs the device through the device list and the pairing screen; a multi-user scale's user is chosen. */
	private void pair(BleDevice device, int user) throws Exception {
		main.menu.findViewById(R.id.personal_clock).performClick();
		DeviceListActivity list = Screens.open(DeviceListActivity.class);
		list.mTitleRight.performClick();
		DeviceBluetoothPairBindingActivity pairing = Screens.open(DeviceBluetoothPairBindingActivity.class);
		device.advertise();
		Host.await(() -> ((ListView) pairing.findViewById(R.id.pair_list)).getAdapter().getCount() == 1);
		shadowOf(((ListView) pairing.findViewById(R.id.pair_list))).performItemClick(0);
		if (user > 0) {
			Host.await(() -> shadowOf(app).peekNextStartedActivity() != null);
			Intent choose = shadowOf(app).getNextStartedActivity();
			DeviceBindingUserListActivity users = Robolectric.buildActivity(DeviceBindingUserListActivity.class, choose).setup().get();
			ListView rows = users.deviceactivity_userlist;
			rows.getAdapter().getView(user - 1, null, rows).performClick();
			shadowOf(pairing).receiveResult(choose, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());
		}
		Screens.open(DeviceBindingFruitActivity.class);
	}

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
}
