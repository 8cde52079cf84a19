/*
 * Shows one member's sleep records as a stacked bar chart, with deep, somnolence, wake and total
 * durations. viewMode selects a day, week or month view. onCreateView leads to initViews, which
 * finds the views and builds the series and renderers in initChart and setupRenderer; onReady then
 * starts dataThread on dataRunnable. The load methods fill the series for currentDate and set
 * selectedSleep. refreshChart then posts SleepUpdateRunnable through handler so that
 * updateSleepView writes the readouts. The listener classes and loaders share the state in
 * currentDate, viewMode, sleepList, selectedIndex and selectedSleep.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.DBSleepInfoDetail;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.util.DateUtils;
import com.calrovia.ui.UiUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.achartengine.GraphicalView;

public class SleepFragment extends BaseDialogFragment {
	
	private LinearLayout chartContainer;
	TextView titleText;
	private ImageButton previousButton;
	private ImageButton modeButton;
	private ImageButton nextButton;
	TextView dateText;
	private ImageView levelIcon;
	private ImageButton goalButton;
	private TextView deepHourText;
	private TextView deepMinuteText;
	private TextView deepHourLabel;
	private TextView deepMinuteLabel;
	private TextView somnolenceHourText;
	private TextView somnolenceMinuteText;
	private TextView somnolenceHourLabel;
	private TextView somnolenceMinuteLabel;
	private TextView wakeHourText;
	private TextView wakeMinuteText;
	private TextView wakeHourLabel;
	private TextView wakeMinuteLabel;
	private TextView totalHourText;
	private TextView totalMinuteText;
	private TextView totalHourLabel;
	private TextView totalMinuteLabel;
	
	private ImageButton sleepTimeButton;

	
	/**
	 * Wraps chart and is added to chartContainer; refreshChart asks it to redraw through
	 * postInvalidate, which can be called from any thread.
	 */
	GraphicalView chartView;
	org.achartengine.model.XYSeries badSeries;
	/**
	 * Holds the five series in the order target, shallow, deep, bad, alpha, as setupRenderer adds
	 * them. renderer gets its five series renderers in the matching order.
	 */
	private org.achartengine.model.XYMultipleSeriesDataset dataset;
	org.achartengine.chart.BarChart chart;
	private org.achartengine.model.XYSeries targetSeries;
	private org.achartengine.model.XYSeries shallowSeries;
	private org.achartengine.model.XYSeries alphaSeries;
	org.achartengine.model.XYSeries deepSeries;
	/**
	 * One renderer serves every mode; loadSleepData, setupXLabels and setupYAxis rewrite its
	 * settings on every load.
	 */
	org.achartengine.renderer.XYMultipleSeriesRenderer renderer;
	private org.achartengine.renderer.XYSeriesRenderer whiteRenderer;
	private org.achartengine.renderer.XYSeriesRenderer deepRenderer;
	private org.achartengine.renderer.XYSeriesRenderer shallowRenderer;
	private org.achartengine.renderer.XYSeriesRenderer badRenderer;
	private org.achartengine.renderer.XYSeriesRenderer alphaRenderer;
	
	/** 日历实例 */
	Calendar currentDate;
	/**
	 * 模式
	 * <p>0：日
	 * <p>1：周
	 * <p>2：月
	 */
	int viewMode;
	String[] modeLabels;
	/**
	 * setupXLabels reads entries 0 to 6 for the seven week positions, so the resource needs at
	 * least seven items.
	 */
	private String[] weekLabels;
	/**
	 * Display width in pixels, set in initChart, from which setupRenderer and the loaders derive
	 * sizes. For example, screenWidth >> 5 on a 1080-pixel screen is 33.
	 */
	private int screenWidth;
	/** 本地数据管理器 */
	LocalDataManager dataManager;
	/**
	 * Day-view records for currentDate. loadSleepData reuses the list while it is non-empty and
	 * selectedIndex points inside it, and queries it again otherwise.
	 */
	List sleepList;
	/**
	 * The record the readouts show; null means no data, and updateSleepView then shows zeros.
	 */
	DBSleepInfoDetail selectedSleep;
	/** 上下文 */
	Context context;
	
	/**
	 * Position in sleepList. When a query runs, -1 asks for the last record and any other value
	 * gives the first. The week and month loads set it to -1.
	 */
	int selectedIndex;
	
	/**
	 * dataRunnable is shared by every thread; onReady replaces dataThread with a new Thread
	 * because a finished Thread cannot be started again.
	 */
	Thread dataThread;
	Runnable dataRunnable;
	
	/**
	 * Created in initChart on the thread running onCreateView; the tasks posted to it run there,
	 * so they can touch views.
	 */
	private Handler handler;

	public SleepFragment() {
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews(View root) {
		
		sleepTimeButton = (ImageButton) root.findViewById(R.id.set_sleep_time);
		// The sleep-time button is hidden when any bound device has deviceType "04" and
		// communicationType 6. The click listener is still attached either way.
		List<Device> bindDevs = dataManager.getDevices();
		if(bindDevs != null && bindDevs.size()>0){
			for(Device info:bindDevs){
				if("04".equals(info.deviceType) && info.communicationType==6){
					sleepTimeButton.setVisibility(View.INVISIBLE);
				}
			}
		}
		
		sleepTimeButton.setOnClickListener(new SleepTimeClickListener(this));
		
		goalButton = (ImageButton) root.findViewById(R.id.set_goal_btn);
		goalButton.setOnClickListener(new SleepGoalClickListener(this));
		
		dateText = (TextView) root.findViewById(R.id.selected_date);
		levelIcon = (ImageView) root.findViewById(R.id.level_icon);
		
		deepHourText = (TextView) root.findViewById(R.id.deep_hour_text);
		deepMinuteText = (TextView) root.findViewById(R.id.deep_minute_text);
		deepHourLabel = (TextView) root.findViewById(R.id.deep_hour_label);
		deepMinuteLabel = (TextView) root.findViewById(R.id.deep_minute_label);
		
		somnolenceHourText = (TextView) root.findViewById(R.id.somnolence_hour_text);
		somnolenceMinuteText = (TextView) root.findViewById(R.id.somnolence_minute_text);
		somnolenceHourLabel = (TextView) root.findViewById(R.id.somnolence_hour_label);
		somnolenceMinuteLabel = (TextView) root.findViewById(R.id.somnolence_minute_label);
		
		wakeHourText = (TextView) root.findViewById(R.id.wake_hour_text);
		wakeMinuteText = (TextView) root.findViewById(R.id.wake_minute_text);
		wakeHourLabel = (TextView) root.findViewById(R.id.wake_hour_label);
		wakeMinuteLabel = (TextView) root.findViewById(R.id.wake_minute_label);
		
		totalHourText = (TextView) root.findViewById(R.id.sleep_total_hour_text);
		totalHourLabel = (TextView) root.findViewById(R.id.sleep_total_hour_label);
		totalMinuteText = (TextView) root.findViewById(R.id.sleep_total_minute_text);
		totalMinuteLabel = (TextView) root.findViewById(R.id.sleep_total_minute_label);
		
		chartContainer = (LinearLayout) root.findViewById(R.id.sleep_chart_container);
		
		titleText = (TextView)root.findViewById(R.id.sleep_title_1);
		modeButton = (ImageButton)root.findViewById(R.id.toggle_mode);
		modeButton.setOnClickListener(new ModeToggleListener(this));
		nextButton = (ImageButton)root.findViewById(R.id.pre_date);
		nextButton.setOnClickListener(new NextPeriodListener(this));
		previousButton = (ImageButton)root.findViewById(R.id.next_date);
		previousButton.setOnClickListener(new PreviousPeriodListener(this));
		
		// The order matters. initChart creates the series, renderers, handler and dataRunnable,
		// and setupRenderer needs all of them plus chartContainer. onReady then starts the thread
		// that loads data into the finished chart.
		initChart();
		setupRenderer();
		onReady();
	}

	
	/**
	 * Throws IllegalArgumentException unless both objects are non-null and c.a() equals d.c();
	 * setupRenderer calls it just before building the chart.
	 */
	private static void checkDatasetAndRenderer(org.achartengine.model.XYMultipleSeriesDataset c, org.achartengine.renderer.XYMultipleSeriesRenderer d)
    {
        if(c == null || d == null || c.a() != d.c())
            throw new IllegalArgumentException("Dataset and renderer should be not null and should have the same number of series");
        else
            return;
    }

	/**
	 * Passes badRenderer 0xffed756e when highlight is true and 0xaaeeeeee otherwise; refreshChart
	 * passes true on every refresh.
	 */
	void setHighlight(boolean highlight) {
		if (highlight)
			badRenderer.a(0xffed756e);
		else
			badRenderer.a(0xaaeeeeee);
	}
	
	/**
	 * Creates the chart model objects and resets the view state. currentDate becomes now, with
	 * Sunday (1) as the first day of the week; viewMode becomes 0, the day view; sleepList becomes
	 * null. Reading the screen width needs getActivity() to be non-null, and dataThread is built
	 * here without being started.
	 */
	private void initChart() {
		renderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();
		whiteRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		deepRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		shallowRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		badRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		alphaRenderer = new org.achartengine.renderer.XYSeriesRenderer();
		targetSeries = new org.achartengine.model.XYSeries("tergetSeries");
		deepSeries = new org.achartengine.model.XYSeries("deepSleepSeries");
		shallowSeries = new org.achartengine.model.XYSeries("shallowSleepSeries");
		badSeries = new org.achartengine.model.XYSeries("badSleepSeries");
		alphaSeries = new org.achartengine.model.XYSeries("alphaSeries");
		dataset = new org.achartengine.model.XYMultipleSeriesDataset();
		currentDate = Calendar.getInstance();
		currentDate.setFirstDayOfWeek(1);
		viewMode = 0;
		modeLabels = context.getResources().getStringArray(R.array.sleep_mode_label);
		weekLabels = context.getResources().getStringArray(R.array.week_labels);
		sleepList = null;
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenWidth = displaymetrics.widthPixels;
		handler = new Handler();
		dataRunnable = new ModeRefreshTask(this);
		dataThread = new Thread(dataRunnable);
	}

	
	/**
	 * 刷新睡眠数据显示
	 */
	final void updateSleepView() {
		// With no record, every minute field shows "0" and the hour parts are blanked. dateText
		// names the current period only when currentDate falls in it, and otherwise shows a
		// no-data string.
		if (selectedSleep == null) {
			deepHourText.setText("");
			deepHourLabel.setVisibility(View.GONE);
			deepMinuteText.setText("0");
			deepMinuteLabel.setVisibility(View.VISIBLE);
			somnolenceHourText.setText("");
			this.somnolenceHourLabel.setVisibility(View.INVISIBLE);
			somnolenceMinuteText.setText("0");
			somnolenceMinuteLabel.setVisibility(View.VISIBLE);
			wakeHourText.setText("");
			wakeHourLabel.setVisibility(View.GONE);
			wakeMinuteText.setText("0");
			wakeMinuteLabel.setVisibility(View.VISIBLE);
			totalHourText.setText("");
			totalHourLabel.setVisibility(View.INVISIBLE);
			totalMinuteText.setText("0");
			totalMinuteLabel.setVisibility(View.VISIBLE);
			levelIcon.setImageResource(R.drawable.pillow_grey);
			if (viewMode == 0) {
				// The two day starts are compared, so any two times on the same calendar day
				// match.
				if (DateUtils.getDayStart(currentDate.getTimeInMillis()) == 
						DateUtils.getDayStart(System.currentTimeMillis())) {
					dateText.setText(R.string.today);
				} else {
					dateText.setText(R.string.null_day);
				}
			} else if (viewMode == 1) {
				if (DateUtils.getWeekStart(currentDate.getTimeInMillis()) == 
						DateUtils.getWeekStart(System.currentTimeMillis())) {
					dateText.setText(R.string.this_week);
				} else {
					dateText.setText(R.string.null_week);
				}
			} else if (viewMode == 2) {
				// Month and year are both compared, so the same month in another year gets
				// null_month.
				if (currentDate.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) 
						&& currentDate.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
					dateText.setText(R.string.this_month);
				} else {
					dateText.setText(R.string.null_month);
				}
			}
		} else {
			// With a record, dateText shows the date in day view; in week or month view it shows
			// the first and last dates around currentDate, joined by " - ".
			if (viewMode == 0) {
				dateText.setText(
						com.calrovia.config.DateUtils.formatDate(currentDate.getTime(), 0, context));
			} else if (viewMode == 1) {
				String timeLabel = com.calrovia.config.DateUtils.formatDate(
						new Date(DateUtils.getWeekStart(currentDate.getTimeInMillis())), 0, context);
				timeLabel = timeLabel + " - ";
				timeLabel = timeLabel + com.calrovia.config.DateUtils.formatDate(
						new Date(DateUtils.getWeekEnd(currentDate.getTimeInMillis())), 0, context);	
				dateText.setText(timeLabel);
			} else if (viewMode == 2) {
				String timeLabel = com.calrovia.config.DateUtils.formatDate(
						new Date(DateUtils.getMonthStart(currentDate.getTimeInMillis())), 0, context);
				timeLabel = timeLabel + " - ";
				timeLabel = timeLabel + com.calrovia.config.DateUtils.formatDate(
						new Date(DateUtils.getMonthEnd(currentDate.getTimeInMillis())), 0, context);	
				dateText.setText(timeLabel);
			}
			// Each duration in minutes is split by 60. 125 gives hour 2 and minute 5; 120 gives
			// hour 2 with the minute part hidden; 45 hides the hour and shows 45; 0 shows "0".
			if (selectedSleep.deepSleep / 60 > 0) {
				deepHourLabel.setVisibility(View.VISIBLE);
				deepHourText.setText(String.valueOf(selectedSleep.deepSleep / 60));
				if (selectedSleep.deepSleep % 60 > 0) {
					deepMinuteLabel.setVisibility(View.VISIBLE);
					deepMinuteText.setText(String.valueOf(selectedSleep.deepSleep % 60));
				} else {
					deepMinuteLabel.setVisibility(View.INVISIBLE);
					deepMinuteText.setText("");
				}
			} else {
				deepHourLabel.setVisibility(View.GONE);
				deepHourText.setText("");
				deepMinuteLabel.setVisibility(View.VISIBLE);
				deepMinuteText.setText(String.valueOf(selectedSleep.deepSleep % 60));
			}
			if (selectedSleep.somnolence / 60 > 0) {
				somnolenceHourLabel.setVisibility(View.VISIBLE);
				somnolenceHourText.setText(String.valueOf(selectedSleep.somnolence / 60));
				if (selectedSleep.somnolence % 60 > 0) {
					somnolenceMinuteLabel.setVisibility(View.VISIBLE);
					somnolenceMinuteText.setText(String.valueOf(selectedSleep.somnolence % 60));
				} else {
					somnolenceMinuteLabel.setVisibility(View.GONE);
					somnolenceMinuteText.setText("");
				}
			} else {
				// Somnolence and total hide their hour label with INVISIBLE, which keeps its
				// space, while deep and wake use GONE, which removes it.
				somnolenceHourLabel.setVisibility(View.INVISIBLE);
				somnolenceHourText.setText("");
				somnolenceMinuteLabel.setVisibility(View.VISIBLE);
				somnolenceMinuteText.setText(String.valueOf(selectedSleep.somnolence % 60));
			}
			if (selectedSleep.wakeUp / 60 > 0) {
				wakeHourLabel.setVisibility(View.VISIBLE);
				wakeHourText.setText(String.valueOf(selectedSleep.wakeUp / 60));
				if (selectedSleep.wakeUp % 60 > 0) {
					wakeMinuteLabel.setVisibility(View.VISIBLE);
					wakeMinuteText.setText(String.valueOf(selectedSleep.wakeUp % 60));
				} else {
					wakeMinuteLabel.setVisibility(View.INVISIBLE);
					wakeMinuteText.setText("");
				}
			} else {
				wakeHourLabel.setVisibility(View.GONE);
				wakeHourText.setText("");
				wakeMinuteLabel.setVisibility(View.VISIBLE);
				wakeMinuteText.setText(String.valueOf(selectedSleep.wakeUp % 60));
			}
			// The total is deep plus somnolence only, with wakeUp left out. For example, 300 + 95
			// = 395 shows hour 6 and minute 35.
			int sleepTotalTime = selectedSleep.deepSleep + selectedSleep.somnolence;
			if (sleepTotalTime / 60 > 0) {
				totalHourLabel.setVisibility(View.VISIBLE);
				totalHourText.setText(String.valueOf(sleepTotalTime / 60));
				if (sleepTotalTime % 60 > 0) {
					totalMinuteLabel.setVisibility(View.VISIBLE);
					totalMinuteText.setText(String.valueOf(sleepTotalTime % 60));
				} else {
					totalMinuteLabel.setVisibility(View.GONE);
					totalMinuteText.setText("");
				}
			} else {
				totalHourLabel.setVisibility(View.INVISIBLE);
				totalHourText.setText("");
				totalMinuteLabel.setVisibility(View.VISIBLE);
				totalMinuteText.setText(String.valueOf(sleepTotalTime % 60));
			}
			// avgLevel 0 gives the grey pillow, 1 gives yellow, and any other value gives green.
			if (selectedSleep.avgLevel == 0) {
				levelIcon.setImageResource(R.drawable.pillow_grey);
			} else if (selectedSleep.avgLevel == 1) {
				levelIcon.setImageResource(R.drawable.pillow_yellow);
			} else {
				levelIcon.setImageResource(R.drawable.pillow_green);
			}
		}
	}

	/**
	 * 设置渲染器
	 */
	private void setupRenderer() {
		// alphaSeries gets this single call and the loaders never call d() on it, unlike the other
		// four series.
		alphaSeries.a(0.0D, 20D);
		// The series renderers below are passed in the same order as these series, so badRenderer,
		// the one setHighlight changes, sits fourth, as badSeries does.
		dataset.a(targetSeries);
		dataset.a(shallowSeries);
		dataset.a(deepSeries);
		dataset.a(badSeries);
		dataset.a(alphaSeries);
		renderer.j(false);
		renderer.i(false);
		renderer.h(false);
		renderer.g(false);
		renderer.b(false);
		renderer.f(true);
		renderer.a(true);
		renderer.p(0);
		renderer.s(0);
		renderer.a(0.0D);
		renderer.b(25D);
		renderer.c(0.0D);
		renderer.d(65D);
		// screenWidth >> 5 divides the width by 32, so 1080 gives 33. The same value also fills
		// the two non-zero entries of the int array below.
		renderer.d(screenWidth >> 5);
		renderer.a((float) (screenWidth >> 5));
		renderer.a(Paint.Align.CENTER);
		renderer.a(new int[] {
                0, screenWidth >> 5, 0, screenWidth >> 5
            });
		renderer.y(Color.argb(136, 68, 68, 68));
		renderer.a(0, Color.argb(136, 68, 68, 68));
		renderer.u(Color.argb(68, 136, 136, 136));
		renderer.b(Color.rgb(238, 238, 238));
		renderer.t(Color.rgb(238, 238, 238));
		whiteRenderer.a(-1);
		deepRenderer.a(Color.parseColor("#91c8ed"));
		shallowRenderer.a(Color.parseColor("#b0da68"));
		badRenderer.a(Color.parseColor("#ed756e"));
		alphaRenderer.a(0xffffff);
		renderer.a(whiteRenderer);
		renderer.a(shallowRenderer);
		renderer.a(deepRenderer);
		renderer.a(badRenderer);
		renderer.a(alphaRenderer);
		checkDatasetAndRenderer(dataset, renderer);
		// STACKED draws the five series on top of one another at each x position.
		chart = new org.achartengine.chart.BarChart(dataset, renderer, org.achartengine.chart.BarChart.Type.STACKED);
		chartView = new GraphicalView(getActivity(), chart);
		chartContainer.addView(chartView);
		// Touches on the chart go to SleepBarTouchListener, which is given this fragment.
		chartView.setOnTouchListener(new SleepBarTouchListener(this));
	}

	
	/**
	 * 加载chart数据
	 */
	final void loadSleepData() {
		// Calls d() on the four data series before refilling them; alphaSeries is left out.
		targetSeries.d();
		deepSeries.d();
		shallowSeries.d();
		badSeries.d();
		// A null or empty list triggers a query for the day start of currentDate.
		if (sleepList == null || sleepList.size() <= 0) {
			sleepList = dataManager.querySleepInfoDetailsByDay(
					DateUtils.getDayStart(currentDate.getTimeInMillis()),
					UiUtils.getMemberId(), 1);
			if (sleepList != null && sleepList.size() > 0) {
				// -1 selects the last record and any other value the first. The week and month
				// loads leave -1 behind, so the next day load after them shows the day's last
				// record.
				if (selectedIndex == -1) {
					selectedIndex = sleepList.size() - 1;
				} else {
					selectedIndex = 0;
				}
				selectedSleep = (DBSleepInfoDetail) sleepList.get(selectedIndex);
			} else {
				selectedSleep = null;
			}
		} else {
			// An index inside the cached list keeps it. An index outside it, including -1,
			// triggers a fresh query with the same choice rule: for example, index 5 on a 3-item
			// list reloads and then picks item 0.
			if (selectedIndex >= 0 && selectedIndex < sleepList.size()) {
				selectedSleep = (DBSleepInfoDetail) sleepList.get(selectedIndex);
			} else {
				sleepList = dataManager.querySleepInfoDetailsByDay(
						DateUtils.getDayStart(currentDate.getTimeInMillis()),
						UiUtils.getMemberId(), 1);
				if (sleepList != null && sleepList.size() > 0) {
					if (selectedIndex == -1) {
						selectedIndex = sleepList.size() - 1;
					} else {
						selectedIndex = 0;
					}
					selectedSleep = (DBSleepInfoDetail) sleepList.get(selectedIndex);
				} else {
					selectedSleep = null;
				}
			}
		}
		// dataManager.splitDigits turns the record's list string into one level per column; a null
		// or empty string falls to the default 48-column case below.
		if (selectedSleep != null && selectedSleep.list != null
				&& !"".equals(selectedSleep.list)) {
			int levelList[] = dataManager.splitDigits(selectedSleep.list);
			// Each level makes one series non-zero at x = i + 1: level 0 gives deep 1, level 1
			// gives shallow 2, and any other level gives bad 3. The other two get 0, so the
			// stacked height follows the level.
			for (int i = 0; i < levelList.length; i++) {
				if (levelList[i] == 0) {
					deepSeries.a(i + 1, 1D);
					shallowSeries.a(i + 1, 0D);
					badSeries.a(i + 1, 0D);
				} else if (levelList[i] == 1) {
					deepSeries.a(i + 1, 0D);
					shallowSeries.a(i + 1, 2D);
					badSeries.a(i + 1, 0D);
				} else {
					deepSeries.a(i + 1, 0D);
					shallowSeries.a(i + 1, 0D);
					badSeries.a(i + 1, 3D);
				}
			}
			renderer.p(0);
			// renderer.b gets one more than the column count, as setupXLabels also does for the
			// week (8) and the month (days + 1). For example, 100 levels give 101.
			renderer.b((double) (levelList.length + 1));
			// Below 24 columns, renderer.c gets a fixed screenWidth / 28. From 24 columns up it
			// shrinks with the count: 1080 / (100 + 4) = 10.
			if (levelList.length < 24) {
				renderer.c((float) (screenWidth / 28));
			} else {
				renderer
						.c((float) (screenWidth / (levelList.length + 4)));
			}
			renderer.d(3.5D);
			renderer.N();
			// Labels go on every 6th column up to 48 columns, every 12th from 49 to 120, and every
			// 24th above 120. Each label is the column index times 5, so column 24 reads "120".
			if (levelList.length <= 48) {
				for (int i = 0; i <= levelList.length; i++) {
					if (i % 6 == 0) {
						renderer.a(i, i * 5 + "");
					}
				}
			} else if (levelList.length > 120) {
				for (int i = 0; i <= levelList.length; i++) {
					if (i % 24 == 0) {
						renderer.a(i, i * 5 + "");
					}
				}
			} else {
				for (int i = 0; i <= levelList.length; i++) {
					if (i % 12 == 0) {
						renderer.a(i, i * 5 + "");
					}
				}
			}
			// This local StringBuffer hides the dateText field. The formatted start - end text is
			// posted to handler inside SetTextTask instead of being set directly here.
			StringBuffer dateText = new StringBuffer();
			dateText.append(com.calrovia.config.DateUtils.formatDate(
					new Date(selectedSleep.startTime), 4, context));
			dateText.append(" - ");
			dateText.append(com.calrovia.config.DateUtils.formatDate(
					new Date(selectedSleep.endTime), 4, context));
			handler.post(new SetTextTask(this, dateText));
		} else {
			// With no level data, renderer.b gets 48 and labels go at 0, 12, 24, 36 and 48,
			// reading 0, 60, 120, 180 and 240; DateTextTask is posted instead of SetTextTask.
			renderer.N();
			renderer.b(48D);
			for (int i = 0; i <= 48; i++) {
				if (i % 12 == 0) {
					renderer.a(i, i * 5 + "");
				}
			}
			handler.post(new DateTextTask(this));
		}
		refreshChart();
	}

	
	/**
	 * 加载周模式的数据
	 */
	final void loadWeekData() {
		targetSeries.d();
		deepSeries.d();
		shallowSeries.d();
		badSeries.d();
		// Leaves -1 so that the next day load picks the last record of its day.
		selectedIndex = -1;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentDate.getTimeInMillis());
		// With Sunday first, DAY_OF_WEEK 1 to 7 walks from Sunday to Saturday of the week that
		// holds currentDate, with one query per day.
		calendar.setFirstDayOfWeek(Calendar.SUNDAY);
		for (int i = 0; i < 7; i++) {
			calendar.set(Calendar.DAY_OF_WEEK, i + 1);
			List infoList = dataManager.querySleepInfoDetailsByDay(DateUtils.getDayStart(calendar.getTimeInMillis()),
					UiUtils.getMemberId(), 2);
			if (infoList != null && infoList.size() > 0) {
				// Only the first record of each day is used. deepSeries gets deepSleep, and
				// shallowSeries gets the sum deepSleep + somnolence.
				DBSleepInfoDetail info = (DBSleepInfoDetail) infoList.get(0);
				deepSeries.a(i + 1, info.deepSleep);
				shallowSeries.a(i + 1, info.deepSleep
						+ info.somnolence);
			} else {
				deepSeries.a(i + 1, 0D);
				shallowSeries.a(i + 1, 0D);
			}
		}
		// Goals are placed by list position, the i-th goal at x = i + 1. A goal of 0 or less uses
		// 480, and with no goal list every one of the 7 positions gets 480.
		List goalList = dataManager.queryMemberGoalsType2(UiUtils.getMemberId(), 1,
				DateUtils.getWeekStart(currentDate.getTimeInMillis()),
				DateUtils.getWeekEnd(currentDate.getTimeInMillis()));
		if (goalList != null && goalList.size() > 0) {
			for (int i = 0; i < goalList.size(); i++) {
				if (((MemberGoal) goalList.get(i)).goal <= 0) {
					targetSeries.a(i + 1, 480D);
				} else {
					targetSeries.a(i + 1, ((MemberGoal) goalList
							.get(i)).goal);
				}
			}

		} else {
			for (int i = 0; i < 7; i++) {
				targetSeries.a(i + 1, 480D);
			}
		}
		// selectedSleep for the readouts comes from a separate query keyed on the week start, not
		// from the seven daily records.
		List infoList = dataManager.querySleepInfoDetailsByDay(DateUtils.getWeekStart(currentDate
				.getTimeInMillis()), UiUtils.getMemberId(), 3);
		if (infoList != null && infoList.size() > 0) {
			selectedSleep = (DBSleepInfoDetail) infoList.get(0);
		} else {
			selectedSleep = null;
		}
		refreshChart();
	}

	/**
	 * 加载月模式的数据
	 */
	final void loadMonthData() {
		targetSeries.d();
		deepSeries.d();
		shallowSeries.d();
		badSeries.d();
		selectedIndex = -1;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentDate.getTimeInMillis());
		// Walks from day 1 to the month's actual last day, giving 29 iterations for February in a
		// leap year; each day follows the same rule as the week view.
		for (int i = 0; i < currentDate
				.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
			calendar.set(Calendar.DAY_OF_MONTH, i + 1);
			List infoList = dataManager.querySleepInfoDetailsByDay(
					DateUtils.getDayStart(calendar.getTimeInMillis()),
					UiUtils.getMemberId(), 2);
			if (infoList != null && infoList.size() > 0) {
				DBSleepInfoDetail info = (DBSleepInfoDetail) infoList.get(0);
				deepSeries.a(i + 1, info.deepSleep);
				shallowSeries.a(i + 1, info.deepSleep
						+ info.somnolence);
			} else {
				deepSeries.a(i + 1, 0D);
				shallowSeries.a(i + 1, 0D);
			}
		}
		// Goals are placed as in the week view; with no goals, every day from 1 to the month
		// length gets 480.
		List goalList = dataManager.queryMemberGoalsType2(UiUtils.getMemberId(), 1,
				DateUtils.getMonthStart(currentDate.getTimeInMillis()),
				DateUtils.getMonthEnd(currentDate.getTimeInMillis()));
		if (goalList != null && goalList.size() > 0) {
			for (int i = 0; i < goalList.size(); i++) {
				if (((MemberGoal) goalList.get(i)).goal <= 0) {
					targetSeries.a(i + 1, 480D);
				} else {
					targetSeries.a(i + 1, ((MemberGoal) goalList
							.get(i)).goal);
				}
			}

		} else {
			for (int i = 0; i < currentDate
					.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
				targetSeries.a(i + 1, 480D);
			}
		}
		// The month summary record comes from its own query, keyed on the month start.
		List infoList = dataManager.querySleepInfoDetailsByDay(DateUtils.getMonthStart(currentDate.getTimeInMillis()),
				UiUtils.getMemberId(), 4);
		if (infoList != null && infoList.size() > 0) {
			selectedSleep = (DBSleepInfoDetail) infoList.get(0);
		} else {
			selectedSleep = null;
		}
		refreshChart();
	}

	/**
	 * 刷新chart图表
	 */
	private void refreshChart() {
		// Runs at the end of every load. It reapplies the highlight, the mode's x labels and the y
		// setting, then requests a redraw. Last, it posts SleepUpdateRunnable, so updateSleepView
		// runs on handler's thread after selectedSleep is already set.
		setHighlight(true);
		setupXLabels();
		setupYAxis();
		chartView.postInvalidate();
		handler.post(new SleepUpdateRunnable(this));
	}
	
	private void setupXLabels() {
		// Day view (0) keeps what loadSleepData set. Week view puts the seven weekLabels at
		// positions 1 to 7, and month view labels every 5th day: 5, 10 and so on up to 30 in a
		// 31-day month.
		switch (viewMode) {
		case 0:
			break;
		case 1:
			int i = 1;
			renderer.N();
			renderer.b(8D);
			renderer.c((float) (screenWidth / 12));
			for (; i <= 7; i++) {
				renderer.a(i, weekLabels[i - 1]);
			}
			break;
		case 2:
			i = 1;
			renderer.N();
			int days = currentDate.getActualMaximum(Calendar.DAY_OF_MONTH);
			// For example, a 31-day month on a 1080-pixel screen gives 1080 / (31 + 4) = 30.
			renderer.c((float) (screenWidth / (days + 4)));
			renderer.b((double) (days + 1));
			for (; i <= days; i++) {
				if (i % 5 == 0) {
					renderer.a(i, i + "");
				}
			}

			break;
		}
	}

	private void setupYAxis() {
		// Calls renderer.O() first each time. Day view then passes 0 to renderer.s. Week and month
		// take the larger j() of shallowSeries and targetSeries, add 20 and raise the result to at
		// least 100: 460 vs 480 gives 500, and 50 vs 60 gives 100.
		renderer.O();
		if (viewMode == 0) {
			renderer.s(0);
		} else {
			double maxValue = Math.max(shallowSeries.j(),
					targetSeries.j()) + 20D;
			if (maxValue <= 100D) {
				renderer.d(100D);
			} else {
				renderer.d(maxValue);
			}
		}
	}

	@Override
	public void onReady() {
		// A new thread starts only when the last one is no longer alive, so a call made during a
		// running load starts nothing.
		if (!dataThread.isAlive()) {
			dataThread = new Thread(dataRunnable);
			dataThread.start();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.main_fragment_sleep, container, false);
		
		// context and dataManager have to be set before initViews, which reads both. Without an
		// account nothing is initialized and null is returned as the view.
		context = getActivity().getApplicationContext();
		dataManager = LocalDataManager.getInstance();
		if (dataManager.getAccount() == null) {
			root = null;
		} else {
			initViews(root);			
		}
		return root;
	}

	@Override
	public void onPause() {
		super.onPause();
		com.analytics.agent.LogSwitch.onPageEnd("MainScreen");
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume starts and onPause ends the same "MainScreen" page, so the two calls stay
		// paired.
		com.analytics.agent.LogSwitch.onPageStart("MainScreen");
	}
	
}
