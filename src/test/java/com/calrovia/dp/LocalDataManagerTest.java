/*
 * Exercises LocalDataManager in a logged-in state built without a server: Host.start resets the
 * app, init and a login request run, a broadcast plays the login service's success answer, and one
 * member is saved. Tests then feed readings to bleListener and read back stats, batteries,
 * records, goals and alarms, or hold commandQueue's lock to inspect what is queued for the server
 * before the sync thread can take it.
 */
package com.calrovia.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.calrovia.Host;
import com.calrovia.api.ServerConfig;
import com.calrovia.ble.bean.AlarmClock;
import com.calrovia.ble.bean.BloodPressureData;
import com.calrovia.ble.bean.HeightData;
import com.calrovia.ble.bean.WeightData_A2;
import com.calrovia.dp.annotation.DbManager;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.BPRStat;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.HeightStat;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.bean.WeightStat;
import com.calrovia.dp.util.DateUtils;
import com.calrovia.dp.util.SyncPayload;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalDataManagerTest {

	private Application app;
	private LocalDataManager ldm;
	/**
	 * One timestamp per test, so the day, week and month bounds and the formatted reading date all
	 * agree.
	 */
	private final long now = System.currentTimeMillis();
	/**
	 * Readings carry their date as text in this pattern, in the default time zone.
	 */
	private final String today = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now));

	@Before
	public void loggedIn() throws Exception {
		app = Host.start();
		ldm = LocalDataManager.getInstance();
		ldm.init(app);
		// Overrides nothing, so every callback keeps what StatusListener itself provides.
		ldm.setListener(new StatusListener() {
		}); // as the login screen sets one
		Host.idle();
		// The login only starts here; the callback ignores its result.
		assertTrue(ldm.login("ann", "secret", "client", 0, (result, arg2, arg3) -> { }));
		// The login service's answer once the server has accepted the login; the first download
		// then fills in the account id.
		app.sendBroadcast(new android.content.Intent(app.getPackageName() + ".server.loginStatus").putExtra("loginStatus", 1));
		// Runs the receiver for that broadcast on the main looper before the account id is set by
		// hand.
		Host.idle();
		ldm.accountId = "acc1";
		Member member = new Member();
		member.id = "m1";
		member.accountId = "acc1";
		member.sex = 1;
		member.height = 170;
		assertTrue(ldm.saveMember(member));
	}

	@After
	public void stop() throws Exception {
		Host.stop(null);
	}

	/**
	 * Saves a device of the given type and binds it to member m1 of account acc1, so readings from
	 * that device id are filed under m1.
	 */
	private void bind(String deviceId, String type) {
		Device device = new Device();
		device.id = deviceId;
		device.deviceType = type;
		device.communicationType = Device.D_BLE_A2;
		assertTrue(ldm.saveDevice(device));
		DeviceBinding binding = new DeviceBinding();
		binding.id = "b-" + deviceId;
		binding.accountId = "acc1";
		binding.memberId = "m1";
		binding.deviceId = deviceId;
		binding.bindStyle = 1;
		assertTrue(ldm.saveDeviceBinding(binding));
	}

	@Test
	public void initBindsTheLoginServiceLoadsPropertiesAndListens() {
		assertNotNull(ldm.loginManager);
		assertTrue(ServerConfig.baseUrl.startsWith("http://127.0.0.1:"));
		assertTrue(shadowOf(app).getRegisteredReceivers().stream()
				.anyMatch(r -> r.getBroadcastReceiver() instanceof StatusReceiver));
	}

	@Test
	public void measurementsUpdateTheirDayWeekAndMonthStats() {
		bind("scale1", "02");
		bind("bp1", "08");
		bind("ruler1", "03");
		ldm.bleListener.onWeightDataA2(new WeightData_A2("sn", today, "scale1", 72.25, 0, 0, 0, 0, 0, 90));
		ldm.bleListener.onBloodPressureData(new BloodPressureData("sn", 121, 79, 0, 66, 1, "", today, 90, "bp1"));
		ldm.bleListener.onHeightData(new HeightData(today, "ruler1", 170.5, 90, "sn"));

		// Rows are the start and end of the day, week and month around now; the category 1, 2 and
		// 3 queries take them in that order.
		long[][] ranges = { { DateUtils.getDayStart(now), DateUtils.getDayEnd(now) },
				{ DateUtils.getWeekStart(now), DateUtils.getWeekEnd(now) },
				{ DateUtils.getMonthStart(now), DateUtils.getMonthEnd(now) } };
		List[] weights = { ldm.queryWeightStatByCategory1(ranges[0][0], ranges[0][1], "m1"),
				ldm.queryWeightStatByCategory2(ranges[1][0], ranges[1][1], "m1"),
				ldm.queryWeightStatByCategory3(ranges[2][0], ranges[2][1], "m1") };
		List[] pressures = { ldm.queryBPRStatByCategory1(ranges[0][0], ranges[0][1], "m1"),
				ldm.queryBPRStatByCategory2(ranges[1][0], ranges[1][1], "m1"),
				ldm.queryBPRStatByCategory3(ranges[2][0], ranges[2][1], "m1") };
		// With one reading per kind, each period's average equals that reading: 72.25 for weight
		// and 121 for systolic pressure.
		for (int i = 0; i < 3; i++) {
			assertEquals(72.25, ((WeightStat) weights[i].get(0)).avgWeight, 0.001);
			assertEquals(121, ((BPRStat) pressures[i].get(0)).avgSystolicPressure, 0.001);
		}
		List heights = ldm.queryHeightStatByCategory3(DateUtils.getMonthStart(now), DateUtils.getMonthEnd(now), "m1");
		assertEquals(170.5, ((HeightStat) heights.get(heights.size() - 1)).maxHeight, 0.001);
	}

	@Test
	public void eachScaleReportsTheBatteryOfItsOwnLatestWeight() {
		bind("scale1", "02");
		bind("scale2", "02");
		// scale1's reading is a minute older than scale2's, so taking the battery from the newest
		// reading overall would give 90 for both.
		String earlier = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now - 60000));
		ldm.bleListener.onWeightDataA2(new WeightData_A2("sn", earlier, "scale1", 72, 0, 0, 0, 0, 0, 40));
		ldm.bleListener.onWeightDataA2(new WeightData_A2("sn", today, "scale2", 73, 0, 0, 0, 0, 0, 90));
		assertEquals(40, ldm.getBattery("scale1"));
		assertEquals(90, ldm.getBattery("scale2"));
	}

	@Test
	public void aTenYearOldsWeightIsStoredWithoutBodyFat() {
		Member member = ldm.getMember("m1");
		// Ten years and one day back, so the member has just turned ten.
		Calendar birthday = Calendar.getInstance();
		birthday.add(Calendar.YEAR, -10);
		birthday.add(Calendar.DAY_OF_MONTH, -1);
		member.birthday = birthday.getTime();
		assertTrue(ldm.saveMember(member));
		bind("scale1", "02");
		// The third value is non-zero in the reading, yet body fat and bone are stored as zero for
		// this age.
		ldm.bleListener.onWeightDataA2(new WeightData_A2("sn", today, "scale1", 35, 0, 520, 0, 0, 0, 90));
		WeightRecord record = ldm.getLatestWeightRecord("m1");
		assertEquals(35, record.weight, 0);
		assertEquals(0, record.pbf, 0);
		assertEquals(0, record.bone, 0);
	}

	@Test
	public void removingAWeightTakesTheExtremesFromTheMembersOwnPeriod() throws Exception {
		WeightRecord removed = null;
		// Two weights for m1 and one for m2, all on the same day.
		for (String[] row : new String[][] { { "m1", "60" }, { "m1", "70" }, { "m2", "90" } }) {
			WeightRecord record = new WeightRecord();
			record.id = row[0] + row[1];
			record.memberId = row[0];
			record.weight = Double.parseDouble(row[1]);
			record.measurementDate = new Date(now);
			DbManager.getInstance(app).replaceObject(record);
			// 0 is passed when a record is added and 1 when it is removed.
			ldm.updateWeightStats(record, 0);
			removed = record.weight == 70 ? record : removed;
		}
		removed.deleted = 1;
		DbManager.getInstance(app).replaceObject(removed);
		// With 70 removed only 60 is left for m1 that day, so maximum and minimum are both 60;
		// counting m2's 90 would raise the maximum.
		ldm.updateWeightStats(removed, 1);
		WeightStat day = (WeightStat) ldm.queryWeightStatByCategory1(DateUtils.getDayStart(now), DateUtils.getDayEnd(now), "m1").get(0);
		assertEquals(60, day.maxWeight, 0);
		assertEquals(60, day.minWeight, 0);
	}

	@Test
	public void aSleepGoalQueuedAtLogoutIsQueuedAgainAtTheNextLogin() throws Exception {
		Account account = new Account();
		account.id = "acc1";
		account.username = "ann";
		DbManager.getInstance(app).replaceObject(account);
		// 22:00 today; the goal runs eight hours to 06:00 the next day.
		long bedtime = DateUtils.getDayStart(now) + 22 * 3600000L;
		synchronized (ldm.commandQueue) { // the sync thread takes nothing meanwhile
			assertTrue(ldm.setSleepGoal("m1", bedtime, bedtime + 8 * 3600000L, 1, false));
			ldm.saveTreatments();
			ldm.loginWithCachedAccount("ann", "secret");
			// After the cached login, the queue must again hold a key 47 payload whose sleep end
			// equals the goal's end.
			assertTrue(ldm.commandQueue.items.stream().anyMatch(p -> ((SyncPayload) p).key == 47
					&& ((SyncPayload) p).sleepTime != null && ((SyncPayload) p).sleepTime.endTime == bedtime + 8 * 3600000L));
		}
	}

	@Test
	public void deletingARecordRemovesItAndQueuesTheServerDelete() {
		bind("scale1", "02");
		ldm.bleListener.onWeightDataA2(new WeightData_A2("sn", today, "scale1", 70, 0, 0, 0, 0, 0, 90));
		// Only one reading was fed, so the first row is the record just stored.
		WeightRecord record = (WeightRecord) ldm.queryWeightRecordsPaged("m1", 10, 1).get(0);

		synchronized (ldm.commandQueue) { // the sync thread takes nothing meanwhile
			assertTrue(ldm.deleteWeightRecord(record.id));
			// An empty result comes back as null, not as an empty list.
			assertNull(ldm.queryWeightRecordsPaged("m1", 10, 1));
			// The delete leaves a key 7 payload carrying the record's id for the server.
			assertTrue(ldm.commandQueue.items.stream()
					.anyMatch(p -> ((SyncPayload) p).key == 7 && record.id.equals(((SyncPayload) p).weightId)));
		}
	}

	@Test
	public void goalsAndSleepGoalsReadBackPerPeriod() {
		// Period 1 is read back from the day start and period 2 from the week start.
		assertTrue(ldm.saveMemberGoal("m1", 1, now, 8000));
		assertTrue(ldm.saveMemberGoal("m1", 2, now, 60000));
		// Stored under type 2, so it does not overwrite the type 1 goal of the same day.
		assertTrue(ldm.saveMemberGoalType2("m1", 1, now, 480));
		assertEquals(8000, ldm.getMemberGoal("m1", DateUtils.getDayStart(now), 1, 1).goal);
		assertEquals(60000, ldm.getMemberGoal("m1", DateUtils.getWeekStart(now), 1, 2).goal);
		assertEquals(480, ldm.getMemberGoal("m1", DateUtils.getDayStart(now), 2, 1).goal);
		// The day before has no goal, so null comes back.
		assertNull(ldm.getMemberGoal("m1", DateUtils.getDayStart(now) - 86400000L, 1, 1));
	}

	@Test
	public void anAlarmClockReadsBackTheSame() {
		AlarmClock alarm = new AlarmClock();
		alarm.setDeviceId("pedo1");
		alarm.setMemberId("m1");
		alarm.setHour1(23);
		alarm.setMinute1(59);
		alarm.setDay1(0x41);
		alarm.setSwitch1(1);
		alarm.setHour4(6);
		alarm.setMinute4(45);
		assertTrue(ldm.setAlarmClock("m1", alarm));

		AlarmClock read = ldm.getAlarmSettings("m1");
		// 23:59 is the last minute of a day, so an off-by-one in storing hours or minutes would
		// show here.
		assertEquals(23, read.getHour1());
		assertEquals(59, read.getMinute1());
		assertEquals(0x41, read.getDay1());
		assertEquals(1, read.getSwitch1());
		assertEquals(6, read.getHour4());
		assertEquals(45, read.getMinute4());
	}
}
