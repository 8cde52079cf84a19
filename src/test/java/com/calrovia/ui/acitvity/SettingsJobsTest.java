/*
 * Robolectric tests of the settings reached from MainActivity's side menu, and of the goal and
 * alarm screens, each against a local CloudServer. Setup signs up a member with no sex given and
 * the weight and step modules on, logs in and waits for MainActivity. A test usually changes a
 * value and leaves with a back press so it is saved. It then checks LocalDataManager, polls the
 * server's stored lists with Host.await, and builds the screen again to see the value come back.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calrovia.Host;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.SleepTime;
import com.calrovia.dp.util.DateUtils;

import cloud.CloudServer;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The settings jobs from the main screen's side menu, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
	private Application app;
	private CloudServer server;
	private MainActivity main;

	@Before
	public void loggedIn() throws Exception {
		app = Host.start();
		server = Host.cloud(app);
		JSONObject modules = new JSONObject().put("enableWeight", true).put("enablePedometer", true);
		Screens.signUp(server, 0, modules);
		Screens.logIn("ann@example.org", "secret1");
		main = Screens.open(MainActivity.class);
	}

	@After
	public void stop() throws Exception {
		Host.stop(server);
	}

	private SettingActivity settings() throws Exception {
		// Opens settings from the side menu and builds the screen from the intent that click
		// starts.
		main.menu.findViewById(R.id.setting_main).performClick();
		return Screens.open(SettingActivity.class);
	}

	@Test
	public void unitsAreSavedShownAgainAndSent() throws Exception {
		settings().findViewById(R.id.measure_unit).performClick();
		UnitActivity units = Screens.open(UnitActivity.class);
		((RadioButton) units.findViewById(R.id.lb)).setChecked(true);
		((RadioButton) units.findViewById(R.id.ft)).setChecked(true);
		units.onBackPressed();

		// A new UnitActivity reads the units back from storage, so lb and ft show checked and kg
		// does not.
		UnitActivity again = Robolectric.buildActivity(UnitActivity.class).setup().get();
		assertTrue(((RadioButton) again.findViewById(R.id.lb)).isChecked());
		assertTrue(((RadioButton) again.findViewById(R.id.ft)).isChecked());
		assertFalse(((RadioButton) again.findViewById(R.id.kg)).isChecked());
		// The change reaches the server as an account profile call, which keeps weightUnit in the
		// account's accountProfile.
		Host.await(() -> "lb".equals(server.accountOf("ann@example.org").optJSONObject("accountProfile").optString("weightUnit")));
	}

	@Test
	public void oneMainPageModuleStaysOn() throws Exception {
		settings().findViewById(R.id.set_main).performClick();
		SetMainActivity pages = Screens.open(SetMainActivity.class);
		// Each click turns a page off, so after these two neither is on and the back press is
		// refused; turning weight on again lets the screen close.
		pages.findViewById(R.id.onClick_set_main_page_weight).performClick();
		pages.findViewById(R.id.onClick_set_main_page_sport_step).performClick();
		pages.onBackPressed();
		assertFalse(pages.isFinishing());
		pages.findViewById(R.id.onClick_set_main_page_weight).performClick();
		pages.onBackPressed();
		assertTrue(pages.isFinishing());
		assertTrue(LocalDataManager.getInstance().getMember("m1").enableWeight);
		assertFalse(LocalDataManager.getInstance().getMember("m1").enablePedometer);
	}

	@Test
	public void dayAndWeekStepGoalsAreStoredAndSent() throws Exception {
		SeekBarGoalActivity goal = Robolectric.buildActivity(SeekBarGoalActivity.class).setup().get();
		// The day goal is set to 12000; the week view then shows 70000, is set to 84000, and going
		// back shows the day's 12000 kept, so each period holds its own value.
		goal.rotation_goal.setCurrentValue(12000);
		goal.findViewById(R.id.tv_weekGoal).performClick();
		assertEquals(70000, goal.rotation_goal.getCurrentValue());
		goal.rotation_goal.setCurrentValue(84000);
		goal.findViewById(R.id.tv_dayGoal).performClick();
		assertEquals(12000, goal.rotation_goal.getCurrentValue());
		goal.onBackPressed();
		// The day goal is stored under the start of today, and both goals reach the server's
		// memberGoals list.
		long today = DateUtils.getDayStart(System.currentTimeMillis());
		assertEquals(12000, LocalDataManager.getInstance().getMemberGoal("m1", today, 1, 1).goal);
		Host.await(() -> server.stored("acc1", "memberGoals").contains("12000") && server.stored("acc1", "memberGoals").contains("84000"));
	}

	@Test
	public void aSleepTimeOverMidnightIsStoredSentAndShownAgain() throws Exception {
		SetSleepTimeActivity sleep = Robolectric.buildActivity(SetSleepTimeActivity.class).setup().get();
		// The switch turns the sleep time on before the clocks are set.
		sleep.findViewById(R.id.mySleepTimeSwitch).performClick();
		sleep.mySleepStartClock.setCurrentHour(23);
		sleep.mySleepStartClock.setCurrentMinute(0);
		sleep.mySleepEndClock.setCurrentHour(7);
		sleep.mySleepEndClock.setCurrentMinute(0);
		sleep.onBackPressed();

		SleepTime stored = LocalDataManager.getInstance().getCurrentSleepTime("m1");
		// 23:00 to 07:00 is stored with the end on the next day, so end minus start is eight
		// hours, 28,800,000 ms, give or take a minute.
		assertEquals(8 * 3600000L, stored.endTime - stored.startTime, 60000);
		// The sleep time is sent as a member goal of type 3.
		Host.await(() -> server.stored("acc1", "memberGoals").contains("\"type\":3"));
		SetSleepTimeActivity again = Robolectric.buildActivity(SetSleepTimeActivity.class).setup().get();
		assertEquals(23, (int) again.mySleepStartClock.getCurrentHour());
		assertEquals(7, (int) again.mySleepEndClock.getCurrentHour());
	}

	@Test
	public void theAboutScreenOpensTheWebsite() throws Exception {
		settings().findViewById(R.id.about_calrovia).performClick();
		Screens.open(AboutListsenseActivity.class).findViewById(R.id.tv_webside).performClick();
		Intent site = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("www.calrovia.net", site.getData().getHost());
	}

	@Test
	public void theAlarmScreenClosesWithoutAPedometer() throws Exception {
		// The member has no pedometer bound, and the alarm screen finishes during its own setup.
		assertTrue(Robolectric.buildActivity(ClockActivity.class).setup().get().isFinishing());
	}

	/** The tip the step page's alarm button gives. */
	private String alarmButtonTip() {
		// Each click opens a new dialog, so the latest dialog is the one this click opened.
		MainActivity.mPedometerListener.getView().findViewById(R.id.clock_button).performClick();
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
	}

	@Test
	public void theStepPagesAlarmButtonSaysWhyNoAlarmCanBeSet() throws Exception {
		// Moves the pager to the step page, the one at module 2's position in
		// MainActivity.modules.
		main.mViewPager.setCurrentItem(MainActivity.modules.indexOf(2));
		// Each step below changes one condition: with the adapter enabled the tip turns to the
		// Bluetooth message, and once BLE is also reported it turns to the no-bracelet message.
		assertEquals(main.getString(R.string.ble_not_support), alarmButtonTip());
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		assertEquals(main.getString(R.string.please_no_open_the_bluetooth), alarmButtonTip());
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		assertEquals(main.getString(R.string.device_no_binding_bracelet), alarmButtonTip());
	}

	@Test
	public void theWeightGoalMovesByItsStepAndIsStoredWithItsEndDate() throws Exception {
		// The weight page's detail button opens the goal screen, and btn_openGoal turns the goal
		// on.
		MainActivity.mWeightListener.getView().findViewById(R.id.detailButton).performClick();
		GoalActivity goal = Screens.open(GoalActivity.class);
		goal.findViewById(R.id.btn_openGoal).performClick();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the ruler scrolls to the goal shown
		double start = Double.parseDouble(goal.currentGoal.getText().toString());
		// check_minus raises the goal by one and each check_add lowers it by one, so one minus and
		// two adds leave it one below where it began.
		goal.findViewById(R.id.check_minus).performClick();
		assertEquals(start + 1, Double.parseDouble(goal.currentGoal.getText().toString()), 0.15); // the ruler snaps to 10 px (0.1)
		goal.findViewById(R.id.check_add).performClick();
		goal.findViewById(R.id.check_add).performClick();
		assertEquals(start - 1, goal.goalValue, 0.15);
		// text1 opens the end-date popup; the confirmed date is stored as weightGoalOfExpireDate.
		goal.findViewById(R.id.text1).performClick();
		goal.mPopupWindow.setDate("2027-06-30");
		goal.mPopupWindow.getContentView().findViewById(R.id.phoneBtn_confirm).performClick();
		// The back press saves the goal on the member.
		goal.onBackPressed();
		Member member = LocalDataManager.getInstance().getMember("m1");
		assertTrue(member.enableWeightGoal);
		assertEquals(goal.goalValue, member.weightGoal, 0.001);
		assertEquals("2027-06-30", new java.text.SimpleDateFormat("yyyy-MM-dd").format(member.weightGoalOfExpireDate));
	}
}
