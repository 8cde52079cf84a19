package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovia.Host;
import com.calrovia.dp.LocalDataManager;

import cloud.CloudServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The profile, record list, health report and prescription jobs, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileReportJobsTest {
	private Application app;
	private CloudServer server;
	private MainActivity main;

	@Before
	public void loggedInWithWeights() throws Exception {
		app = Host.start();
		server = Host.cloud(app);
		JSONObject profile = new JSONObject().put("enableWeight", true).put("height", 170).put("weight", 70);
		Screens.signUp(server, 1, profile);
		String[] phone = Host.session(server, "ann@example.org", "secret1");
		for (int day = 1; day <= 3; day++) {
			Host.post(server, "/personal/weight_record_service/save", new JSONObject().put("id", "w" + day)
					.put("accountId", "acc1").put("memberId", "m1").put("measurementDate", "2026-12-0" + day + " 08:00:00")
					.put("weight", 70 + day).put("bmi", 24.2).put("pbf", 20.5).put("bodyWater", 55).put("muscle", 40).put("deleted", 0), phone);
		}
		Screens.logIn("ann@example.org", "secret1");
		main = Screens.open(MainActivity.class);
	}

	@After
	public void stop() throws Exception {
		Host.stop(server);
	}

	@Test
	public void aProfileEditIsStoredAndSent() throws Exception {
		main.menu.findViewById(R.id.personal_information).performClick();
		UserMessageActivity profile = Screens.open(UserMessageActivity.class);
		((TextView) profile.findViewById(R.id.user_name)).setText("Annie");
		profile.onBackPressed();
		profile.custom.findViewById(R.id.dialog_btn_confirm).performClick();
		assertTrue(profile.isFinishing());
		assertEquals("Annie", LocalDataManager.getInstance().getMember("m1").name);
		Host.await(() -> server.stored("acc1", "member").contains("Annie"));
	}

	@Test
	public void theWeightListDeletesTwoRecordsHereAndOnTheServer() throws Exception {
		DataListActivity list = Robolectric.buildActivity(DataListActivity.class,
				new Intent(app, DataListActivity.class).putExtra("DATATYPE", app.getString(R.string.weight))).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.datalistview);
		assertEquals(3, rows.getAdapter().getCount());
		list.mTitleRight.performClick();
		for (int i = 0; i < 2; i++) {
			rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_delete).performClick();
			list.weightDataAdapter.custom.findViewById(R.id.dialog_btn_confirm).performClick();
		}
		list.mTitleRight.performClick();
		assertEquals(1, LocalDataManager.getInstance().queryWeightRecordsPaged("m1", 10, 1).size());
		Host.await(() -> server.stored("acc1", "weightRecords").split("\"deleted\":1").length == 3);
	}

	@Test
	public void theHealthReportShowsTheStandardsBands() throws Exception {
		HealthReportActivity report = Robolectric.buildActivity(HealthReportActivity.class).setup().get();
		assertEquals("18.5~24.0", ((TextView) report.findViewById(R.id.obesity_range_1)).getText().toString());
		assertEquals("24.2", ((TextView) report.findViewById(R.id.obesity_value_1)).getText().toString());
	}

	@Test
	public void thePrescriptionListsTheExercisesForTheWeight() throws Exception {
		ExercisePrescriptionActivity prescription = Robolectric.buildActivity(ExercisePrescriptionActivity.class,
				new Intent(app, ExercisePrescriptionActivity.class).putExtra("weight", 60.0).putExtra("unit", "kg")).setup().get();
		ListView rows = (ListView) prescription.findViewById(R.id.prescription_list);
		assertEquals(6, rows.getAdapter().getCount());
		TextView walk = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.exercise_value_1);
		assertEquals("162 kcal", walk.getText().toString());
	}
}
