/*
 * Robolectric tests of the profile editor, the weight record list, the health report and the
 * exercise prescription, each against a local CloudServer holding twelve weight records. Setup
 * signs up a member with sex 1 and the weight module, saves the records through one signed
 * session, logs in and waits for MainActivity. Later screens are built directly or opened from the
 * intents the app starts. Several tests check that a change lands in three places:
 * LocalDataManager, the server's stored lists (polled, since uploads run in the background) and a
 * screen rebuilt afterwards.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovia.Host;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.util.DataMapper;

import cloud.CloudServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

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
		// Day 1 gives record w1 at 71 and day 12 gives w12 at 82, the latest, which is why the
		// report and prescription below expect 82; every record has a BMI of 24.2 and a body fat
		// of 20.5.
		for (int day = 1; day <= 12; day++) {
			Host.post(server, "/personal/weight_record_service/save", new JSONObject().put("id", "w" + day)
					.put("accountId", "acc1").put("memberId", "m1").put("measurementDate", String.format("2026-12-%02d 08:00:00", day))
					.put("weight", 70 + day).put("bmi", 24.2).put("pbf", 20.5).put("bodyWater", 55).put("muscle", 40).put("deleted", 0), phone);
		}
		Screens.logIn("ann@example.org", "secret1");
		main = Screens.open(MainActivity.class);
	}

	@After
	public void stop() throws Exception {
		Host.stop(server);
	}

	/** Turns the profile's two wheels to these values and confirms. */
	private static void pick(com.calrovia.ui.view.WheelPickerPopupWindow popup, int first, int second) {
		((com.calrovia.ui.wheel.WheelView) popup.getContentView().findViewById(R.id.first_wheel)).setCurrentItem(first);
		((com.calrovia.ui.wheel.WheelView) popup.getContentView().findViewById(R.id.second_wheel)).setCurrentItem(second);
		// Confirming writes the picked values back; as the assertions below show, wheels 1 and 75
		// give a height of 175, and 72 and 50 give a weight of 72.5.
		popup.getContentView().findViewById(R.id.confirm_btn).performClick();
	}

	/**
	 * Native graphics mode makes the bitmap handed over as the crop result, and the stored header
	 * picture, real images.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aProfileEditWithItsPictureIsStoredSentAndShown() throws Exception {
		main.menu.findViewById(R.id.personal_information).performClick();
		UserMessageActivity profile = Screens.open(UserMessageActivity.class);
		((TextView) profile.findViewById(R.id.user_name)).setText("Annie");
		// One click on the sex row turns the sign-up's sex 1 into the 2 asserted below.
		profile.findViewById(R.id.layout_user_sex).performClick();
		profile.findViewById(R.id.layout_user_birthday).performClick();
		profile.mPopupWindow.setDate("1985-06-15");
		profile.mPopupWindow.getContentView().findViewById(R.id.phoneBtn_confirm).performClick();
		profile.findViewById(R.id.layout_height).performClick();
		pick(profile.mPopHeight, 1, 75);
		profile.findViewById(R.id.layout_weight).performClick();
		pick(profile.mPopWeight, 72, 50);
		// The crop result carries a 200 by 200 bitmap in the data extra, which the screen takes as
		// the new header picture.
		profile.onActivityResult(UserMessageActivity.REQUEST_CROP, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888))); // the system's crop
		// The back press asks in the custom dialog whether to save; confirming saves the member
		// and finishes the screen.
		profile.onBackPressed();
		profile.custom.findViewById(R.id.dialog_btn_confirm).performClick();
		assertTrue(profile.isFinishing());
		Member member = LocalDataManager.getInstance().getMember("m1");
		assertEquals("Annie", member.name);
		assertEquals(2, member.sex);
		assertEquals("1985-06-15", new java.text.SimpleDateFormat("yyyy-MM-dd").format(member.birthday));
		assertEquals(175, member.height, 0.01);
		assertEquals(72.5, member.weight, 0.01);
		// The server has the edit only once the background upload is done, so its member list is
		// polled for both the new name and the new weight.
		Host.await(() -> server.stored("acc1", "member").contains("Annie") && server.stored("acc1", "member").contains("72.5"));
		// A fresh main screen builds its header from what was stored, so a BitmapDrawable
		// background shows the picture was kept.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(again.iv_user_header.getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void theWeightListPagesOnAndDeletesTwoRecordsHereAndOnTheServer() throws Exception {
		DataListActivity list = Robolectric.buildActivity(DataListActivity.class,
				new Intent(app, DataListActivity.class).putExtra("DATATYPE", app.getString(R.string.weight))).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.datalistview);
		// The first page of the twelve records shows ten rows.
		assertEquals(10, rows.getAdapter().getCount());
		assertEquals(View.GONE, list.findViewById(R.id.data_list_nodata).getVisibility());
		// Selecting the last row and laying the list out again puts it at the bottom; the idle
		// scroll event then loads the second page, bringing the count to 12.
		rows.setSelection(9);
		rows.layout(0, 0, rows.getWidth(), rows.getHeight());
		shadowOf(rows).getOnScrollListener().onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(12, rows.getAdapter().getCount());
		// The title's right button switches the list into edit mode, where rows show a delete
		// button; it is clicked again after the deletions to leave that mode.
		list.mTitleRight.performClick();
		for (int i = 0; i < 2; i++) {
			// Row 0 is deleted twice, each time confirmed in the adapter's dialog, so two of the
			// twelve records go.
			rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_delete).performClick();
			list.weightDataAdapter.custom.findViewById(R.id.dialog_btn_confirm).performClick();
		}
		list.mTitleRight.performClick();
		assertEquals(null, LocalDataManager.getInstance().queryWeightRecordsPaged("m1", 10, 2)); // ten are left
		// Splitting on the deleted marker gives one more piece than there are marked records, so 3
		// pieces means the server marked two.
		Host.await(() -> server.stored("acc1", "weightRecords").split("\"deleted\":1").length == 3);
	}

	@Test
	public void theHealthReportShowsTheStandardsBands() throws Exception {
		HealthReportActivity report = Robolectric.buildActivity(HealthReportActivity.class).setup().get();
		// The BMI band shows beside the latest record's BMI of 24.2, and the second row shows the
		// 10.0~20.0 band.
		assertEquals("18.5~24.0", ((TextView) report.findViewById(R.id.obesity_range_1)).getText().toString());
		assertEquals("24.2", ((TextView) report.findViewById(R.id.obesity_value_1)).getText().toString());
		assertEquals("10.0~20.0", ((TextView) report.findViewById(R.id.obesity_range_2)).getText().toString());
		// After the sex becomes 2 and a new report is built, the third row must equal DataMapper's
		// lean mass for the latest weight 82 and body fat 20.5, cut to an int and turned into
		// text.
		Member woman = LocalDataManager.getInstance().getMember("m1");
		woman.sex = 2;
		LocalDataManager.getInstance().saveMember(woman);
		report = Robolectric.buildActivity(HealthReportActivity.class).setup().get();
		int age = woman.getAgeFromBirthday(woman.birthday);
		assertEquals((int) DataMapper.calcLeanMass(82, age, DataMapper.calcBodyWater(82, 20.5, 1), 1) + "",
				((TextView) report.findViewById(R.id.obesity_value_3)).getText().toString());
	}

	@Test
	public void theHealthReportIsSharedAndOpensThePrescription() throws Exception {
		HealthReportActivity report = Robolectric.buildActivity(HealthReportActivity.class).setup().get();
		report.mTitleRight.performClick();
		// Item 1 of the share panel starts the chooser, whose wrapped intent points at the
		// shareview.jpeg screenshot.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("shareview.jpeg"));
		// The view button opens the prescription and passes the latest weight, 82, as the weight
		// extra.
		report.findViewById(R.id.view).performClick();
		Intent prescription = shadowOf(app).getNextStartedActivity();
		assertEquals(ExercisePrescriptionActivity.class.getName(), prescription.getComponent().getClassName());
		assertEquals(82.0, prescription.getDoubleExtra("weight", 0), 0.01);
	}

	@Test
	public void thePrescriptionListsTheExercisesForTheWeight() throws Exception {
		// Started directly with the extras the report passes; for 60 kg the list has six
		// exercises, and the first row reads 162 kcal.
		ExercisePrescriptionActivity prescription = Robolectric.buildActivity(ExercisePrescriptionActivity.class,
				new Intent(app, ExercisePrescriptionActivity.class).putExtra("weight", 60.0).putExtra("unit", "kg")).setup().get();
		ListView rows = (ListView) prescription.findViewById(R.id.prescription_list);
		assertEquals(6, rows.getAdapter().getCount());
		TextView walk = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.exercise_value_1);
		assertEquals("162 kcal", walk.getText().toString());
	}
}
