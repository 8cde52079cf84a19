/*
 * Shows a member's latest body measurement on a rotating circle gauge with a row of indicator
 * values, and plots weight, body-fat or BMI averages over a week, month or year on a line chart.
 * onCreateView loads the account, the member and the configured indicator codes. initViews then
 * binds the views, records which row positions hold weight, BMI and body fat, builds the chart
 * series and renderers, and calls onReady. onReady fetches the newest record, fills the gauge and
 * rows, and starts a background thread running refreshTask. The load*Data methods query stats for
 * the period around the shared calendar and pass them to refreshChart, which fills only the
 * selected series and rescales the axes through updateRange.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovia.config.DateUtils;
import com.calrovia.config.UnitConverter;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.WeightRecord;
import com.calrovia.dp.bean.WeightStat;
import com.calrovia.ui.UiUtils;
import com.calrovia.ui.view.ChartDialog;
import com.calrovia.ui.view.RotationCircleView;
import com.analytics.agent.LogSwitch;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.achartengine.GraphicalView;

/**
 * onReady overrides a hook from BaseDialogFragment, and initViews also calls it directly once the
 * views and chart exist.
 */
public class BodyCompositionFragment extends BaseDialogFragment {

	Context context;
	LocalDataManager dataManager;
	private Member member;

	private RotationCircleView circleView;
	private int screenWidth;
	/**
	 * Row text views, added by initViews in layout order so index i matches indicatorCodes[i]; the
	 * list is raw, so each get is cast.
	 */
	private List valueTexts;
	/**
	 * Row container layouts, parallel to valueTexts by index.
	 */
	private List itemLayouts;

	public static final int colorGray = Color.parseColor("#818282");
	public static final int colorGreen = Color.parseColor("#A9D066");
	public static final int colorSilver = Color.parseColor("#a8a8ad");

	/**
	 * Row positions of the weight (code "0"), body-fat ("2") and BMI ("1") indicators, or -1 until
	 * initViews finds that code. They are static, so a value set by one fragment instance stays
	 * visible to every later instance.
	 */
	public static int weightIndex = -1;
	public static int fatIndex = -1;
	public static int bmiIndex = -1;

	/**
	 * Period layout read by refreshChart: 0 places points by weekday, 1 by day of month, 2 by
	 * month.
	 */
	int timeScale;
	/**
	 * Codes from R.array.shows, one per row; each row's icon, value text and click handler are
	 * chosen by its code.
	 */
	private String[] indicatorCodes;
	/**
	 * Row position of the indicator shown on the gauge and chart; compared against weightIndex,
	 * fatIndex and bmiIndex to pick the branch.
	 */
	int selectedIndex;

	private ImageButton actionButton;
	private TextView dateText;

	private WeightRecord latestRecord;
	List<WeightStat> weightStats;

	private ImageButton periodModeButton;
	private ImageButton periodPrevButton;
	private ImageButton periodNextButton;
	/**
	 * Reference date for the load*Data queries; loadYearData moves its month field.
	 */
	Calendar calendar;
	String[] timeLabels;
	private String[] weekLabels;
	private ImageButton detailButton;

	TextView summaryText;
	private FrameLayout chartContainer;

	private GraphicalView chartView;
	org.achartengine.chart.XYChart chart;
	ChartDialog chartDialog;

	private org.achartengine.renderer.XYMultipleSeriesRenderer chartRenderer;
	private org.achartengine.renderer.XYSeriesRenderer weightRenderer;
	private org.achartengine.renderer.XYSeriesRenderer fatRenderer;
	private org.achartengine.renderer.XYSeriesRenderer bmiRenderer;
	private org.achartengine.renderer.XYSeriesRenderer targetRenderer;
	private org.achartengine.renderer.XYSeriesRenderer alphaRenderer;
	private org.achartengine.model.XYSeries weightSeries;
	private org.achartengine.model.XYSeries fatSeries;
	private org.achartengine.model.XYSeries bmiSeries;
	private org.achartengine.model.XYSeries targetSeries;
	private org.achartengine.model.XYSeries alphaSeries;

	/**
	 * Worker running refreshTask; onReady replaces it with a new Thread because a finished Thread
	 * cannot be started again.
	 */
	Thread refreshThread;
	Runnable refreshTask;

	private void initViews(View view) {
		dateText = (TextView) view.findViewById(R.id.dataTextView);

		circleView = (RotationCircleView) view.findViewById(R.id.circleView);
		circleView.changeToArrowView(true);
		circleView.setCenterTextArea1OrientationHorizontal(true);
		// The 1:4:1:1 segment weights line up with the breakpoints 10, 50, 60 and 70 used by
		// bmiToScale and fatToScale.
		circleView.setCircleScale(new int[] { 1, 4, 1, 1 }, new int[] { Color.parseColor("#4694f2"), Color.parseColor("#8ed172"), Color.parseColor("#f6b874"), Color.parseColor("#e65b5b") });
		circleView.setOnClickListener(new BodyCompositionClickListener(this));
		// Six rows are always added, so indicatorCodes may hold at most six entries or get(i) in
		// the loop below throws.
		valueTexts.add((TextView) view.findViewById(R.id.indicator1TextView));
		itemLayouts.add((LinearLayout) view.findViewById(R.id.indicator1Layout));
		valueTexts.add((TextView) view.findViewById(R.id.indicator2TextView));
		itemLayouts.add((LinearLayout) view.findViewById(R.id.indicator2Layout));
		valueTexts.add((TextView) view.findViewById(R.id.indicator3TextView));
		itemLayouts.add((LinearLayout) view.findViewById(R.id.indicator3Layout));
		valueTexts.add((TextView) view.findViewById(R.id.indicator4TextView));
		itemLayouts.add((LinearLayout) view.findViewById(R.id.indicator4Layout));
		valueTexts.add((TextView) view.findViewById(R.id.indicator5TextView));
		itemLayouts.add((LinearLayout) view.findViewById(R.id.indicator5Layout));
		valueTexts.add((TextView) view.findViewById(R.id.indicator6TextView));
		itemLayouts.add((LinearLayout) view.findViewById(R.id.indicator6Layout));

		// Only the first indicatorCodes.length rows are made visible; any later rows keep their
		// layout visibility.
		for (int i = 0; i < indicatorCodes.length; i++) {
			String indicatorCode = indicatorCodes[i];
			Drawable draw;
			((LinearLayout) itemLayouts.get(i)).setVisibility(View.VISIBLE);
			// For the weight row the click listener goes on the text view, while the fat and BMI
			// rows put theirs on the whole layout.
			if (indicatorCode.equals("0")) {
				weightIndex = i;
				draw = context.getResources().getDrawable(R.drawable.indicator_weight_active);
				draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
				((TextView) valueTexts.get(i)).setCompoundDrawables(null, null, null, draw);
				((TextView) valueTexts.get(i)).setTextColor(colorGray);
				((TextView) valueTexts.get(i)).setOnClickListener(new WeightFirstModeClickListener(this));
			} else if (indicatorCode.equals("2")) {
				fatIndex = i;
				draw = context.getResources().getDrawable(R.drawable.indicator_percentage);
				draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
				((TextView) valueTexts.get(i)).setCompoundDrawables(null, null, null, draw);
				((TextView) valueTexts.get(i)).setTextColor(colorGray);
				((LinearLayout) itemLayouts.get(i)).setOnClickListener(new WeightSecondModeClickListener(this));
			} else if (indicatorCode.equals("3")) {
				// Muscle, water and bone rows get colorSilver and no click listener here.
				draw = context.getResources().getDrawable(R.drawable.indicator_muscle);
				draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
				((TextView) valueTexts.get(i)).setCompoundDrawables(null, null, null, draw);
				((TextView) valueTexts.get(i)).setTextColor(colorSilver);
			} else if (indicatorCode.equals("4")) {
				draw = context.getResources().getDrawable(R.drawable.inicator_water);
				draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
				((TextView) valueTexts.get(i)).setCompoundDrawables(null, null, null, draw);
				((TextView) valueTexts.get(i)).setTextColor(colorSilver);
			} else if (indicatorCode.equals("5")) {
				draw = context.getResources().getDrawable(R.drawable.indicator_bone);
				draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
				((TextView) valueTexts.get(i)).setCompoundDrawables(null, null, null, draw);
				((TextView) valueTexts.get(i)).setTextColor(colorSilver);
			} else if (indicatorCode.equals("1")) {
				bmiIndex = i;
				draw = context.getResources().getDrawable(R.drawable.indicator_bmi_deactive);
				draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
				((TextView) valueTexts.get(i)).setCompoundDrawables(null, null, null, draw);
				((TextView) valueTexts.get(i)).setTextColor(colorGray);
				((LinearLayout) itemLayouts.get(i)).setOnClickListener(new WeightThirdModeClickListener(this));
			}
		}

		actionButton = (ImageButton) view.findViewById(R.id.ActionButton);
		actionButton.setOnClickListener(new BodyDataListClickListener(this));
		detailButton = (ImageButton) view.findViewById(R.id.detailButton);
		detailButton.setOnClickListener(new OpenGoalClickListener(this));

		chartContainer = (FrameLayout) view.findViewById(R.id.chartContainer);

		summaryText = (TextView) view.findViewById(R.id.summaryTextView);

		periodPrevButton = (ImageButton) view.findViewById(R.id.periodPrevButton);
		periodPrevButton.setOnClickListener(new PreviousRangeClickListener(this));
		periodNextButton = (ImageButton) view.findViewById(R.id.periodNextButton);
		periodNextButton.setOnClickListener(new NextRangeClickListener(this));
		periodModeButton = (ImageButton) view.findViewById(R.id.periodModeButton);
		periodModeButton.setOnClickListener(new ModeSwitchClickListener(this));

		// Order matters: initChartData reads the indices the loop just set and creates the series
		// and renderers that initChart uses; onReady needs chartDialog from initChart and
		// refreshThread from initChartData.
		initChartData();
		initChart();

		onReady();
	}

	/**
	 * Throws IllegalArgumentException if either argument is null or if dataset.a() and
	 * renderer.c() differ; initChart adds five series and five renderers so the two sides match.
	 */
	private static void checkDatasetAndRenderer(org.achartengine.model.XYMultipleSeriesDataset dataset, org.achartengine.renderer.XYMultipleSeriesRenderer renderer) {
		if ((dataset == null) || (renderer == null) || (dataset.a() != renderer.c())) {
			throw new IllegalArgumentException("Dataset and renderer should be not null and should have the same number of series");
		}
	}

	private void initChartData() {
		// Screen width in pixels, used by initChart to size chart elements.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		// The chart starts on timeScale 0, the weekday layout that matches loadWeekData.
		timeScale = 0;

		// Default selection prefers weight, then body fat, then BMI; if none of the three is
		// configured, selectedIndex keeps its default of 0.
		if (weightIndex != -1) {
			selectedIndex = weightIndex;
		} else if (fatIndex != -1) {
			selectedIndex = fatIndex;
		} else if (bmiIndex != -1) {
			selectedIndex = bmiIndex;
		}

		calendar = Calendar.getInstance();

		timeLabels = context.getResources().getStringArray(R.array.summary_time_scale);
		weekLabels = context.getResources().getStringArray(R.array.week_scale);

		// The thread is only created here; onReady starts it.
		refreshTask = new WeightRefreshRunnable(this);
		refreshThread = new Thread(refreshTask);

		chartRenderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();
		weightRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		fatRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		bmiRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		targetRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		alphaRenderer = new org.achartengine.renderer.XYSeriesRenderer();

		weightSeries = new org.achartengine.model.XYSeries("weightSeries");
		fatSeries = new org.achartengine.model.XYSeries("fatSeries");
		bmiSeries = new org.achartengine.model.XYSeries("BMISeries");
		alphaSeries = new org.achartengine.model.XYSeries("alphaSeries");
		targetSeries = new org.achartengine.model.XYSeries("targetSeries");
	}

	/**
	 * Resets the three selectable rows to colorGray with their normal icons, then gives the
	 * selected row colorGreen and its selected icon. All of weightIndex, bmiIndex and fatIndex
	 * must be set, since valueTexts.get(-1) throws. The else branch treats any selection other
	 * than weight or BMI as body fat.
	 */
	final void updateTabs() {
		((TextView) valueTexts.get(weightIndex)).setTextColor(colorGray);
		((TextView) valueTexts.get(bmiIndex)).setTextColor(colorGray);
		((TextView) valueTexts.get(fatIndex)).setTextColor(colorGray);
		((TextView) valueTexts.get(selectedIndex)).setTextColor(colorGreen);
		Drawable draw = context.getResources().getDrawable(R.drawable.indicator_weight_active);
		draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
		((TextView) valueTexts.get(weightIndex)).setCompoundDrawables(null, null, null, draw);

		draw = context.getResources().getDrawable(R.drawable.indicator_bmi_deactive);
		draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
		((TextView) valueTexts.get(bmiIndex)).setCompoundDrawables(null, null, null, draw);

		draw = context.getResources().getDrawable(R.drawable.indicator_percentage);
		draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
		((TextView) valueTexts.get(fatIndex)).setCompoundDrawables(null, null, null, draw);

		if (selectedIndex == weightIndex) {
			draw = context.getResources().getDrawable(R.drawable.indicator_weight_selected);
			draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
			((TextView) valueTexts.get(selectedIndex)).setCompoundDrawables(null, null, null, draw);
		} else if (selectedIndex == bmiIndex) {
			draw = context.getResources().getDrawable(R.drawable.indicator_bmi_selected);
			draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
			((TextView) valueTexts.get(selectedIndex)).setCompoundDrawables(null, null, null, draw);
		} else {// fat
			draw = context.getResources().getDrawable(R.drawable.indicator_percentage_selected);
			draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
			((TextView) valueTexts.get(selectedIndex)).setCompoundDrawables(null, null, null, draw);
		}
	}

	final void updateValues() {

		// With no record, or one without an id, the gauge is blanked and all six rows get "0",
		// including rows hidden because fewer codes are configured.
		if (latestRecord == null || latestRecord.id == null) {
			dateText.setText("");
			circleView.setBottomText(context.getResources().getString(R.string.empty_text));
			circleView.setTopText("");
			circleView.setCenterText("0");
			circleView.setUnit("");

			for (int i = 0; i < 6; i++) {
				((TextView) valueTexts.get(i)).setText("0");
			}
			return;
		}
		dateText.setText(DateUtils.formatDate(latestRecord.measurementDate, 0, null));
		// Reused for every row; a code matching no branch leaves the previous row's string, or ""
		// for the first row, in that row.
		String weight = "";
		for (int i = 0; i < indicatorCodes.length; i++) {
			String indicatorCode = indicatorCodes[i];
			if (indicatorCode.equals("0")) {
				// Weight is converted to pounds when the account's weightUnit is "lb"; otherwise
				// the stored value is shown with "kg".
				if ("lb".equals(dataManager.getAccount().weightUnit)) {
					weight = UnitConverter.convertValue(latestRecord.weight, "lb") + "lb";
				} else {
					weight = latestRecord.weight + "kg";
				}
			} else if (indicatorCode.equals("2")) {
				weight = UiUtils.roundToOneDecimal(latestRecord.pbf) + "%";
			} else if (indicatorCode.equals("3")) {
				weight = UiUtils.roundToOneDecimal(latestRecord.muscle) + "%";
			} else if (indicatorCode.equals("4")) {
				weight = UiUtils.roundToOneDecimal(latestRecord.bodyWater) + "%";
			} else if (indicatorCode.equals("5")) {
				weight = UiUtils.roundToOneDecimal(latestRecord.bone) + "kg";
			} else if (indicatorCode.equals("1")) {
				weight = UiUtils.roundToOneDecimal(latestRecord.bmi) + "";
			}
			((TextView) valueTexts.get(i)).setText(weight);
		}

		circleView.setBottomText(DateUtils.formatDate(latestRecord.measurementDate, 3, context));

		// Weight and BMI both use the BMI label and bmiToScale for the needle; body fat uses
		// fatToScale with member.sex == 1 passed as isMale; any other selection shows empty_text
		// without an animation.
		if (selectedIndex == weightIndex) {
			circleView.setTopText(UiUtils.getBmiLabel(latestRecord.bmi));
			if ("lb".equals(dataManager.getAccount().weightUnit)) {
				circleView.setCenterText("" + UnitConverter.convertValue(latestRecord.weight, "lb"));
				circleView.setUnit("lb");
			} else {
				circleView.setCenterText("" + latestRecord.weight);
				circleView.setUnit("kg");
			}

			circleView.startAnimation(bmiToScale(latestRecord.bmi));

		} else if (selectedIndex == fatIndex) {
			circleView.setTopText(context.getResources().getString(R.string.body_fat));
			circleView.setCenterText("" + UiUtils.roundToOneDecimal(latestRecord.pbf));
			circleView.setUnit("%");
			circleView.setCenterText2(null);
			circleView.setUnit2(null);
			circleView.setDevideText(null);
			circleView.startAnimation(fatToScale(latestRecord.pbf, member.sex == 1));
		} else if (selectedIndex == bmiIndex) {
			circleView.setTopText(UiUtils.getBmiLabel(latestRecord.bmi));
			circleView.setCenterText("" + latestRecord.bmi);
			circleView.setUnit(null);
			circleView.setCenterText2(null);
			circleView.setUnit2(null);
			circleView.setDevideText(null);
			circleView.startAnimation(bmiToScale(latestRecord.bmi));
		} else {
			circleView.setCenterText(context.getResources().getString(R.string.empty_text));
			circleView.setUnit(null);
			circleView.setCenterText2(null);
			circleView.setUnit2(null);
			circleView.setDevideText(null);
		}
	}

	/**
	 * Queries stats from the start to the end of the week containing calendar for the current
	 * member, then labels x positions 1 to 7 with weekLabels, which needs at least seven entries.
	 * Those positions match the DAY_OF_WEEK values 1 to 7 that refreshChart uses, and 8.0 is one
	 * past the last.
	 */
	final void loadWeekData() {
		weightStats = dataManager.queryWeightStatByCategory1(com.calrovia.dp.util.DateUtils.getWeekStart(calendar.getTimeInMillis()), com.calrovia.dp.util.DateUtils.getWeekEnd(calendar.getTimeInMillis()), UiUtils.getMemberId());
		chartRenderer.b(8.0);
		chartRenderer.N();
		for (int i = 0; i < 7; i++) {
			chartRenderer.a(i + 1, weekLabels[i]);
		}
		refreshChart();
	}

	final void loadMonthData() {
		weightStats = dataManager.queryWeightStatByCategory1(com.calrovia.dp.util.DateUtils.getMonthStart(calendar.getTimeInMillis()), com.calrovia.dp.util.DateUtils.getMonthEnd(calendar.getTimeInMillis()), UiUtils.getMemberId());
		// Labels only every fifth day: a 30-day month gets labels at 5, 10, 15, 20, 25 and 30, and
		// the renderer is passed 31.0, one past the last day.
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		chartRenderer.b((double) (maxDays + 1));
		chartRenderer.N();
		for (int i = 1; i <= maxDays; i++) {
			if (i % 5 == 0) {
				chartRenderer.a(i, i + "");
			}
		}
		refreshChart();
	}

	final void loadYearData() {
		// Moving calendar to December and then to January gives the year's first and last month
		// bounds; calendar is left in January afterwards.
		calendar.set(Calendar.MONTH, 11);
		long end = com.calrovia.dp.util.DateUtils.getMonthEnd(calendar.getTimeInMillis());
		calendar.set(Calendar.MONTH, 0);
		long start = com.calrovia.dp.util.DateUtils.getMonthStart(calendar.getTimeInMillis());

		weightStats = dataManager.queryWeightStatByCategory3(com.calrovia.dp.util.DateUtils.getMonthStart(start), com.calrovia.dp.util.DateUtils.getMonthEnd(end), UiUtils.getMemberId());
		chartRenderer.b(13.0);
		chartRenderer.N();
		// Months are labelled 1 to 12, matching MONTH + 1 in refreshChart; 13.0 is one past
		// December.
		for (int i = 1; i <= 12; i++) {
			chartRenderer.a(i, i + "");
		}
		refreshChart();
	}

	private void updateRange() {
		// 120 and 30 remain only when selectedIndex matches none of the three indicators.
		double max = 120;
		double min = 30;
		if (selectedIndex == weightIndex) {
			double dataMax, dataMin;
			// With a weight goal enabled, the goal line's values widen the range so the target
			// stays on screen.
			if (member != null && member.enableWeightGoal) {
				dataMax = Math.max(weightSeries.j(), targetSeries.j());
				dataMin = Math.min(weightSeries.h(), targetSeries.h());
			} else {
				dataMax = weightSeries.j();
				dataMin = weightSeries.h();
			}
			// Rounds to tens with headroom: dataMax 72.4 gives (int) 9.24 = 9, so max 90; dataMin
			// 65.2 gives (int) 5.52 = 5, so min 50.
			max = (((int) (dataMax / 10 + 2)) * 10);
			min = (((int) (dataMin / 10 - 1)) * 10);
			// Any non-positive result falls back to 60 for max and 0 for min.
			if (max <= 0) {
				max = 60;
			}
			if (min <= 0) {
				min = 0;
			}
		} else if (selectedIndex == fatIndex) {
			// Rounds up to the next multiple of 5: 23.7 gives (int) 5.74 = 5, so max 25; a
			// non-positive result becomes 10, and the floor is always 0.
			max = (((int) (fatSeries.j() / 5 + 1)) * 5);
			if (max <= 0) {
				max = 10;
			}
			min = 0;
		} else if (selectedIndex == bmiIndex) {
			max = (((int) (bmiSeries.j() / 5 + 1)) * 5);
			if (max <= 0) {
				max = 10;
			}
			min = 0;
		}
		chartRenderer.d(max);
		chartRenderer.c(min);
	}

	final void refreshChart() {
		weightSeries.d();
		fatSeries.d();
		bmiSeries.d();
		targetSeries.d();
		// A null weightStats skips filling, but the range is still recomputed and the view still
		// redrawn.
		if (weightStats != null && weightStats.size() >= 0) {
			// A local Calendar converts each marTime, so the shared calendar field is not moved.
			Calendar cal = Calendar.getInstance();
			String unit = dataManager.getAccount().weightUnit;
			if (selectedIndex == weightIndex) {
				for (WeightStat stat : weightStats) {
					// x is the weekday (1 to 7), the day of month (1 to 31) or the month plus one
					// (1 to 12), matching the labels set by the load*Data methods.
					switch (timeScale) {
					case 0:
						cal.setTimeInMillis(stat.marTime);
						if ("lb".equals(unit)) {
							weightSeries.a(cal.get(Calendar.DAY_OF_WEEK), UnitConverter.convertValue(stat.avgWeight, "lb"));
						} else {
							weightSeries.a(cal.get(Calendar.DAY_OF_WEEK), stat.avgWeight);
						}
						break;
					case 1:
						cal.setTimeInMillis(stat.marTime);
						if ("lb".equals(unit)) {
							weightSeries.a(cal.get(Calendar.DAY_OF_MONTH), UnitConverter.convertValue(stat.avgWeight, "lb"));
						} else {
							weightSeries.a(cal.get(Calendar.DAY_OF_MONTH), stat.avgWeight);
						}
						break;
					case 2:
						cal.setTimeInMillis(stat.marTime);
						if ("lb".equals(unit)) {
							weightSeries.a(cal.get(Calendar.MONTH) + 1, UnitConverter.convertValue(stat.avgWeight, "lb"));
						} else {
							weightSeries.a(cal.get(Calendar.MONTH) + 1, stat.avgWeight);
						}
						break;
					}
				}
				// The goal line is added only when a goal is enabled and positive, converted to
				// pounds if the account uses "lb".
				if (member != null && member.enableWeightGoal && member.weightGoal > 0) {
					double weightGoal = member.weightGoal;
					if ("lb".equals(unit)) {
						weightGoal = UnitConverter.convertValue(member.weightGoal, "lb");
					}
					// Points at x 0, 9 and 32 span every x position used, from 1 to 7, 1 to 31 and
					// 1 to 12.
					targetSeries.a(0, weightGoal);
					targetSeries.a(9, weightGoal);
					targetSeries.a(32, weightGoal);
				}
				// The unselected series each get one point at (-100, -100), below every minimum
				// updateRange sets, since those minimums are never negative.
				fatSeries.a(-100, -100);
				bmiSeries.a(-100, -100);

			} else if (selectedIndex == fatIndex) {
				for (WeightStat stat : weightStats) {
					switch (timeScale) {
					case 0:
						cal.setTimeInMillis(stat.marTime);
						fatSeries.a(cal.get(Calendar.DAY_OF_WEEK), stat.avgPbf);
						break;
					case 1:
						cal.setTimeInMillis(stat.marTime);
						fatSeries.a(cal.get(Calendar.DAY_OF_MONTH), stat.avgPbf);
						break;
					case 2:
						cal.setTimeInMillis(stat.marTime);
						fatSeries.a(cal.get(Calendar.MONTH) + 1, stat.avgPbf);
						break;
					}
				}
				weightSeries.a(-100, -100);
				bmiSeries.a(-100, -100);
			} else if (selectedIndex == bmiIndex) {
				for (WeightStat stat : weightStats) {
					switch (timeScale) {
					case 0:
						cal.setTimeInMillis(stat.marTime);
						bmiSeries.a(cal.get(Calendar.DAY_OF_WEEK), stat.avgBmi);
						break;
					case 1:
						cal.setTimeInMillis(stat.marTime);
						bmiSeries.a(cal.get(Calendar.DAY_OF_MONTH), stat.avgBmi);
						break;
					case 2:
						cal.setTimeInMillis(stat.marTime);
						bmiSeries.a(cal.get(Calendar.MONTH) + 1, stat.avgBmi);
						break;
					}
				}
				weightSeries.a(-100, -100);
				fatSeries.a(-100, -100);
			}
		}
		updateRange();
		// postInvalidate queues a redraw and may be called off the UI thread.
		chartView.postInvalidate();
	}

	private void initChart() {

		org.achartengine.model.XYMultipleSeriesDataset dataset = new org.achartengine.model.XYMultipleSeriesDataset();

		// alphaSeries is filled once here with the point (1, 50) and is not touched by
		// refreshChart.
		alphaSeries.a(1, 50);
		dataset.a(weightSeries);
		dataset.a(fatSeries);
		dataset.a(bmiSeries);
		dataset.a(targetSeries);
		dataset.a(alphaSeries);

		chartRenderer.j(true);
		chartRenderer.i(false);
		chartRenderer.h(false);
		chartRenderer.g(false);
		chartRenderer.b(false);
		chartRenderer.f(true);
		chartRenderer.c(true);
		chartRenderer.a(true);
		chartRenderer.p(0);
		chartRenderer.s(5);
		chartRenderer.a(0.0);
		chartRenderer.b(8.0);
		// screenWidth >> 5 is width / 32: a 1080-pixel screen gives 33.
		chartRenderer.d(screenWidth >> 5);
		chartRenderer.a((float) (screenWidth >> 5));
		chartRenderer.a(Paint.Align.LEFT);
		chartRenderer.y(0x88444444);
		chartRenderer.a(0, 0x88444444);
		chartRenderer.u(0x44888888);
		chartRenderer.b(0xffeeeeee);
		chartRenderer.t(0xffeeeeee);
		chartRenderer.a(new int[4]);
		// 1% of the width, 10.8 on a 1080-pixel screen.
		chartRenderer.d(screenWidth * 0.01f);

		/** MAIN SERIES **/
		weightRenderer.a(true);
		weightRenderer.a(org.achartengine.chart.PointStyle.CIRCLE);
		weightRenderer.a(4f);
		weightRenderer.a(0xff21ADE4);
		fatRenderer.a(true);
		fatRenderer.a(org.achartengine.chart.PointStyle.CIRCLE);
		fatRenderer.a(4f);
		fatRenderer.a(Color.argb(255, 46, 204, 113));
		bmiRenderer.a(true);
		bmiRenderer.a(org.achartengine.chart.PointStyle.CIRCLE);
		bmiRenderer.a(4f);
		bmiRenderer.a(Color.argb(255, 52, 152, 219));
		targetRenderer.a(true);
		targetRenderer.a(org.achartengine.chart.PointStyle.POINT);
		targetRenderer.a(4f);
		targetRenderer.a(org.achartengine.renderer.BasicStroke.c);
		targetRenderer.a(0xff21ADE4);
		// temp holder
		alphaRenderer.a(0xffffff);

		// Renderers are added in the same order as the series were added to the dataset; keep the
		// two orders in step when adding a series.
		chartRenderer.a(weightRenderer);
		chartRenderer.a(fatRenderer);
		chartRenderer.a(bmiRenderer);
		chartRenderer.a(targetRenderer);
		chartRenderer.a(alphaRenderer);

		checkDatasetAndRenderer(dataset, chartRenderer);

		chart = new org.achartengine.chart.LineChart(dataset, chartRenderer);

		chartView = new GraphicalView(getActivity(), chart);
		chartContainer.addView(chartView);
		// chartDialog is built on chartContainer, which now holds the chart view.
		chartDialog = new ChartDialog(getActivity(), chartContainer);

		chartView.setOnTouchListener(new WeightChartTouchListener(this));

	}

	@Override
	public void onReady() {
		if (chartDialog.isShown()) {
			chartDialog.setVisibility(View.GONE);
		}
		// Reloads the newest record on every call, then fills the values before updateTabs colours
		// the rows.
		latestRecord = dataManager.getLatestWeightRecord(UiUtils.getMemberId());
		updateValues();
		updateTabs();
		// Starts a new worker only if the previous one has finished, so repeated calls never run
		// two refresh threads at once.
		if (!refreshThread.isAlive()) {
			refreshThread = new Thread(refreshTask);
			refreshThread.start();
		}
	}

	/**
	 * Maps a BMI to a needle position out of 70 through piecewise linear bands: below 12 gives 0,
	 * 12 to 18.5 gives 0 to 10, 18.5 to 25 gives 10 to about 50.6, 25 to 30 gives about 50.2 to
	 * 60.2, 30 to 35 gives about 60.2 to 70.2, and 35 or more gives 70. Example: 22 gives (3.5 /
	 * 6.4) * 40 + 10 = 31.875. The second element is always 70.
	 */
	public float[] bmiToScale(double d) {
		float v1, v2;
		if (d < 12) {
			v1 = 0;
			v2 = 70f;
		} else if (d < 18.5) {
			v1 = (float) ((d - 12) / 6 * 10);
			v2 = 70f;
		} else if (d < 25) {
			v1 = (float) ((d - 18.5) / 6.4 * 40 + 10);
			v2 = 70f;
		} else if (d < 30) {
			v1 = (float) ((d - 24.9) / 5 * 10 + 50);
			v2 = 70f;
		} else if (d < 35) {
			v1 = (float) ((d - 29.9) / 5 * 10 + 60);
			v2 = 70f;
		} else {
			v1 = 70f;
			v2 = 70f;
		}

		return new float[] { v1, v2 };
	}

	/**
	 * Maps a body-fat percentage to a position out of 70 with separate bands per sex. For males 0
	 * to 10 maps directly, 10 to 20 gives 10 to 50, 20 to 25 gives 50 to 60, 25 to 30 gives 60 to
	 * 70. For females 8 to 18 gives 0 to 10, 18 to 28 gives 10 to 50, 28 to 30 gives 50 to 60, 30
	 * to 32 gives 60 to 70. Example: male 15 gives 5 * 4 + 10 = 30; female 22 gives 4 * 4 + 10 =
	 * 26.
	 */
	public float[] fatToScale(double d, boolean isMale) {
		float v1, v2;
		if (isMale) {
			if (d <= 0) {
				v1 = 0;
				v2 = 70;
			} else if (d < 10) {
				v1 = (float) d;
				v2 = 70f;
			} else if (d < 20) {
				v1 = (float) ((d - 10) * 4 + 10);
				v2 = 70f;
			} else if (d < 25) {
				v1 = (float) ((d - 20) * 2 + 50);
				v2 = 70f;
			} else if (d < 30) {
				v1 = (float) ((d - 25) * 2 + 60);
				v2 = 70f;
			} else {
				v1 = 70f;
				v2 = 70f;
			}
		} else {
			if (d <= 8) {
				v1 = 0;
				v2 = 70;
			} else if (d < 18) {
				v1 = (float) (d - 8);
				v2 = 70f;
			} else if (d < 28) {
				v1 = (float) ((d - 18) * 4 + 10);
				v2 = 70f;
			} else if (d < 30) {
				v1 = (float) ((d - 28) * 5 + 50);
				v2 = 70f;
			} else if (d < 32) {
				v1 = (float) ((d - 30) * 5 + 60);
				v2 = 70f;
			} else {
				v1 = 70f;
				v2 = 70f;
			}
		}
		return new float[] { v1, v2 };
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.main_fragment_weight, container, false);
		// The application context is kept for resource lookups, so no reference to the activity is
		// held.
		context = getActivity().getApplicationContext();
		dataManager = LocalDataManager.getInstance();

		// Without an account the fragment returns a null view and skips initViews, leaving every
		// view and chart field unset.
		if (dataManager.getAccount() == null) {
			rootView = null;
		} else {
			member = dataManager.getMember(UiUtils.getMemberId());
			valueTexts = new ArrayList();
			itemLayouts = new ArrayList();
			indicatorCodes = context.getResources().getStringArray(R.array.shows);
			initViews(rootView);
		}
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page end and page start are reported under the same name, "MainScreen", so each onResume
		// pairs with the following onPause.
		LogSwitch.onPageEnd("MainScreen");
	}

	@Override
	public void onResume() {
		super.onResume();
		LogSwitch.onPageStart("MainScreen");
	}
}
