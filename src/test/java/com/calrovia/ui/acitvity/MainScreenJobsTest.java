/*
 * Robolectric tests of MainActivity once an account has logged in against a local CloudServer.
 * Setup signs the account up on the server, saves one weight record there, logs in through
 * LoginActivity and builds MainActivity from the intent the login starts. Each test then drives
 * the screen and polls with Host.await, because the screen fills in from work that finishes later.
 * The weight and blood pressure pages are reached through MainActivity's static fields rather than
 * through the pager.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.calrovia.Host;
import com.calrovia.ble.BleDataCallback;
import com.calrovia.ble.bean.WeightData_A2;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;

import cloud.CloudServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's jobs after login, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
	private Application app;
	private CloudServer server;
	private ActivityController<MainActivity> screen;
	private MainActivity main;

	@Before
	public void loggedIn() throws Exception {
		app = Host.start();
		server = Host.cloud(app);
		// The server answers the version check with this value, and the first two tests expect the
		// screen to offer it as a new version in its custom dialog.
		server.setAppVersion("2.0");
		// Only the weight and blood pressure modules are on, which is why the pager holds two
		// pages below.
		JSONObject profile = new JSONObject().put("enableWeight", true).put("enableBloodPressure", true).put("height", 170);
		Screens.signUp(server, 1, profile);
		// Saved through a signed session before the app logs in, so the record reaches the app
		// only through the login's sync; CloudServer files it under weightRecords for acc1.
		Host.post(server, "/personal/weight_record_service/save", new JSONObject().put("id", "w1").put("accountId", "acc1")
				.put("memberId", "m1").put("measurementDate", "2026-12-01 08:00:00").put("weight", 73).put("bmi", 25.3),
				Host.session(server, "ann@example.org", "secret1"));
		Screens.logIn("ann@example.org", "secret1");
		// The login finishes later, so setup waits until it has started the next screen.
		Host.await(() -> shadowOf(app).peekNextStartedActivity() != null);
		// getNextStartedActivity takes the intent off the queue, so intents a test reads later,
		// such as the share chooser, are the first ones left.
		screen = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible();
		main = screen.get();
	}

	@After
	public void stop() throws Exception {
		Host.stop(server);
	}

	/**
	 * The page comes from MainActivity's static field, which holds the weight page of the screen
	 * built last.
	 */
	private static String weightShown() {
		return ((TextView) MainActivity.mWeightListener.getView().findViewById(R.id.center_text)).getText().toString();
	}

	@Test
	public void theEnabledPagesShowTheLatestWeightAndANewVersionIsOffered() throws Exception {
		assertEquals(2, main.mViewPager.getAdapter().getCount());
		// The stored 73 comes back as 73.0 once the sync has filled the page.
		Host.await(() -> "73.0".equals(weightShown()));
		Host.await(() -> main.custom != null && main.custom.isShowing());
	}

	@Test
	public void exitFromTheMainScreen() throws Exception {
		Host.await(() -> main.custom != null && main.custom.isShowing()); // the new version's offer
		// The back press replaces custom with the exit question, so the confirm click below
		// answers that and not the version offer.
		main.onBackPressed();
		main.custom.findViewById(R.id.dialog_btn_confirm).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void aMeasurementRefreshesItsPageWithThePrompt() throws Exception {
		// A fat scale of the A2 type bound to m1 under acc1, so a reading from scale1 is taken as
		// that member's weight.
		LocalDataManager ldm = LocalDataManager.getInstance();
		Device scale = new Device();
		scale.id = "scale1";
		scale.deviceType = Device.FAT_SCALE;
		scale.communicationType = Device.D_BLE_A2;
		ldm.saveDevice(scale);
		DeviceBinding binding = new DeviceBinding();
		binding.id = "b1";
		binding.accountId = "acc1";
		binding.memberId = "m1";
		binding.deviceId = "scale1";
		binding.bindStyle = 1;
		ldm.saveDeviceBinding(binding);
		screen.pause().resume(); // back on the screen, the start's Bluetooth prompt has closed
		// The reading listener is private in LocalDataManager, so reflection fetches it and the
		// reading is handed straight to it: 74.5 from scale1, stamped one minute ago (now minus
		// 60000 ms).
		java.lang.reflect.Field field = LocalDataManager.class.getDeclaredField("bleListener");
		field.setAccessible(true);
		((BleDataCallback) field.get(ldm)).onWeightDataA2(new WeightData_A2("sn",
				new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - 60000)), "scale1", 74.5, 0, 0, 0, 0, 0, 90));
		// Lets the work queued by the reading run before the page is polled.
		Host.idle();
		Host.await(() -> "74.5".equals(weightShown()));
		assertEquals(main.getString(R.string.dataNotificationReceiveBodyfat),
				((TextView) main.findViewById(R.id.prompt_box_text)).getText().toString());
	}

	@Test
	public void shareHandsTheScreenshotToTheShareIntent() throws Exception {
		// The title's right button opens the share panel; choosing item 1 makes the app start a
		// chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
		main.mTitleRight.performClick();
		AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(panel).clickOnItem(1);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("shareview.jpeg"));
	}

	@Test
	public void theBloodPressurePageMovesToThePreviousWeekAndBack() throws Exception {
		BloodPressureFragment page = (BloodPressureFragment) MainActivity.mBPListener;
		TextView range = (TextView) page.getView().findViewById(R.id.chart_range_label);
		// The label is read only after refreshThread has ended, and each click below starts a
		// refresh that is waited for the same way.
		Host.await(() -> !page.refreshThread.isAlive());
		String thisWeek = range.getText().toString();
		page.getView().findViewById(R.id.chart_previous).performClick();
		Host.await(() -> !page.refreshThread.isAlive());
		String lastWeek = range.getText().toString();
		// The earlier week's label is a range with " - " between its ends and differs from this
		// week's; moving forward again must restore the exact first label.
		assertTrue(lastWeek.contains(" - ") && !lastWeek.equals(thisWeek));
		page.getView().findViewById(R.id.chart_next).performClick();
		Host.await(() -> !page.refreshThread.isAlive());
		assertEquals(thisWeek, range.getText().toString());
	}
}
