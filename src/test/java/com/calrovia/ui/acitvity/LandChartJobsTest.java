/*
 * Tests the landscape chart that LandChartActivity shows once MainActivity is turned sideways.
 * sideways switches the resource qualifiers to land, sends the main screen a configuration change
 * and opens the chart screen that starts. The steps tests store fourteen daily rows straight into
 * the database, while the weight test posts its records to the server before logging in. Touches
 * are MotionEvents built by hand and sent to chartView. Chart x values are day-of-year numbers,
 * which barChart converts to and from screen pixels, and stop puts the qualifiers back to
 * portrait.
 */
package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calrovia.Host;
import com.calrovia.dp.annotation.DbManager;
import com.calrovia.dp.bean.DBStepInfoDetail;
import com.calrovia.dp.util.DateUtils;
import com.calrovia.ui.view.ChartDialog;

import cloud.CloudServer;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The landscape charts: the steps page with a stored fortnight, tapped, panned and zoomed; the weight page panned. */
@RunWith(RobolectricTestRunner.class)
public class LandChartJobsTest {
	private CloudServer server;
	private ActivityController<MainActivity> screen;
	private LandChartActivity land;
	/**
	 * Taken when the test instance is created; tap and the month check use it as the base for
	 * day-of-year and month values.
	 */
	private final Calendar today = Calendar.getInstance();

	@Before
	public void started() throws Exception {
		Host.start();
		server = Host.cloud(RuntimeEnvironment.getApplication());
	}

	private void logIn() throws Exception {
		Screens.logIn("ann@example.org", "secret1");
		screen = Screens.next(MainActivity.class);
	}

	/** Turns the phone sideways: the landscape chart of the page shown. */
	private void sideways() throws Exception {
		RuntimeEnvironment.setQualifiers("+land");
		screen.configurationChange();
		land = Screens.open(LandChartActivity.class);
		Host.idle();
	}

	/** A stored fortnight of steps, the steps page sideways. */
	private void aWeekOfStepsSideways() throws Exception {
		Screens.signUp(server, 0, new JSONObject().put("enablePedometer", true));
		logIn();
		// day 0 is today and day 13 is thirteen days ago. allSteps is 1000 + day × 100, so the bar
		// from 2 days ago holds 1200 steps and the one from 9 days ago holds 1900, which are the
		// values the tap checks expect.
		for (int day = 0; day < 14; day++) {
			DBStepInfoDetail detail = new DBStepInfoDetail();
			detail.id = "d" + day;
			detail.memberId = "m1";
			detail.category = DBStepInfoDetail.DAY;
			detail.marTime = DateUtils.getDayStart(System.currentTimeMillis() - day * 86400000L);
			detail.allSteps = 1000 + day * 100;
			// Each of the five status fields is set to "0".
			detail.stepsStatus = detail.caloriesStatus = detail.distanceStatus = detail.exerciseTimeStatus = detail.examountStatus = "0";
			DbManager.getInstance(RuntimeEnvironment.getApplication()).replaceObject(detail);
		}
		sideways();
	}

	@After
	public void stop() throws Exception {
		RuntimeEnvironment.setQualifiers("+port");
		Host.stop(server);
	}

	/**
	 * The touch lands at 90% of the chart's height, and the down and event times are both the
	 * current uptime.
	 */
	private void touch(int action, float x) {
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x,
				land.chartView.getHeight() * 0.9f, 0);
		land.chartView.dispatchTouchEvent(event);
	}

	/** Taps the bar of the day that many days ago; the dialog's first line is its steps. */
	private String tap(int daysAgo) throws Exception {
		// The bar's x is today's day of the year minus daysAgo, so on day 100 a tap on 2 days ago
		// aims at x 98; toScreenPoint turns that into a pixel. The dialog's lines are read from
		// ChartDialog's private stringList by reflection.
		int x = today.get(Calendar.DAY_OF_YEAR) - daysAgo;
		float screenX = (float) land.barChart.toScreenPoint(new double[] { x, 10 })[0];
		touch(MotionEvent.ACTION_DOWN, screenX);
		touch(MotionEvent.ACTION_UP, screenX);
		assertEquals(View.VISIBLE, land.chartDialog.getVisibility());
		java.lang.reflect.Field shown = ChartDialog.class.getDeclaredField("stringList");
		shown.setAccessible(true);
		return ((String[]) shown.get(land.chartDialog))[0];
	}

	/** Drags the chart by this part of its width (right: back in time). */
	private void pan(float by) {
		// The drag runs from the middle of the chart to the middle plus by × width; with by = 1/3
		// the finger moves right by a third of the width.
		float middle = land.chartView.getWidth() / 2f;
		touch(MotionEvent.ACTION_DOWN, middle);
		touch(MotionEvent.ACTION_MOVE, middle + land.chartView.getWidth() * by);
		touch(MotionEvent.ACTION_UP, middle + land.chartView.getWidth() * by);
	}

	/** The day in the middle of the chart. */
	private double centre() {
		// Turns the middle pixel back into a chart x value.
		return land.barChart.toRealPoint(land.chartView.getWidth() / 2f, 0)[0];
	}

	@Test
	public void aTapOnADaysBarGivesItsSteps() throws Exception {
		aWeekOfStepsSideways();
		assertEquals(2, land.getIntent().getIntExtra("chartTypeModel", -1));
		assertTrue(tap(2).endsWith(":1200"));
	}

	@Test
	public void panningBackShowsThePreviousDays() throws Exception {
		aWeekOfStepsSideways();
		double before = centre();
		pan(1f / 3);
		// A drag of a third of the width must move the centre back by more than 3 days, which
		// brings the bar from 9 days ago into view.
		assertTrue(centre() < before - 3);
		assertTrue(tap(9).endsWith(":1900")); // left of the first view

	}

	@Test
	public void zoomingInOnTheWeekChartSwitchesToDays() throws Exception {
		aWeekOfStepsSideways();
		land.findViewById(R.id.mainpage_health_measure_week).performClick();
		// The week button sets chartDateModel to 1, and spreading two fingers from 100 to 250
		// pixels apart must switch it to 2.
		assertEquals(1, land.chartDateModel);
		pinch(100, 250);
		assertEquals(2, land.chartDateModel);
	}

	@Test
	public void theWeightChartShowsOnlyWeighedDaysAsItPansAndPansInMonths() throws Exception {
		Screens.signUp(server, 0, new JSONObject().put("enableWeight", true).put("height", 170));
		// The session credentials are sent with each save call below.
		String[] phone = Host.session(server, "ann@example.org", "secret1");
		java.util.Set<Double> weighed = new java.util.HashSet<Double>();
		// The weights are 60 + daysAgo / 10: 64.0 for 40 days ago, 60.9 for 9 days ago and 60.2
		// for 2 days ago. The set holds the day-of-year numbers of those three days.
		for (int daysAgo : new int[] { 40, 9, 2 }) {
			Calendar day = Calendar.getInstance();
			day.add(Calendar.DAY_OF_YEAR, -daysAgo);
			weighed.add((double) day.get(Calendar.DAY_OF_YEAR));
			Host.post(server, "/personal/weight_record_service/save", new JSONObject().put("id", "w" + daysAgo).put("accountId", "acc1")
					.put("memberId", "m1").put("measurementDate", new java.text.SimpleDateFormat("yyyy-MM-dd 08:00:00").format(day.getTime()))
					.put("weight", 60 + daysAgo / 10.0).put("deleted", 0), phone);
		}
		logIn();
		sideways();
		for (float by : new float[] { 1f / 3, -1f / 3, -1f / 3 }) {
			pan(by);
			// After each drag, every point of the first series inside xMin to xMax must fall on
			// one of the weighed days.
			for (int i = 0; i < land.firstSeries.f(); i++) {
				double x = land.firstSeries.b(i);
				assertTrue(x + " shown", x < land.renderer.xMin || x > land.renderer.xMax || weighed.contains(x));
			}
		}
		land.findViewById(R.id.mainpage_health_measure_month).performClick();
		pan(1f / 3);
		// In month mode the point for the current month must read 60.55, the mean of 60.9 and
		// 60.2, the readings from 9 and 2 days ago.
		assertEquals(60.55, land.firstSeries.c(land.firstSeries.a((double) today.get(Calendar.MONTH))), 0.001);
	}

	/**
	 * Sends two ACTION_MOVE events with two pointers centred on x 200 at half the chart's height.
	 * The first has the pointers from apart and the second has them to apart, and no down events
	 * are sent.
	 */
	private void pinch(float from, float to) {
		long now = SystemClock.uptimeMillis();
		float y = land.chartView.getHeight() / 2f;
		MotionEvent.PointerProperties[] pointers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		pointers[1].id = 1;
		for (float span : new float[] { from, to }) {
			MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
			coords[0].x = 200 - span / 2;
			coords[1].x = 200 + span / 2;
			coords[0].y = coords[1].y = y;
			land.chartView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		}
	}
}
