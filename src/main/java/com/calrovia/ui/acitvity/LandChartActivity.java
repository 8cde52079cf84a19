/*
 * Shows one member's history of blood pressure, weight, steps, sleep or height as a landscape
 * achartengine chart, using data read from LocalDataManager. onCreate takes the chart type from
 * the intent extra chartTypeModel. initUI then builds the shared renderer, dataset and two
 * XYSeries, and drawChart hands control to one draw method, which styles the series, fills them
 * through the matching reflash method and stores chart-specific touch, pan and zoom listener
 * objects. Each reflash method queries by month, week or day according to chartDateModel and maps
 * each record's time to an integer x index relative to chartCalendar's year. It then writes axis
 * labels, the initial window, y bounds and seriesInitialSize. reflashChart reruns the active
 * reflash method after a mode change, and the setRealPoint methods rewrite realPoint[0] between
 * the day, week and month index schemes.
 */
package com.calrovia.ui.acitvity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calrovia.R;
import com.calrovia.config.DateUtils;
import com.calrovia.config.UnitConverter;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.BPRStat;
import com.calrovia.dp.bean.DBSleepInfoDetail;
import com.calrovia.dp.bean.DBStepInfoDetail;
import com.calrovia.dp.bean.HeightStat;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.WeightStat;
import com.calrovia.dp.util.Task;
import com.calrovia.ui.UiUtils;
import com.calrovia.ui.view.AlertDialogBuilder;
import com.calrovia.ui.view.ChartDialog;
import com.calrovia.ui.view.CustomDialog;
import com.calrovia.ui.view.GoalLineView;
import com.calrovia.ui.view.IndicatorLine;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.LineChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.tools.PanListener;
import org.achartengine.tools.ZoomListener;

public class LandChartActivity extends Activity
{

	public static final String TAG = "LandChartActivity";
	/**
	 * Values for chartDateModel. Each three-way reflash method tests MONTH and WEEK and sends
	 * every other value, DAY included, to its day branch. reflashHeightDataList sends every
	 * non-MONTH value to its week branch.
	 */
	public final static int CHART_DATE_DAY = 2;
	public final static int CHART_DATE_WEEK = 1;
	public final static int CHART_DATE_MONTH = 0;

	/**
	 * Opaque ARGB series colours, each with alpha byte 0xff. COLOR1 and COLOR6 go to the systolic
	 * and diastolic BP renderers, COLOR1 to weight, height and the second sleep renderer, and
	 * COLOR3 to steps and the first sleep renderer.
	 */
	public final static int COLOR1 = 0xff91c8ed;
	public final static int COLOR2 = 0xff8ed171;
	public final static int COLOR3 = 0xffb0da68;
	public final static int COLOR4 = 0xfff1dd84;
	public final static int COLOR5 = 0xfff6b874;
	public final static int COLOR6 = 0xffed756e;
	public final static int COLOR7 = 0xffe65b5b;

	/**
	 * Button text colours applied by setButtonBar. COLOR_PRESSED marks the active date mode, and
	 * COLOR_NORMAL, white at 0x88 alpha, marks the others.
	 */
	public static final int			COLOR_PRESSED	= Color.parseColor("#FFFFFFFF");
	public static final int			COLOR_NORMAL	= Color.parseColor("#88FFFFFF");
	public static final int			COLOR_DISABLE	= Color.parseColor("#a8a8ad");

	private Button						btn_selectorType;
	private Button						btn_selectorDay;
	private Button						btn_selectorWeek;
	private Button						btn_selectorMonth;

	private FrameLayout					chartLayout;
	private LinearLayout				buttonBar;
	private View						dayDevide;

	/**
	 * Only one chart object is built per type: line charts for BP, weight and height, and bar
	 * charts for steps and sleep. resetIndicatorLine and resetGoalLine read lineChart, so they
	 * belong to the line-chart types.
	 */
	BarChart						barChart;
	LineChart						lineChart;
	GraphicalView					chartView;
	private int						screenHeight;
	int								screenWidth;
	XYMultipleSeriesRenderer		renderer;
	private XYSeriesRenderer		secondSeriesRenderer;
	private XYSeriesRenderer		firstSeriesRenderer;
	private XYMultipleSeriesDataset	dataset;
	/**
	 * Both series are created once in initParams and refilled by every reflash call. secondSeries
	 * is added to the dataset only for BP and sleep. In BP mode both series receive the same x
	 * keys in the same order, which the edge interpolation relies on when it reuses one index for
	 * both.
	 */
	XYSeries						secondSeries;
	XYSeries						firstSeries;
	IndicatorLine					indicator;
	/**
	 * X index the indicator is anchored to. initIndicatorLine sets it from firstSeries.i(), and
	 * resetIndicatorLine sets it from a series key near the right screen edge. resetGoalLine also
	 * uses it as the x for converting the goal to a screen y.
	 */
	int								indicatorXValue;
	GoalLineView					goalLine;
	private View.OnTouchListener	touchListener;
	private PanListener				panListener;
	private ZoomListener			zoomListener;
	/**
	 * Starts at 1.0 and is then set by setButtonBar: 1 for day, 0.75 for week and 0.5 for month.
	 * For the height chart it is 1 for month and 2 for week.
	 */
	float							zoomRate;
	/**
	 * Four slots, of which only 0 and 1 are written in this class. Those two also bound the x
	 * labels each reflash method writes, so the labels cover the whole range they describe.
	 */
	private double[]				panLimits;
	/**
	 * Holds one x index that the setRealPoint methods convert in place. The reflash, resetGoalLine
	 * and resetIndicatorLine methods declare local arrays with the same name that shadow this
	 * field, so those locals never change it.
	 */
	double[]						realPoint;
	boolean							rePaintForPan;
	boolean							rePaintForZoom;
	ChartDialog						chartDialog;
	CustomDialog					custom;
	Calendar						chartCalendar;
	/**
	 * Indexed by month 0 to 11 after the modulo correction in the month branches, so
	 * R.array.month_names must hold at least twelve entries.
	 */
	String[]						monthArray;
	int								chartDateModel;
	private int						chartTypeModel;
	LocalDataManager				basisLocalData;
	/**
	 * Width, in x steps, of the initial visible window. Every reflash branch sets it to 12 except
	 * the height month branch, which uses 8.
	 */
	int								XAxisCount;
	/**
	 * Read once by resetIndicatorLine. When it is true, the indicator is re-anchored at the right
	 * screen edge and the flag is reset to false.
	 */
	boolean							chartTypeChange;
	boolean							moveToRight;
	Member member;
	/**
	 * Raw list whose element type depends on the active chart: BPRStat, WeightStat, HeightStat,
	 * DBStepInfoDetail or DBSleepInfoDetail. Each reflash call replaces it with a fresh query
	 * result.
	 */
	List dataList;
	/**
	 * Count from firstSeries.f(), taken before the interpolated edge point is appended. The extra
	 * point added by the BP, height and weight reflash methods is therefore not included.
	 */
	int								seriesInitialSize;
	Task logOutCallBack;

	/**
	 * Every draw method calls this after pairing series with renderers and before building the
	 * chart. A null argument, or a dataset.a() that differs from renderer.c(), throws
	 * IllegalArgumentException before any chart object exists.
	 */
	private static void checkParameters(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer)
	{
		if ((dataset == null) || (renderer == null) || (dataset.a() != renderer.c()))
		{
			throw new IllegalArgumentException("Dataset and renderer should be not null and should have the same number of series");
		}
	}

	/**
	 * Returns WEEK_OF_YEAR, except for a December date that the calendar already places in week 1.
	 * That date gets the year's actual week maximum plus one, so late December sorts after the
	 * rest of the year; with a maximum of 52 it yields 53.
	 */
	private static int weekIndex(Calendar c)
	{
		int week = c.get(Calendar.WEEK_OF_YEAR);
		if (week == 1 && c.get(Calendar.MONTH) == Calendar.DECEMBER)
		{
			week = c.getActualMaximum(Calendar.WEEK_OF_YEAR) + 1;
		}
		return week;
	}

	/**
	 * Builds the BP line chart in day mode. The renderer and series adds run in matching order, so
	 * slot 0 pairs the systolic averages with COLOR1 and slot 1 pairs the diastolic averages with
	 * COLOR6.
	 */
	private void drawBPChart()
	{
		// chartCalendar is reset to now, and every x index computed during the refresh is measured
		// against its year.
		chartCalendar.setTimeInMillis(System.currentTimeMillis());
		chartDateModel = 2;
		firstSeriesRenderer.a(true);
		firstSeriesRenderer.setPointStyle(PointStyle.CIRCLE);
		firstSeriesRenderer.a(4.0f);
		firstSeriesRenderer.a(COLOR1);
		secondSeriesRenderer.a(true);
		secondSeriesRenderer.setPointStyle(PointStyle.CIRCLE);
		secondSeriesRenderer.a(4.0f);
		secondSeriesRenderer.a(COLOR6);
		reflashBPDataList();

		renderer.addSeriesRenderer(firstSeriesRenderer);
		renderer.addSeriesRenderer(secondSeriesRenderer);
		dataset.addSeries(firstSeries);
		dataset.addSeries(secondSeries);

		checkParameters(dataset, renderer);

		lineChart = new LineChart(dataset, renderer);
		chartView = new GraphicalView(this, lineChart);
		chartLayout.addView(chartView);
		chartDialog = new ChartDialog(this.getApplicationContext(), chartLayout);
		indicator = new IndicatorLine(this.getApplicationContext(), chartLayout);
		// initIndicatorLine reads both the new indicator and the already filled firstSeries, so it
		// has to follow both of them.
		initIndicatorLine();
		// The listener objects are only stored here. drawChart attaches them to chartView once the
		// switch has finished.
		touchListener = new BloodPressureTouchListener(this);
		panListener = new ChartPanListener(this);
		zoomListener = new ChartZoomListener(this);
	}

	/**
	 * Clears chartLayout, sets the background and type label, and builds the chart for
	 * chartTypeModel 0 to 4, meaning BP, weight, sport, sleep or height. The chart view and all
	 * three listeners are attached in one place afterwards for every type.
	 */
	private void drawChart()
	{
		chartLayout.removeAllViews();
		switch (chartTypeModel)
		{
			case 0:
				chartLayout.setBackgroundResource(R.drawable.landchart_bg_bp_height);
				buttonBar.setBackgroundResource(R.drawable.landchart_bg_bp_height);
				btn_selectorType.setText(R.string.blood_pressure);
				drawBPChart();
				break;
			case 1:
				chartLayout.setBackgroundResource(R.drawable.landchart_bg_weight);
				buttonBar.setBackgroundResource(R.drawable.landchart_bg_weight);
				btn_selectorType.setText(R.string.weight);
				drawWeightChart();
				break;
			case 2:
				chartLayout.setBackgroundResource(R.drawable.landchart_bg_sport);
				buttonBar.setBackgroundResource(R.drawable.landchart_bg_sport);
				btn_selectorType.setText(R.string.sport);
				drawSportChart();
				break;
			case 3:
				chartLayout.setBackgroundResource(R.drawable.landchart_bg_sleep);
				buttonBar.setBackgroundResource(R.drawable.landchart_bg_sleep);
				btn_selectorType.setText(R.string.sleep);
				drawSleepChart();
				break;
			case 4:
				chartLayout.setBackgroundResource(R.drawable.landchart_bg_bp_height);
				buttonBar.setBackgroundResource(R.drawable.landchart_bg_bp_height);
				btn_selectorType.setText(R.string.height);
				drawHeightChart();
				break;
		}
		// By this point the selected draw method has replaced chartView and all three listener
		// fields, so the attachments below reach the new chart rather than a previous one.
		chartView.setOnTouchListener(touchListener);
		chartView.addPanListener(panListener);
		chartView.addZoomListener(zoomListener, true, true);
		setButtonBar();
	}

	/**
	 * Unlike the other draw methods, this one leaves chartDateModel untouched, so a first draw
	 * stays on CHART_DATE_MONTH from initParams. reflashHeightDataList has only month and week
	 * branches, and setButtonBar hides the day button for this type.
	 */
	private void drawHeightChart()
	{
		chartCalendar.setTimeInMillis(System.currentTimeMillis());
		firstSeriesRenderer.a(true);
		firstSeriesRenderer.setPointStyle(PointStyle.CIRCLE);
		firstSeriesRenderer.a(4.0f);
		firstSeriesRenderer.a(COLOR1);
		reflashHeightDataList();
		renderer.addSeriesRenderer(firstSeriesRenderer);
		dataset.addSeries(firstSeries);

		checkParameters(dataset, renderer);

		lineChart = new LineChart(dataset, renderer);
		chartView = new GraphicalView(this, lineChart);
		chartLayout.addView(chartView);
		chartDialog = new ChartDialog(this.getApplicationContext(), chartLayout);
		indicator = new IndicatorLine(this.getApplicationContext(), chartLayout);
		initIndicatorLine();
		touchListener = new LandChartTouchListener(this);
		panListener = new LandChartPanListener(this);
		zoomListener = new HeightChartZoomListener(this);
	}

	/**
	 * Stacked bar chart in day mode. For each record, firstSeries holds somnolence plus deepSleep
	 * and secondSeries holds deepSleep alone. No indicator line is created for this type.
	 */
	private void drawSleepChart()
	{
		chartCalendar.setTimeInMillis(System.currentTimeMillis());
		XAxisCount = 14;
		chartDateModel = 2;
		firstSeriesRenderer.a(true);
		firstSeriesRenderer.setPointStyle(PointStyle.CIRCLE);
		// Point size scales with the display; a screenHeight of 1080 passes 10.8.
		firstSeriesRenderer.a(screenHeight * 0.01f);
		firstSeriesRenderer.a(COLOR3);
		secondSeriesRenderer.a(true);
		secondSeriesRenderer.setPointStyle(PointStyle.CIRCLE);
		secondSeriesRenderer.a(screenHeight * 0.01f);
		secondSeriesRenderer.a(COLOR1);
		reflashSleepDataList();

		renderer.addSeriesRenderer(firstSeriesRenderer);
		renderer.addSeriesRenderer(secondSeriesRenderer);
		dataset.addSeries(firstSeries);
		dataset.addSeries(secondSeries);

		checkParameters(dataset, renderer);

		barChart = new BarChart(dataset, renderer, BarChart.Type.STACKED);
		chartView = new GraphicalView(this, barChart);
		chartLayout.addView(chartView);
		chartDialog = new ChartDialog(this.getApplicationContext(), chartLayout);
		// Only the two bar chart types, sleep and sport, call setDialogInLandModel(true).
		chartDialog.setDialogInLandModel(true);
		touchListener = new SleepChartTouchListener(this);
		panListener = new SleepChartPanListener(this);
		zoomListener = new LandChartZoomListener(this);
	}

	/**
	 * Single-series bar chart of allSteps per record in day mode. Only the colour is passed to
	 * firstSeriesRenderer, and no indicator line is created.
	 */
	private void drawSportChart()
	{
		chartCalendar.setTimeInMillis(System.currentTimeMillis());
		chartDateModel = 2;
		firstSeriesRenderer.a(COLOR3);
		reflashSportDataList();
		renderer.addSeriesRenderer(firstSeriesRenderer);
		dataset.addSeries(firstSeries);

		checkParameters(dataset, renderer);

		barChart = new BarChart(dataset, renderer, BarChart.Type.DEFAULT);
		chartView = new GraphicalView(this, barChart);
		chartLayout.addView(chartView);
		chartDialog = new ChartDialog(this.getApplicationContext(), chartLayout);
		chartDialog.setDialogInLandModel(true);
		touchListener = new StepChartTouchListener(this);
		panListener = new StepChartPanListener(this);
		zoomListener = new SportChartZoomListener(this);
	}

	/**
	 * Weight line chart in day mode. A goal line is added only when member.enableWeightGoal is
	 * true and member.weightGoal is positive, the same test resetGoalLine repeats.
	 */
	private void drawWeightChart()
	{
		chartCalendar.setTimeInMillis(System.currentTimeMillis());
		chartDateModel = 2;
		firstSeriesRenderer.a(true);
		firstSeriesRenderer.setPointStyle(PointStyle.CIRCLE);
		firstSeriesRenderer.a(4.0f);
		firstSeriesRenderer.a(COLOR1);
		reflashWeightDataList();
		renderer.addSeriesRenderer(firstSeriesRenderer);
		dataset.addSeries(firstSeries);

		checkParameters(dataset, renderer);

		lineChart = new LineChart(dataset, renderer);
		chartView = new GraphicalView(this, lineChart);
		chartLayout.addView(chartView);
		chartDialog = new ChartDialog(this.getApplicationContext(), chartLayout);
		indicator = new IndicatorLine(this.getApplicationContext(), chartLayout);
		initIndicatorLine();
		if (member.enableWeightGoal && member.weightGoal > 0)
		{
			double goalValue = 0;
			double weightGoal = member.weightGoal;
			String goalString = this.getResources().getString(R.string.weight_goal) + ": ";
			// The goal label shows the value rounded half-up to one decimal and converted first
			// when the account unit is lb. A stored 65.25 kg becomes "65.3kg" after the
			// weight_goal string and ": ".
			if ("lb".equals(basisLocalData.getAccount().weightUnit))
			{
				goalValue = UnitConverter.convertWeightUnit(weightGoal, "lb");
				goalValue = new BigDecimal(goalValue).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
				goalString += goalValue + "lb";
			}
			else
			{
				goalValue = weightGoal;
				goalValue = new BigDecimal(goalValue).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
				goalString += goalValue + "kg";
			}

			// GoalLineRunnable receives the rounded goal, whereas resetGoalLine later converts the
			// unrounded member.weightGoal.
			goalLine = new GoalLineView(this.getApplicationContext(), chartLayout);
			goalLine.setGoalText(goalString);
			// 延时，待图表绘制完毕再绘制目标线与标记
			new Handler().postDelayed(new GoalLineRunnable(this, goalValue), 800);
		}
		touchListener = new ChartTouchListener(this);
		panListener = new WeightChartPanListener(this);
		zoomListener = new WeightChartZoomListener(this);
	}

	/**
	 * Applies the fixed renderer settings shared by every chart type, once, before any draw method
	 * runs. Sizes scale with the display: a screenHeight of 720 gives 720 >> 5 = 22 and 7.2. A
	 * screenWidth of 1280 gives 1280 / 30 = 42, since the integer division happens before the
	 * float cast.
	 */
	private void initChartParams()
	{
		renderer.j(false);
		renderer.a(true, false);
		renderer.b(true, false);
		renderer.g(false);
		renderer.c(true);
		renderer.b(true);
		renderer.f(true);
		renderer.a(true);
		renderer.k(true);

		renderer.d(screenHeight >> 5);
		renderer.a((float) (screenHeight >> 5));
		renderer.d(screenHeight * 0.01f);
		renderer.c((float) (screenWidth / 30));
		renderer.a(Paint.Align.LEFT);
		renderer.setMargins(new int[]
		{ 0, 0, 0, 0 });
		renderer.y(Color.WHITE);
		renderer.a(0, Color.WHITE);
		renderer.u(Color.WHITE);
		renderer.c(Color.WHITE);
		// Unlike Color.WHITE above, 0xFFFFFF as an int has a zero alpha byte.
		renderer.b(0xFFFFFF);
		renderer.t(0xFFFFFF);
	}

	/**
	 * Does nothing when firstSeries.f() is zero. Otherwise the indicator starts at half the screen
	 * width (screenWidth >> 1, so 1280 gives 640), and indicatorXValue takes the truncated
	 * firstSeries.i().
	 */
	private void initIndicatorLine()
	{
		if (firstSeries.f() > 0)
		{
			indicator.startAnimation(screenWidth >> 1);
			indicatorXValue = (int) firstSeries.i();
		}
	}

	/**
	 * Creates the shared chart objects and mutable state that every draw and reflash method reads.
	 * It must therefore run before initChartParams configures the renderer and before drawChart
	 * fills the series.
	 */
	private void initParams()
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		member = basisLocalData.getMember(UiUtils.getMemberId());
		chartCalendar = Calendar.getInstance();
		monthArray = this.getResources().getStringArray(R.array.month_names);
		// The starting mode is month. Every draw method except drawHeightChart then switches to
		// day mode.
		chartDateModel = CHART_DATE_MONTH;
		renderer = new XYMultipleSeriesRenderer();
		dataset = new XYMultipleSeriesDataset();
		firstSeries = new XYSeries("firstSeries");
		secondSeries = new XYSeries("secondSeries");
		firstSeriesRenderer = new XYSeriesRenderer();
		secondSeriesRenderer = new XYSeriesRenderer();
		zoomRate = 1.0f;
		panLimits = new double[]
		{ 0, 0, 0, 0 };
		realPoint = new double[]
		{ 0, 0 };
		rePaintForPan = false;
		rePaintForZoom = false;
		chartTypeChange = false;
		logOutCallBack = new LogoutFinishCallback(this);
	}

	/**
	 * Looks up the toolbar views, attaches the day, week and month click listeners, then runs
	 * initParams and initChartParams in that order. onCreate calls it only after setContentView,
	 * so the findViewById lookups can resolve.
	 */
	private void initUI()
	{
		buttonBar = (LinearLayout) findViewById(R.id.chart_buttontoolbar);
		dayDevide = this.findViewById(R.id.button_login_devide2);
		btn_selectorType = (Button) findViewById(R.id.mainpage_health_data);
		chartLayout = (FrameLayout) findViewById(R.id.chart_layout);
		btn_selectorDay = (Button) findViewById(R.id.mainpage_health_measure_day);
		btn_selectorDay.setOnClickListener(new DayModeClickListener(this));
		btn_selectorWeek = (Button) findViewById(R.id.mainpage_health_measure_week);
		btn_selectorWeek.setOnClickListener(new WeekButtonClickListener(this));
		btn_selectorMonth = (Button) findViewById(R.id.mainpage_health_measure_month);
		btn_selectorMonth.setOnClickListener(new MonthButtonClickListener(this));
		initParams();
		initChartParams();
	}

	/**
	 * Refills both BP series for the current chartDateModel. It queries month, week or day
	 * averages and converts them when the account unit is kPa, then writes labels, the initial
	 * window and y bounds, and may add one interpolated edge point. The other reflash methods
	 * share this layout.
	 */
	final void reflashBPDataList()
	{
		firstSeries.d();
		secondSeries.d();
		String bpUnit = basisLocalData.getAccount().bpUnit;
		if (chartDateModel == CHART_DATE_MONTH)
		{
			dataList = basisLocalData.queryBPRStatByCategory3(0, chartCalendar.getTimeInMillis(), member.id);
			if (dataList != null && dataList.size() > 0)
			{
				Calendar tempCalendar = Calendar.getInstance();
				for (Object obj : dataList)
				{
					BPRStat data = (BPRStat) obj;
					tempCalendar.setTimeInMillis(data.marTime);
					// Month index is relative to chartCalendar's year. November of the previous
					// year gives 10 - 12 = -2 and January of the current year gives 0, so months
					// stay contiguous across the year boundary.
					int xIndex = (chartCalendar.get(Calendar.YEAR) - tempCalendar.get(Calendar.YEAR)) * 12;
					xIndex = tempCalendar.get(Calendar.MONTH) - xIndex;
					if ("kPa".equals(bpUnit))
					{
						firstSeries.add(xIndex, UnitConverter.convertValue(data.avgSystolicPressure, "kPa"));
						secondSeries.add(xIndex, UnitConverter.convertValue(data.avgDiastolicPressure, "kPa"));
					}
					else
					{
						firstSeries.add(xIndex, data.avgSystolicPressure);
						secondSeries.add(xIndex, data.avgDiastolicPressure);
					}
				}
			}
			else
			{
				// With no records, a single placeholder pair (100 over 80) is placed at the
				// current month so the range and label code below still has a point. Both series
				// renderers are then given 0xFFFFFF, which has a zero alpha byte.
				firstSeries.add(chartCalendar.get(Calendar.MONTH), 100);
				secondSeries.add(chartCalendar.get(Calendar.MONTH), 80);
				firstSeriesRenderer.a(0xFFFFFF);
				secondSeriesRenderer.a(0xFFFFFF);
			}

			XAxisCount = 12;
			panLimits[0] = firstSeries.g() - XAxisCount;
			panLimits[1] = firstSeries.i() + XAxisCount;
			renderer.a(panLimits);
			renderer.b(panLimits);

			renderer.N();
			// 左右各留出半个图区
			for (int i = (int) panLimits[0]; i <= panLimits[1]; i++)
			{
				// Java's % keeps the sign of a negative operand, so -2 % 12 is -2. The correction
				// turns that into 10, the eleventh month name.
				int groupIndex = i % 12;
				if (groupIndex < 0)
					groupIndex = 12 + groupIndex;
				renderer.a(i, monthArray[groupIndex]);
			}
			renderer.p(0);
			renderer.s(5);
			// With XAxisCount 12, the two values passed here and on the next line are panLimits[1]
			// - 18 and panLimits[1] - 6, exactly 12 steps apart. Integer division applies first:
			// 12 * 3 / 2 = 18.
			renderer.a(panLimits[1] - XAxisCount * 3 / 2);
			renderer.b(panLimits[1] - XAxisCount / 2);
			renderer.c(0.0);
		}
		else if (chartDateModel == CHART_DATE_WEEK)
		{
			dataList = basisLocalData.queryBPRStatByCategory2(0, System.currentTimeMillis(), member.id);
			if (dataList != null && dataList.size() > 0)
			{
				Calendar temp = Calendar.getInstance();
				for (Object obj : dataList)
				{
					BPRStat data = (BPRStat) obj;
					temp.setTimeInMillis(data.marTime);
					int xIndex = 0;
					// A record in the current year takes weekIndex directly. An older record walks
					// forward year by year, adding weekIndex minus that year's week maximum. For
					// example, week 50 of a year whose maximum is 52 adds -2, then temp moves to
					// January 1 of the current year and the loop stops.
					if (temp.get(Calendar.YEAR) < chartCalendar.get(Calendar.YEAR))
					{
						while (temp.get(Calendar.YEAR) < chartCalendar.get(Calendar.YEAR))
						{
							xIndex += weekIndex(temp) - temp.getActualMaximum(Calendar.WEEK_OF_YEAR);
							temp.add(Calendar.YEAR, 1);
							temp.set(Calendar.DAY_OF_YEAR, 1);
						}
					}
					else
					{
						xIndex = weekIndex(temp);
					}
					if ("kPa".equals(bpUnit))
					{
						firstSeries.add(xIndex, UnitConverter.convertValue(data.avgSystolicPressure, "kPa"));
						secondSeries.add(xIndex, UnitConverter.convertValue(data.avgDiastolicPressure, "kPa"));
					}
					else
					{
						firstSeries.add(xIndex, data.avgSystolicPressure);
						secondSeries.add(xIndex, data.avgDiastolicPressure);
					}
				}
			}
			else
			{
				firstSeries.add(chartCalendar.get(Calendar.WEEK_OF_YEAR), 100);
				secondSeries.add(chartCalendar.get(Calendar.WEEK_OF_YEAR), 80);
				firstSeriesRenderer.a(0xFFFFFF);
				secondSeriesRenderer.a(0xFFFFFF);
			}

			XAxisCount = 12;
			panLimits[0] = firstSeries.g() - XAxisCount;
			panLimits[1] = firstSeries.i() + XAxisCount;
			renderer.a(panLimits);
			renderer.b(panLimits);

			renderer.N();
			// 左右各留出半个图区
			String dateString;
			Calendar calendar = Calendar.getInstance(); // 用来保存X轴坐标点的日期
			// The label calendar starts one week before panLimits[0] because the loop adds a week
			// before each format, so label i lands on week i. Calendar.getInstance() is lenient,
			// so a week number of zero or below rolls back into an earlier year, matching the
			// negative x indices.
			calendar.set(Calendar.WEEK_OF_YEAR, (int) panLimits[0] - 1);
			calendar.setTimeInMillis(com.calrovia.dp.util.DateUtils.getWeekStart(calendar.getTimeInMillis()));
			for (int i = (int) panLimits[0]; i <= panLimits[1]; i++)
			{
				calendar.add(Calendar.WEEK_OF_YEAR, 1);
				dateString = DateUtils.formatDate(calendar.getTime(), 6, null);
				renderer.a(i, dateString);
			}
			renderer.p(0);
			renderer.s(5);
			renderer.a(panLimits[1] - XAxisCount * 3 / 2);
			renderer.b(panLimits[1] - XAxisCount / 2);
			renderer.c(0.0);
		}
		else
		{
			dataList = basisLocalData.queryBPRStatByCategory1(0, chartCalendar.getTimeInMillis(), member.id);
			if (dataList != null && dataList.size() > 0)
			{
				Calendar temp = Calendar.getInstance();
				for (Object obj : dataList)
				{
					BPRStat data = (BPRStat) obj;
					temp.setTimeInMillis(data.marTime);
					int xIndex = 0;
					if (temp.get(Calendar.YEAR) < chartCalendar.get(Calendar.YEAR))
					{
						while (temp.get(Calendar.YEAR) < chartCalendar.get(Calendar.YEAR))
						{
							// Day index uses day-of-year with the same year walk. December 30 of a
							// 365-day year gives 364 - 365 = -1, December 31 gives 0 and January 1
							// of the current year gives 1.
							xIndex += temp.get(Calendar.DAY_OF_YEAR) - temp.getActualMaximum(Calendar.DAY_OF_YEAR);
							temp.add(Calendar.YEAR, 1);
							temp.set(Calendar.DAY_OF_YEAR, 1);
						}
					}
					else
					{
						xIndex = temp.get(Calendar.DAY_OF_YEAR);
					}
					if ("kPa".equals(bpUnit))
					{
						firstSeries.add(xIndex, UnitConverter.convertValue(data.avgSystolicPressure, "kPa"));
						secondSeries.add(xIndex, UnitConverter.convertValue(data.avgDiastolicPressure, "kPa"));
					}
					else
					{
						firstSeries.add(xIndex, data.avgSystolicPressure);
						secondSeries.add(xIndex, data.avgDiastolicPressure);
					}
				}
			}
			else
			{
				firstSeries.add(chartCalendar.get(Calendar.DAY_OF_YEAR), 100);
				secondSeries.add(chartCalendar.get(Calendar.DAY_OF_YEAR), 80);
				firstSeriesRenderer.a(0xFFFFFF);
				secondSeriesRenderer.a(0xFFFFFF);
			}

			XAxisCount = 12;
			panLimits[0] = firstSeries.g() - XAxisCount;
			panLimits[1] = firstSeries.i() + XAxisCount;
			renderer.a(panLimits);
			renderer.b(panLimits);

			renderer.N();
			// 左右各留出半个图区
			String dateString;
			Calendar calendar = Calendar.getInstance(); // 用来保存X轴坐标点的日期
			// On a lenient calendar a DAY_OF_YEAR below 1 rolls into the previous year. For
			// example, 0 becomes December 31, the same day the data loop maps to index 0.
			calendar.set(Calendar.DAY_OF_YEAR, (int) panLimits[0] - 1);
			for (int i = (int) panLimits[0]; i <= panLimits[1]; i++)
			{
				calendar.add(Calendar.DAY_OF_YEAR, 1);
				dateString = DateUtils.formatDate(calendar.getTime(), 6, null);
				renderer.a(i, dateString);
			}
			renderer.p(0);
			renderer.s(5);
			renderer.a(panLimits[1] - XAxisCount * 3 / 2);
			renderer.b(panLimits[1] - XAxisCount / 2);
			renderer.c(0.0);
		}

		if (firstSeries.f() > 0)
		{
			// Y bounds are rounded outward to tens with a margin. A maximum of 134 gives
			// (int)(13.4 + 2) * 10 = 150, and a minimum of 78 gives (int)(7.8 - 1) * 10 = 60. A
			// lower value at or below zero is held at 0, and without points the fixed 60 to 160
			// pair is used.
			double maxY = Math.max(firstSeries.j(), secondSeries.j());
			double minY = Math.min(firstSeries.h(), secondSeries.h());
			maxY = ((int) (maxY / 10 + 2)) * 10;
			minY = ((int) (minY / 10 - 1)) * 10;
			if (minY <= 0)
			{
				minY = 0;
			}
			renderer.d(maxY);
			renderer.c(minY);
		}
		else
		{
			renderer.d(160.0);
			renderer.c(60.0);
		}
		// Taken before the interpolated point below is added, so that point is not counted.
		seriesInitialSize = firstSeries.f();
		setButtonBar();

		// 初始可视区域左边界处若无数据点，按相邻两点线性插值补一个点
		int panRight = (int) panLimits[1] - XAxisCount * 3 / 2;
		// With XAxisCount 12, panRight is panLimits[1] - 18 and panLeft is panLimits[1] - 24. The
		// fill-in runs only when both exceed firstSeries.g().
		int panLeft = (int) panLimits[1] - XAxisCount * 2;
		if (panLeft > firstSeries.g() && panRight > firstSeries.g())
		{
			int panRightIndex = firstSeries.getIndexForKey(panRight);
			int panLeftIndex = firstSeries.getIndexForKey(panLeft);
			// A lookup result r of -2 or less becomes -2 - r, so -5 becomes 3. A point is added
			// only when both mapped positions are equal.
			if (panRightIndex <= -2)
			{
				panRightIndex = -2 - panRightIndex;
			}
			if (panLeftIndex <= -2)
			{
				panLeftIndex = -2 - panLeftIndex;
			}
			if (panLeftIndex == panRightIndex)
			{
				double[] start = new double[]
				{ firstSeries.b(panRightIndex), firstSeries.c(panRightIndex) };
				double[] stop = new double[]
				{ firstSeries.b(panRightIndex + 1), firstSeries.c(panRightIndex + 1) };
				double[] realPoint = new double[]
				{ panRight - 1, 0 };
				// This is the line through entry panRightIndex and the entry after it, with the
				// [0] values as x and the [1] values as y, evaluated at panRight - 1. From (10,
				// 120) and (15, 130): Ka = -10 / -5 = 2 and K = 120 - 10 * 2 = 100, so x = 13
				// gives 126.
				double Ka = (start[1] - stop[1]) / (start[0] - stop[0]);
				// y = k*x+b=>b=y-k*x
				double K = start[1] - start[0] * Ka;
				realPoint[1] = Ka * realPoint[0] + K;
				firstSeries.add(realPoint[0], realPoint[1]);

				// The same interpolation is repeated for the diastolic series, using the same
				// indices and the same x.
				start = new double[]
				{ secondSeries.b(panRightIndex), secondSeries.c(panRightIndex) };
				stop = new double[]
				{ secondSeries.b(panRightIndex + 1), secondSeries.c(panRightIndex + 1) };
				realPoint = new double[]
				{ panRight - 1, 0 };
				Ka = (start[1] - stop[1]) / (start[0] - stop[0]);
				// y = k*x+b=>b=y-k*x
				K = start[1] - start[0] * Ka;
				realPoint[1] = Ka * realPoint[0] + K;
				secondSeries.add(realPoint[0], realPoint[1]);
			}
		}
	}

	/**
	 * Reruns the refresh for the active chart type and repaints chartView. Only the line-chart
	 * types reposition the indicator, and weight also moves the goal line after its y bounds
	 * change. BP and height pass their colours again first, replacing any 0xFFFFFF left by an
	 * earlier empty result.
	 */
	final void reflashChart()
	{
		switch (chartTypeModel)
		{
			case 0:
				firstSeriesRenderer.a(COLOR1);
				secondSeriesRenderer.a(COLOR6);
				reflashBPDataList();
				initIndicatorLine();
				break;
			case 1:
				reflashWeightDataList();
				initIndicatorLine();
				resetGoalLine();
				break;
			case 2:
				reflashSportDataList();
				break;
			case 3:
				reflashSleepDataList();
				break;
			case 4:
				firstSeriesRenderer.a(COLOR1);
				reflashHeightDataList();
				initIndicatorLine();
				break;
		}
		chartView.repaint();
	}

	/**
	 * Height has only month and week branches. Each record contributes maxHeight, converted with
	 * the "in" unit when the account unit is ft, and an empty result places a 150 placeholder.
	 */
	final void reflashHeightDataList()
	{
		firstSeries.d();
		String heightUnit = basisLocalData.getAccount().heightUnit;
		if (chartDateModel == CHART_DATE_MONTH)
		{
			dataList = basisLocalData.queryHeightStatByCategory3(0, System.currentTimeMillis(), member.id);
			if (dataList != null && dataList.size() > 0)
			{
				Calendar tempCalendar = Calendar.getInstance();
				for (Object obj : dataList)
				{
					HeightStat data = (HeightStat) obj;
					tempCalendar.setTimeInMillis(data.marTime);
					int xIndex = (chartCalendar.get(Calendar.YEAR) - tempCalendar.get(Calendar.YEAR)) * 12;
					xIndex = tempCalendar.get(Calendar.MONTH) - xIndex;
					if ("ft".equals(heightUnit))
					{
						firstSeries.add(xIndex, UnitConverter.convertValue(data.maxHeight, "in"));
					}
					else
					{
						firstSeries.add(xIndex, data.maxHeight);
					}
				}
			}
			else
			{
				firstSeries.add(chartCalendar.get(Calendar.MONTH), 150);
				firstSeriesRenderer.a(0xFFFFFF);
			}

			// The month view of height is 8 steps wide. The two window values passed below are
			// panLimits[1] - 12 and panLimits[1] - 4.
			XAxisCount = 8;
			panLimits[0] = firstSeries.g() - XAxisCount;
			panLimits[1] = firstSeries.i() + XAxisCount;
			renderer.a(panLimits);
			renderer.b(panLimits);

			renderer.N();
			// 左右各留出半个图区
			for (int i = (int) panLimits[0]; i < panLimits[1]; i++)
			{
				int groupIndex = i % 12;
				if (groupIndex < 0)
					groupIndex = 12 + groupIndex;
				renderer.a(i, monthArray[groupIndex]);
			}
			renderer.p(0);
			renderer.s(4);
			renderer.a(panLimits[1] - XAxisCount * 3 / 2);
			renderer.b(panLimits[1] - XAxisCount / 2);
			renderer.c(0.0);
		}
		else
		{
			dataList = basisLocalData.queryHeightStatByCategory2(0, System.currentTimeMillis(), member.id);
			if (dataList != null && dataList.size() > 0)
			{
				Calendar temp = Calendar.getInstance();
				for (Object obj : dataList)
				{
					HeightStat data = (HeightStat) obj;
					temp.setTimeInMillis(data.marTime);
					int xIndex = 0;
					if (temp.get(Calendar.YEAR) < chartCalendar.get(Calendar.YEAR))
					{
						while (temp.get(Calendar.YEAR) < chartCalendar.get(Calendar.YEAR))
						{
							xIndex += weekIndex(temp) - temp.getActualMaximum(Calendar.WEEK_OF_YEAR);
							temp.add(Calendar.YEAR, 1);
							temp.set(Calendar.DAY_OF_YEAR, 1);
						}
					}
					else
					{
						xIndex = weekIndex(temp);
					}
					if ("ft".equals(heightUnit))
					{
						firstSeries.add(xIndex, UnitConverter.convertValue(data.maxHeight, "in"));
					}
					else
					{
						firstSeries.add(xIndex, data.maxHeight);
					}
				}
			}
			else
			{
				firstSeries.add(chartCalendar.get(Calendar.WEEK_OF_YEAR), 150);
				firstSeriesRenderer.a(0xFFFFFF);
			}

			XAxisCount = 12;
			panLimits[0] = firstSeries.g() - XAxisCount;
			panLimits[1] = firstSeries.i() + XAxisCount;
			renderer.a(panLimits);
			renderer.b(panLimits);

			renderer.N();
			// 左右各留出半个图区
			String dateString;
			Calendar calendar = Calendar.getInstance(); // 用来保存X轴坐标点的日期
			calendar.set(Calendar.WEEK_OF_YEAR, (int) panLimits[0] - 1);
			calendar.setTimeInMillis(com.calrovia.dp.util.DateUtils.getWeekStart(calendar.getTimeInMillis()));
			for (int i = (int) panLimits[0]; i <= panLimits[1]; i++)
			{
				calendar.add(Calendar.WEEK_OF_YEAR, 1);
				dateString = DateUtils.formatDate(calendar.getTime(), 6, null);
				renderer.a(i, dateString);
			}
			renderer.p(0);
			renderer.s(4);
			renderer.a(panLimits[1] - XAxisCount * 3 / 2);
			renderer.b(panLimits[1] - XAxisCount / 2);
			renderer.c(0.0);
		}

		// The upper value is 200 unless firstSeries.j() exceeds 200, in which case it is that
		// value plus 20; for example, 210 gives 230.
		if (firstSeries.j() > 200)
		{
			renderer.d(firstSeries.j() + 20);
		}
		else
		{
			renderer.d(200.0);
		}
		seriesInitialSize = firstSeries.f();
		setButtonBar();

		// 初始可视区域左边界处若无数据点，按相邻两点线性插值补一个点
		int panRight = (int) panLimits[1] - XAxisCount * 3 / 2;
		// In the month view (XAxisCount 8), panRight is panLimits[1] - 12 and panLeft is
		// panLimits[1] - 16. In the week view both match the BP offsets of 18 and 24.
		int panLeft = (int) panLimits[1] - XAxisCount * 2;
		if (panLeft > firstSeries.g() && panRight > firstSeries.g())
		{
			int panRightIndex = firstSeries.getIndexForKey(panRight);
			int panLeftIndex = firstSeries.getIndexForKey(panLeft);
			if (panRightIndex <= -2)
			{
				panRightIndex = -2 - panRightIndex;
			}
			if (panLeftIndex <= -2)
			{
				panLeftIndex = -2 - panLeftIndex;
			}
			if (panLeftIndex == panRightIndex)
			{
				double[] start = new double[]
				{ firstSeries.b(panRightIndex), firstSeries.c(panRightIndex) };
				double[] stop = new double[]
				{ firstSeries.b(panRightIndex + 1), firstSeries.c(panRightIndex + 1) };
				double[] realPoint = new double[]
				{ panRight - 1, 0 };
				double Ka = (start[1] - stop[1]) / (start[0] - stop[0]);
				// y = k*x+b=>b=y-k*x
				double K = start[1] - start[0] * Ka;
				realPoint[1] = Ka * realPoint[0] + K;
				firstSeries.add(realPoint[0], realPoint[1]);
			}
		}
	}

	/**
	 * Sleep rows come from querySleepInfoDetailsRange with the arguments 4, 3 and 2 for month,
	 * week and day. An empty result places a 360 (60 * 6) placeholder in firstSeries only. No edge
	 * point is interpolated for the bar charts.
	 */
	final void reflashSleepDataList()
	{
		firstSeries.d();
		secondSeries.d();
		if (chartDateModel == CHART_DATE_MONTH)
		{
			dataList = basisLocalData.querySleepInfoDetailsRange(0, System.currentTimeMillis(), member.id, 4);
			if (dataList != null && dataList.size() > 0)
			{
				Calendar tempCalendar = Calendar.getInstance();
				for (Object obj : dataList)
				{
					DBSleepInfoDetail data = (DBSleepInfoDetail) obj;
					tempCalendar.setTimeInMillis(data.marTime);
					int xIndex = (chartCalendar.get(Calendar.YEAR) - tempCalendar.get(Calendar.YEAR)) * 12;
					xIndex = tempCalendar.get(Calendar.MONTH) - xIndex;
					firstSeries.add(xIndex, data.somnolence + data.deepSleep);
					secondSeries.add(xIndex, data.deepSleep);
				}
			}
			else
			{
				firstSeries.add(chartCalendar.get(Calendar.MONTH), 60 * 6);
				firstSeriesRenderer.a(0xFFFFFF);
			}

			XAxisCount = 12;
			panLimits[0] = firstSeries.g() - XAxisCount;
			panLimits[1] = firstSeries.i() + XAxisCount;
			renderer.a(panLimits);
			renderer.b(panLimits);

			renderer.N();
			// 左右各留出半个图区
			for (int i = (int) panLimits[0]; i < panLimits[1]; i++)
			{
				int groupIndex = i % 12;
				if (groupIndex < 0)
					groupIndex = 12 + groupIndex;
				renderer.a(i, monthArray[groupIndex]);
			}
			renderer.p(0);
			renderer.s(4);
			renderer.a(panLimits[1] - XAxisCount * 3 / 2);
			renderer.b(panLimits[1] - XAxisCount / 2);
			renderer.c(0.0);
		}
		else if (chartDateModel == CHART_DATE_WEEK)
		{
			dataList = basisLocalData.querySleepInfoDetailsRange(0, System.currentTimeMillis(), member.id, 3);
			if (dataList != null && dataList.size() > 0)
			{
				Calendar temp = Calendar.getInstance();
				for (Object obj : dataList)
				{
					DBSleepInfoDetail data = (DBSleepInfoDetail) obj;
					temp.setTimeInMillis(data.marTime);
					int xIndex = 0;
					if (temp.get(Calendar.YEAR) < chartCalendar.get(Calendar.YEAR))
					{
						while (temp.get(Calendar.YEAR) < chartCalendar.get(Calendar.YEAR))
						{
							xIndex += weekIndex(temp) - temp.getActualMaximum(Calendar.WEEK_OF_YEAR);
							temp.add(Calendar.YEAR, 1);
							temp.set(Calendar.DAY_OF_YEAR, 1);
						}
					}
					else
					{
						xIndex = weekIndex(temp);
					}

					firstSeries.add(xIndex, data.somnolence + data.deepSleep);
					secondSeries.add(xIndex, data.deepSleep);
				}
			}
			else
			{
				firstSeries.add(chartCalendar.get(Calendar.WEEK_OF_YEAR), 60 * 6);
				firstSeriesRenderer.a(0xFFFFFF);
			}

			XAxisCount = 12;
			panLimits[0] = firstSeries.g() - XAxisCount;
			panLimits[1] = firstSeries.i() + XAxisCount;
			renderer.a(panLimits);
			renderer.b(panLimits);
			renderer.N();
			// 左右各留出半个图区
			String dateString;
			Calendar calendar = Calendar.getInstance(); // 用来保存X轴坐标点的日期
			calendar.set(Calendar.WEEK_OF_YEAR, (int) panLimits[0] - 1);
			calendar.setTimeInMillis(com.calrovia.dp.util.DateUtils.getWeekStart(calendar.getTimeInMillis()));
			for (int i = (int) panLimits[0]; i <= panLimits[1]; i++)
			{
				calendar.add(Calendar.WEEK_OF_YEAR, 1);
				dateString = DateUtils.formatDate(calendar.getTime(), 6, null);
				renderer.a(i, dateString);
			}
			renderer.p(0);
			renderer.s(4);
			renderer.a(panLimits[1] - XAxisCount * 3 / 2);
			renderer.b(panLimits[1] - XAxisCount / 2);
			renderer.c(0.0);
		}
		else
		{
			dataList = basisLocalData.querySleepInfoDetailsRange(0, System.currentTimeMillis(), member.id, 2);
			if (dataList != null && dataList.size() > 0)
			{
				Calendar temp = Calendar.getInstance();
				for (Object obj : dataList)
				{
					DBSleepInfoDetail data = (DBSleepInfoDetail) obj;
					temp.setTimeInMillis(data.marTime);
					int xIndex = 0;
					if (temp.get(Calendar.YEAR) < chartCalendar.get(Calendar.YEAR))
					{
						while (temp.get(Calendar.YEAR) < chartCalendar.get(Calendar.YEAR))
						{
							xIndex += temp.get(Calendar.DAY_OF_YEAR) - temp.getActualMaximum(Calendar.DAY_OF_YEAR);
							temp.add(Calendar.YEAR, 1);
							temp.set(Calendar.DAY_OF_YEAR, 1);
						}
					}
					else
					{
						xIndex = temp.get(Calendar.DAY_OF_YEAR);
					}
					firstSeries.add(xIndex, data.somnolence + data.deepSleep);
					secondSeries.add(xIndex, data.deepSleep);
				}
			}
			else
			{
				firstSeries.add(chartCalendar.get(Calendar.DAY_OF_YEAR), 60 * 6);
				firstSeriesRenderer.a(0xFFFFFF);
			}

			XAxisCount = 12;
			panLimits[0] = firstSeries.g() - XAxisCount;
			panLimits[1] = firstSeries.i() + XAxisCount;
			renderer.a(panLimits);
			renderer.b(panLimits);
			renderer.N();
			// 左右各留出半个图区
			String dateString;
			Calendar calendar = Calendar.getInstance(); // 用来保存X轴坐标点的日期
			calendar.set(Calendar.DAY_OF_YEAR, (int) panLimits[0] - 1);
			for (int i = (int) panLimits[0]; i <= panLimits[1]; i++)
			{
				calendar.add(Calendar.DAY_OF_YEAR, 1);
				dateString = DateUtils.formatDate(calendar.getTime(), 6, null);
				renderer.a(i, dateString);
			}
			renderer.p(0);
			// The day branch passes 5 here, while the sleep month and week branches pass 4.
			renderer.s(5);
			renderer.a(panLimits[1] - XAxisCount * 3 / 2);
			renderer.b(panLimits[1] - XAxisCount / 2);
			renderer.c(0.0);
		}

		// The upper value defaults to 500. With points it becomes firstSeries.j() + 20 truncated
		// to int, so 427.5 gives 447.
		int maxY = 500;
		if (firstSeries.f() > 0)
		{
			maxY = (int) (firstSeries.j() + 20);
		}
		renderer.d((double) maxY);
		seriesInitialSize = firstSeries.f();
		setButtonBar();
	}

	/**
	 * Step rows come from queryStepDetails with the arguments 3, 2 and 1 for month, week and day,
	 * and each record plots allSteps. An empty result places a 10000 placeholder, and no edge
	 * point is interpolated.
	 */
	final void reflashSportDataList()
	{
		firstSeries.d();
		if (chartDateModel == CHART_DATE_MONTH)
		{
			dataList = basisLocalData.queryStepDetails(member.id, 0, System.currentTimeMillis(), 3);
			if (dataList != null && dataList.size() > 0)
			{
				Calendar tempCalendar = Calendar.getInstance();
				for (Object obj : dataList)
				{
					DBStepInfoDetail data = (DBStepInfoDetail) obj;
					tempCalendar.setTimeInMillis(data.marTime);
					int xIndex = (chartCalendar.get(Calendar.YEAR) - tempCalendar.get(Calendar.YEAR)) * 12;
					xIndex = tempCalendar.get(Calendar.MONTH) - xIndex;
					firstSeries.add(xIndex, data.allSteps);
				}
			}
			else
			{
				firstSeries.add(chartCalendar.get(Calendar.MONTH), 10000);
				firstSeriesRenderer.a(0xFFFFFF);
			}

			XAxisCount = 12;
			panLimits[0] = firstSeries.g() - XAxisCount;
			panLimits[1] = firstSeries.i() + XAxisCount;
			renderer.a(panLimits);
			renderer.b(panLimits);

			renderer.N();
			// 左右各留出半个图区
			for (int i = (int) panLimits[0]; i < panLimits[1]; i++)
			{
				int groupIndex = i % 12;
				if (groupIndex < 0)
					groupIndex = 12 + groupIndex;
				renderer.a(i, monthArray[groupIndex]);
			}
			renderer.p(0);
			renderer.s(4);
			renderer.a(panLimits[1] - XAxisCount * 3 / 2);
			renderer.b(panLimits[1] - XAxisCount / 2);
			renderer.c(0.0);
		}
		else if (chartDateModel == CHART_DATE_WEEK)
		{
			dataList = basisLocalData.queryStepDetails(member.id, 0, System.currentTimeMillis(), 2);
			if (dataList != null && dataList.size() > 0)
			{
				Calendar temp = Calendar.getInstance();
				for (Object obj : dataList)
				{
					DBStepInfoDetail data = (DBStepInfoDetail) obj;
					temp.setTimeInMillis(data.marTime);
					int xIndex = 0;
					if (temp.get(Calendar.YEAR) < chartCalendar.get(Calendar.YEAR))
					{
						while (temp.get(Calendar.YEAR) < chartCalendar.get(Calendar.YEAR))
						{
							xIndex += weekIndex(temp) - temp.getActualMaximum(Calendar.WEEK_OF_YEAR);
							temp.add(Calendar.YEAR, 1);
							temp.set(Calendar.DAY_OF_YEAR, 1);
						}
					}
					else
					{
						xIndex = weekIndex(temp);
					}

					firstSeries.add(xIndex, data.allSteps);
				}
			}
			else
			{
				firstSeries.add(chartCalendar.get(Calendar.WEEK_OF_YEAR), 10000);
				firstSeriesRenderer.a(0xFFFFFF);
			}

			XAxisCount = 12;
			panLimits[0] = firstSeries.g() - XAxisCount;
			panLimits[1] = firstSeries.i() + XAxisCount;
			renderer.a(panLimits);
			renderer.b(panLimits);
			renderer.N();
			// 左右各留出半个图区
			String dateString;
			Calendar calendar = Calendar.getInstance(); // 用来保存X轴坐标点的日期
			// The label calendar is aligned the same way as in the BP week branch: it starts one
			// week early and is moved by DateUtils.getWeekStart, so label i lands on week i.
			calendar.set(Calendar.WEEK_OF_YEAR, (int) panLimits[0] - 1);
			calendar.setTimeInMillis(com.calrovia.dp.util.DateUtils.getWeekStart(calendar.getTimeInMillis()));
			for (int i = (int) panLimits[0]; i <= panLimits[1]; i++)
			{
				calendar.add(Calendar.WEEK_OF_YEAR, 1);
				dateString = DateUtils.formatDate(calendar.getTime(), 6, null);
				renderer.a(i, dateString);
			}
			renderer.p(0);
			renderer.s(4);
			renderer.a(panLimits[1] - XAxisCount * 3 / 2);
			renderer.b(panLimits[1] - XAxisCount / 2);
			renderer.c(0.0);
		}
		else
		{
			dataList = basisLocalData.queryStepDetails(member.id, 0, System.currentTimeMillis(), 1);
			if (dataList != null && dataList.size() > 0)
			{
				Calendar temp = Calendar.getInstance();
				for (Object obj : dataList)
				{
					DBStepInfoDetail data = (DBStepInfoDetail) obj;
					temp.setTimeInMillis(data.marTime);
					int xIndex = 0;
					if (temp.get(Calendar.YEAR) < chartCalendar.get(Calendar.YEAR))
					{
						while (temp.get(Calendar.YEAR) < chartCalendar.get(Calendar.YEAR))
						{
							xIndex += temp.get(Calendar.DAY_OF_YEAR) - temp.getActualMaximum(Calendar.DAY_OF_YEAR);
							temp.add(Calendar.YEAR, 1);
							temp.set(Calendar.DAY_OF_YEAR, 1);
						}
					}
					else
					{
						xIndex = temp.get(Calendar.DAY_OF_YEAR);
					}
					firstSeries.add(xIndex, data.allSteps);
				}
			}
			else
			{
				firstSeries.add(chartCalendar.get(Calendar.DAY_OF_YEAR), 10000);
				firstSeriesRenderer.a(0xFFFFFF);
			}

			XAxisCount = 12;
			panLimits[0] = firstSeries.g() - XAxisCount;
			panLimits[1] = firstSeries.i() + XAxisCount;
			renderer.a(panLimits);
			renderer.b(panLimits);
			renderer.N();
			// 左右各留出半个图区
			String dateString;
			Calendar calendar = Calendar.getInstance(); // 用来保存X轴坐标点的日期
			calendar.set(Calendar.DAY_OF_YEAR, (int) panLimits[0] - 1);
			for (int i = (int) panLimits[0]; i <= panLimits[1]; i++)
			{
				calendar.add(Calendar.DAY_OF_YEAR, 1);
				dateString = DateUtils.formatDate(calendar.getTime(), 6, null);
				renderer.a(i, dateString);
			}
			renderer.p(0);
			renderer.s(4);
			renderer.a(panLimits[1] - XAxisCount * 3 / 2);
			renderer.b(panLimits[1] - XAxisCount / 2);
			renderer.c(0.0);
		}

		// The upper value defaults to 1500. With points it becomes (int) firstSeries.j(), and
		// anything above 1000 is cut to hundreds and raised by 200: 12345 gives 123 * 100 + 200 =
		// 12500, while 800 stays 800.
		int maxY = 1500;
		if (firstSeries.f() > 0)
		{
			maxY = (int) firstSeries.j();
			if (maxY > 1000)
			{
				maxY = (maxY / 100) * 100 + 200;
			}
		}
		renderer.d((double) maxY);
		seriesInitialSize = firstSeries.f();
		setButtonBar();
	}

	/**
	 * Refills firstSeries with weight averages, converted when the account unit is lb; an empty
	 * result places a 60 placeholder. The month and week branches make no renderer.c(0.0) call,
	 * and renderer.c receives minY at the end in every mode.
	 */
	final void reflashWeightDataList()
	{
		firstSeries.d();
		secondSeries.d();
		String weightUnit = basisLocalData.getAccount().weightUnit;
		if (chartDateModel == CHART_DATE_MONTH)
		{
			dataList = basisLocalData.queryWeightStatByCategory3(0, System.currentTimeMillis(), member.id);
			if (dataList != null && dataList.size() > 0)
			{
				Calendar tempCalendar = Calendar.getInstance();
				for (Object obj : dataList)
				{
					WeightStat data = (WeightStat) obj;
					tempCalendar.setTimeInMillis(data.marTime);
					int xIndex = (chartCalendar.get(Calendar.YEAR) - tempCalendar.get(Calendar.YEAR)) * 12;
					xIndex = tempCalendar.get(Calendar.MONTH) - xIndex;
					if ("lb".equals(weightUnit))
					{
						firstSeries.add(xIndex, UnitConverter.convertValue(data.avgWeight, "lb"));
					}
					else
					{
						firstSeries.add(xIndex, data.avgWeight);
					}
				}
			}
			else
			{
				firstSeries.add(chartCalendar.get(Calendar.MONTH), 60);
				firstSeriesRenderer.a(0xFFFFFF);
			}

			XAxisCount = 12;
			panLimits[0] = firstSeries.g() - XAxisCount;
			panLimits[1] = firstSeries.i() + XAxisCount;
			renderer.a(panLimits);
			renderer.b(panLimits);

			renderer.N();
			// 左右各留出半个图区
			for (int i = (int) panLimits[0]; i < panLimits[1]; i++)
			{
				int groupIndex = i % 12;
				if (groupIndex < 0)
					groupIndex = 12 + groupIndex;
				renderer.a(i, monthArray[groupIndex]);
			}
			renderer.p(0);
			renderer.s(5);
			renderer.a(panLimits[1] - XAxisCount * 3 / 2);
			renderer.b(panLimits[1] - XAxisCount / 2);
		}
		else if (chartDateModel == CHART_DATE_WEEK)
		{
			dataList = basisLocalData.queryWeightStatByCategory2(0, System.currentTimeMillis(), member.id);
			if (dataList != null && dataList.size() > 0)
			{
				Calendar temp = Calendar.getInstance();
				for (Object obj : dataList)
				{
					WeightStat data = (WeightStat) obj;
					temp.setTimeInMillis(data.marTime);
					int xIndex = 0;
					if (temp.get(Calendar.YEAR) < chartCalendar.get(Calendar.YEAR))
					{
						while (temp.get(Calendar.YEAR) < chartCalendar.get(Calendar.YEAR))
						{
							xIndex += weekIndex(temp) - temp.getActualMaximum(Calendar.WEEK_OF_YEAR);
							temp.add(Calendar.YEAR, 1);
							temp.set(Calendar.DAY_OF_YEAR, 1);
						}
					}
					else
					{
						xIndex = weekIndex(temp);
					}

					if ("lb".equals(weightUnit))
					{
						firstSeries.add(xIndex, UnitConverter.convertValue(data.avgWeight, "lb"));
					}
					else
					{
						firstSeries.add(xIndex, data.avgWeight);
					}
				}
			}
			else
			{
				firstSeries.add(chartCalendar.get(Calendar.WEEK_OF_YEAR), 60);
				firstSeriesRenderer.a(0xFFFFFF);
			}

			XAxisCount = 12;
			panLimits[0] = firstSeries.g() - XAxisCount;
			panLimits[1] = firstSeries.i() + XAxisCount;
			renderer.a(panLimits);
			renderer.b(panLimits);

			renderer.N();
			// 左右各留出半个图区
			String dateString;
			Calendar calendar = Calendar.getInstance(); // 用来保存X轴坐标点的日期
			calendar.set(Calendar.WEEK_OF_YEAR, (int) panLimits[0] - 1);
			calendar.setTimeInMillis(com.calrovia.dp.util.DateUtils.getWeekStart(calendar.getTimeInMillis()));
			for (int i = (int) panLimits[0]; i <= panLimits[1]; i++)
			{
				calendar.add(Calendar.WEEK_OF_YEAR, 1);
				dateString = DateUtils.formatDate(calendar.getTime(), 6, null);
				renderer.a(i, dateString);
			}
			renderer.p(0);
			renderer.s(5);
			renderer.a(panLimits[1] - XAxisCount * 3 / 2);
			renderer.b(panLimits[1] - XAxisCount / 2);
		}
		else
		{
			// Unlike the month and week queries, the day query is bounded by chartCalendar's time
			// rather than the current clock, as in the BP day branch.
			dataList = basisLocalData.queryWeightStatByCategory1(0, chartCalendar.getTimeInMillis(), member.id);
			if (dataList != null && dataList.size() > 0)
			{
				Calendar temp = Calendar.getInstance();
				for (Object obj : dataList)
				{
					WeightStat data = (WeightStat) obj;
					temp.setTimeInMillis(data.marTime);
					int xIndex = 0;
					if (temp.get(Calendar.YEAR) < chartCalendar.get(Calendar.YEAR))
					{
						while (temp.get(Calendar.YEAR) < chartCalendar.get(Calendar.YEAR))
						{
							xIndex += temp.get(Calendar.DAY_OF_YEAR) - temp.getActualMaximum(Calendar.DAY_OF_YEAR);
							temp.add(Calendar.YEAR, 1);
							temp.set(Calendar.DAY_OF_YEAR, 1);
						}
					}
					else
					{
						xIndex = temp.get(Calendar.DAY_OF_YEAR);
					}

					if ("lb".equals(weightUnit))
					{
						firstSeries.add(xIndex, UnitConverter.convertValue(data.avgWeight, "lb"));
					}
					else
					{
						firstSeries.add(xIndex, data.avgWeight);
					}
				}
			}
			else
			{
				firstSeries.add(chartCalendar.get(Calendar.DAY_OF_YEAR), 60);
				firstSeriesRenderer.a(0xFFFFFF);
			}

			XAxisCount = 12;
			panLimits[0] = firstSeries.g() - XAxisCount;
			panLimits[1] = firstSeries.i() + XAxisCount;
			renderer.a(panLimits);
			renderer.b(panLimits);
			renderer.N();
			// 左右各留出半个图区
			String dateString;
			Calendar calendar = Calendar.getInstance(); // 用来保存X轴坐标点的日期
			calendar.set(Calendar.DAY_OF_YEAR, (int) panLimits[0] - 1);
			for (int i = (int) panLimits[0]; i <= panLimits[1]; i++)
			{
				calendar.add(Calendar.DAY_OF_YEAR, 1);
				dateString = DateUtils.formatDate(calendar.getTime(), 6, null);
				renderer.a(i, dateString);
			}
			renderer.p(0);
			renderer.s(5);
			renderer.a(panLimits[1] - XAxisCount * 3 / 2);
			renderer.b(panLimits[1] - XAxisCount / 2);
		}
		// The bounds default to 30 and 120. With a goal enabled, the range is stretched to include
		// the goal, converted to lb when needed. With no points it is centred on the goal instead:
		// 65 kg gives 65 / 10 * 10 + 20 = 80 and 40, because the int cast binds before the
		// division.
		double maxY = 120;
		double minY = 30;
		if (member.enableWeightGoal)
		{
			double goalValue = member.weightGoal;
			if ("lb".equals(basisLocalData.getAccount().weightUnit))
			{
				goalValue = UnitConverter.convertValue(goalValue, "lb");
			}
			if (firstSeries.f() > 0)
			{
				maxY = Math.max(firstSeries.j(), goalValue);
				minY = Math.min(firstSeries.h(), goalValue);
			}
			else
			{
				maxY = (int) goalValue / 10 * 10 + 20;
				minY = (int) goalValue / 10 * 10 - 20;
			}
			// Both goal paths round outward by tens with a margin, so 80 becomes (8 + 2) * 10 =
			// 100 and 40 becomes (4 - 1) * 10 = 30. Unlike the BP bounds, no floor at zero is
			// applied here.
			maxY = ((int) (maxY / 10 + 2)) * 10;
			minY = ((int) (minY / 10 - 1)) * 10;
		}
		else if (firstSeries.f() > 0)
		{
			maxY = (int) firstSeries.j();
			minY = (int) firstSeries.h();
			maxY = ((int) (maxY / 10 + 2)) * 10;
			minY = ((int) (minY / 10 - 1)) * 10;
		}

		renderer.d(maxY);
		renderer.c(minY);
		seriesInitialSize = firstSeries.f();
		setButtonBar();

		// 初始可视区域左边界处若无数据点，按相邻两点线性插值补一个点
		int panRight = (int) panLimits[1] - XAxisCount * 3 / 2;
		int panLeft = (int) panLimits[1] - XAxisCount * 2;
		if (panLeft > firstSeries.g() && panRight > firstSeries.g())
		{
			int panRightIndex = firstSeries.getIndexForKey(panRight);
			int panLeftIndex = firstSeries.getIndexForKey(panLeft);
			if (panRightIndex <= -2)
			{
				panRightIndex = -2 - panRightIndex;
			}
			if (panLeftIndex <= -2)
			{
				panLeftIndex = -2 - panLeftIndex;
			}
			if (panLeftIndex == panRightIndex)
			{
				double[] start = new double[]
				{ firstSeries.b(panRightIndex), firstSeries.c(panRightIndex) };
				double[] stop = new double[]
				{ firstSeries.b(panRightIndex + 1), firstSeries.c(panRightIndex + 1) };
				double[] realPoint = new double[]
				{ panRight - 1, 0 };
				double Ka = (start[1] - stop[1]) / (start[0] - stop[0]);
				// y = k*x+b=>b=y-k*x
				double K = start[1] - start[0] * Ka;
				realPoint[1] = Ka * realPoint[0] + K;
				firstSeries.add(realPoint[0], realPoint[1]);
			}
		}
	}

	/**
	 * Moves the goal line to the screen y of the goal at x = indicatorXValue, using
	 * lineChart.toScreenPoint. goalLine exists only when drawWeightChart passed the same
	 * enableWeightGoal and weightGoal > 0 test, so the two conditions must stay identical.
	 */
	private void resetGoalLine()
	{
		if (member.enableWeightGoal && member.weightGoal > 0)
		{
			double goalValue = member.weightGoal;
			if ("lb".equals(basisLocalData.getAccount().weightUnit))
			{
				goalValue = UnitConverter.convertWeightUnit(goalValue, "lb");
			}
			double[] realPoint = new double[]
			{ indicatorXValue, goalValue };
			realPoint = lineChart.toScreenPoint(realPoint);
			goalLine.showLine((float) realPoint[1]);
		}
	}

	/**
	 * Positions the indicator on a line chart that has points. After a chart type change, it looks
	 * up the series at the x shown at the right screen edge and re-anchors indicatorXValue there.
	 * Otherwise it converts the stored indicatorXValue to its current screen x and animates the
	 * indicator to it.
	 */
	final void resetIndicatorLine()
	{
		if (firstSeries.f() > 0)
		{
			// The flag is cleared as soon as it is seen, so only this one call re-anchors.
			if (chartTypeChange)
			{
				chartTypeChange = false;
				double[] realPoint = lineChart.toRealPoint(screenWidth, 0.0f);
				int index = firstSeries.getIndexForKey(realPoint[0]);
				// A result of -2 or less maps to -2 - r (-5 becomes 3), and -1 maps to 0. The key
				// at the resulting position becomes the new indicatorXValue.
				if (index <= -2)
				{
					index = -2 - index;
				}
				else if (index < 0)
				{
					index = 0;
				}
				indicatorXValue = (int) firstSeries.b(index);
				realPoint[0] = indicatorXValue;
				realPoint[1] = 0;
				realPoint = lineChart.toScreenPoint(realPoint);
				indicator.startAnimation((float) realPoint[0]);
			}
			else
			{
				double[] realPoint = new double[]
				{ indicatorXValue, 0 };
				realPoint = lineChart.toScreenPoint(realPoint);
				indicator.startAnimation((float) realPoint[0]);
			}

		}
	}

	/**
	 * Marks the active date mode with COLOR_PRESSED and sets zoomRate. For the height chart (type
	 * 4) it hides the day button and its divider and treats every non-month mode as week.
	 */
	final void setButtonBar()
	{

		if (chartTypeModel == 4)
		{
			btn_selectorDay.setVisibility(View.GONE);
			dayDevide.setVisibility(View.GONE);
			if (chartDateModel == CHART_DATE_MONTH)
			{
				btn_selectorWeek.setTextColor(COLOR_NORMAL);
				btn_selectorMonth.setTextColor(COLOR_PRESSED);
				zoomRate = 1;
			}
			else
			{
				btn_selectorWeek.setTextColor(COLOR_PRESSED);
				btn_selectorMonth.setTextColor(COLOR_NORMAL);
				zoomRate = 2;
			}
		}
		else
		{
			if (chartDateModel == CHART_DATE_DAY)
			{
				btn_selectorDay.setTextColor(COLOR_PRESSED);
				btn_selectorWeek.setTextColor(COLOR_NORMAL);
				btn_selectorMonth.setTextColor(COLOR_NORMAL);
				zoomRate = 1;
			}
			else if (chartDateModel == CHART_DATE_WEEK)
			{
				btn_selectorDay.setTextColor(COLOR_NORMAL);
				btn_selectorWeek.setTextColor(COLOR_PRESSED);
				btn_selectorMonth.setTextColor(COLOR_NORMAL);
				zoomRate = 0.75f;
			}
			else
			{
				btn_selectorDay.setTextColor(COLOR_NORMAL);
				btn_selectorWeek.setTextColor(COLOR_NORMAL);
				btn_selectorMonth.setTextColor(COLOR_PRESSED);
				zoomRate = 0.5f;
			}
		}
	}

	/**
	 * Converts realPoint[0] from the day index scheme to the week scheme used by the week
	 * branches. The value is set as DAY_OF_YEAR on a lenient calendar in the current year, so 0 or
	 * below lands in the previous year and goes through the same year walk. For example, 45 is
	 * February 14, whose week number becomes the result.
	 */
	final void setRealPointDayToWeek()
	{
		Calendar temp = Calendar.getInstance();
		temp.set(Calendar.DAY_OF_YEAR, (int) realPoint[0]);
		int xIndex = 0;
		if (temp.get(Calendar.YEAR) < chartCalendar.get(Calendar.YEAR))
		{
			while (temp.get(Calendar.YEAR) < chartCalendar.get(Calendar.YEAR))
			{
				xIndex += weekIndex(temp) - temp.getActualMaximum(Calendar.WEEK_OF_YEAR);
				temp.add(Calendar.YEAR, 1);
				temp.set(Calendar.DAY_OF_YEAR, 1);
			}
		}
		else
		{
			xIndex = weekIndex(temp);
		}
		realPoint[0] = xIndex;
	}

	/**
	 * Sets realPoint[0] as MONTH on today's date, keeping the current day of month, then applies
	 * the week walk. For example, -1 becomes December of the previous year and contributes
	 * weekIndex minus that year's week maximum.
	 */
	final void setRealPointMonthToWeek()
	{
		Calendar temp = Calendar.getInstance();
		temp.set(Calendar.MONTH, (int) realPoint[0]);
		int xIndex = 0;
		if (temp.get(Calendar.YEAR) < chartCalendar.get(Calendar.YEAR))
		{
			while (temp.get(Calendar.YEAR) < chartCalendar.get(Calendar.YEAR))
			{
				xIndex += weekIndex(temp) - temp.getActualMaximum(Calendar.WEEK_OF_YEAR);
				temp.add(Calendar.YEAR, 1);
				temp.set(Calendar.DAY_OF_YEAR, 1);
			}
		}
		else
		{
			xIndex = weekIndex(temp);
		}
		realPoint[0] = xIndex;
	}

	/**
	 * Sets realPoint[0] as WEEK_OF_YEAR, keeping today's weekday. It then yields the day-of-year
	 * in the current year, or the negative offset produced by the year walk for an earlier year,
	 * matching the day branches.
	 */
	final void setRealPointWeekToDay()
	{
		Calendar temp = Calendar.getInstance();
		temp.set(Calendar.WEEK_OF_YEAR, (int) realPoint[0]);
		int xIndex = 0;
		if (temp.get(Calendar.YEAR) < chartCalendar.get(Calendar.YEAR))
		{
			while (temp.get(Calendar.YEAR) < chartCalendar.get(Calendar.YEAR))
			{
				xIndex += temp.get(Calendar.DAY_OF_YEAR) - temp.getActualMaximum(Calendar.DAY_OF_YEAR);
				temp.add(Calendar.YEAR, 1);
				temp.set(Calendar.DAY_OF_YEAR, 1);
			}
		}
		else
		{
			xIndex = temp.get(Calendar.DAY_OF_YEAR);
		}
		realPoint[0] = xIndex;
	}

	/**
	 * Converts a week index to the month scheme relative to chartCalendar's year. A week that
	 * rolls back into the previous year's November gives 10 - 12 = -2.
	 */
	final void setRealPointWeekToMonth()
	{
		Calendar temp = Calendar.getInstance();
		temp.set(Calendar.WEEK_OF_YEAR, (int) realPoint[0]);
		int xIndex;
		xIndex = (chartCalendar.get(Calendar.YEAR) - temp.get(Calendar.YEAR)) * 12;
		xIndex = temp.get(Calendar.MONTH) - xIndex;
		realPoint[0] = xIndex;
	}

	/**
	 * Back never closes the screen directly; it opens a logout confirmation instead. The confirm
	 * button uses LogoutConfirmListener, and the cancel button falls back to
	 * LandChartDismissListener because null is passed.
	 */
	@Override
	public void onBackPressed()
	{
		showSimpleDialogTips(R.string.logout, R.string.logout_prompt, R.string.confirm, new LogoutConfirmListener(this), R.string.cancel, null);
	}

	/**
	 * A portrait start finishes at once, and so does a missing account. Otherwise initUI has to
	 * precede drawChart, because drawChart reads the views, renderer and series it creates.
	 * Without the extra, chartTypeModel defaults to 0, the BP chart.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView, which is why
		// it comes first here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			finish();
		}
		else
		{

			setContentView(R.layout.activity_landchart);
			chartTypeModel = getIntent().getIntExtra("chartTypeModel", 0);
			basisLocalData = LocalDataManager.getInstance();
			if (basisLocalData.getAccount() == null)
			{
				finish();
			}
			else
			{
				initUI();
				drawChart();
			}
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Any dialog already held in custom is dismissed first, so at most one is open. A null
	 * listener is replaced by CancelDialogListener or LandChartDismissListener.
	 */
	protected void showSimpleDialogTips(int titleResId, int messageResId, int ButtonTextId, DialogInterface.OnClickListener confirmListener, int NegativeResId,
		DialogInterface.OnClickListener negativeListener)
	{
		if (this.custom != null)
		{
			this.custom.dismiss();
		}
		AlertDialogBuilder localBuilder = new AlertDialogBuilder(this);
		localBuilder.setMessage(messageResId).setTitle(titleResId);
		localBuilder.setPositiveButton(ButtonTextId, confirmListener == null ? new CancelDialogListener(this) : confirmListener);
		localBuilder.setNegativeButton(NegativeResId, negativeListener == null ? new LandChartDismissListener(this) : negativeListener);
		// The new dialog is kept in custom so the next call can dismiss it before showing another.
		this.custom = localBuilder.create();
		this.custom.show();
	}

}
