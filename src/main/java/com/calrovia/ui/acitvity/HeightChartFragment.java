/*
 * Shows a member's height in two ways: the latest record in a circle gauge with two text fields,
 * and a chart of monthly maximum heights for the year in calendar. onCreateView calls initViews,
 * which wires the buttons and then calls initData, initChart and onReady, in that order. onReady
 * loads the latest record and starts refreshThread running refreshTask. loadHeightStats queries
 * the stats for one year, and refreshChart turns them into chart points. Heights appear in cm, or
 * in feet and inches when the account's heightUnit is "ft".
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.analytics.agent.LogSwitch;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.HeightStat;
import com.calrovia.dp.bean.Member;
import com.calrovia.ui.UiUtils;
import com.calrovia.ui.view.ChartDialog;
import com.calrovia.ui.view.RotationCircleView;
import com.calrovia.config.DateUtils;
import com.calrovia.config.UnitConverter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.achartengine.GraphicalView;

public class HeightChartFragment extends BaseDialogFragment {
    Context context;
    private ImageButton dataButton;
    LocalDataManager dataManager;
    /**
     * This is a raw list of the two TextViews filled by initViews; updateHeightView reads them by
     * index.
     */
    private List textViews;
    private FrameLayout chartContainer;
    private GraphicalView chartView;
    Member member;
    private org.achartengine.model.XYSeries heightSeries;
    private org.achartengine.model.XYSeries alphaSeries;
    private org.achartengine.renderer.XYMultipleSeriesRenderer chartRenderer;
    private org.achartengine.renderer.XYSeriesRenderer heightRenderer;
    private org.achartengine.renderer.XYSeriesRenderer alphaRenderer;
    org.achartengine.chart.LineChart chart;
    private TextView heightText;
    ChartDialog chartDialog;
    private RotationCircleView circleView;
    TextView dateText;
    private ImageButton modeButton;
    private ImageButton nextButton;
    private ImageButton previousButton;
    Calendar calendar;
    /**
     * This is a raw list of HeightStat set by loadHeightStats; if it is null or empty,
     * refreshChart adds no height points.
     */
    List heightStats;
    String[] unitNames;
    private HeightRecord latestRecord;
    private int screenWidth;
    /**
     * onReady replaces the thread once it has finished, because a Thread can only be started once.
     */
    Thread refreshThread;
    Runnable refreshTask;

    private void initViews(View view) {
        this.heightText = (TextView) view.findViewById(R.id.chart_date_text);
        this.dataButton = (ImageButton) view.findViewById(R.id.chart_data_button);
        this.circleView = (RotationCircleView) view.findViewById(R.id.chart_circle);
        // The segment weights 1, 4, 1 and 1 match bmiToAngle's bands 0–10, 10–50, 50–60 and 60–70
        // on its 0–70 scale.
        this.circleView.changeToArrowView(true);
        this.circleView.setCircleScale(new int[]{1, 4, 1, 1}, new int[]{Color.parseColor("#4694f2"), Color.parseColor("#8ed172"), Color.parseColor("#f6b874"), Color.parseColor("#e65b5b")});
        // The order matters: index 0 is the BMI label and index 1 is the height value, as
        // updateHeightView expects.
        this.textViews.add((TextView) view.findViewById(R.id.bmi_label_text));
        this.textViews.add((TextView) view.findViewById(R.id.height_value_text));
        this.chartContainer = (FrameLayout) view.findViewById(R.id.chart_frame);
        this.dataButton.setOnClickListener(new OpenDataListClickListener(this));
        this.dateText = (TextView) view.findViewById(R.id.chart_range_label);
        this.modeButton = (ImageButton) view.findViewById(R.id.chart_range_toggle);
        // The range toggle gets a listener that does nothing, so tapping it has no effect.
        this.modeButton.setOnClickListener(new NoOpClickListener(this));
        this.nextButton = (ImageButton) view.findViewById(R.id.chart_next);
        this.nextButton.setOnClickListener(new YearForwardListener(this));
        this.previousButton = (ImageButton) view.findViewById(R.id.chart_previous);
        this.previousButton.setOnClickListener(new YearBackListener(this));
        // initChart uses the series, renderers and screenWidth set up by initData, and onReady
        // uses the chartDialog made by initChart.
        initData();
        initChart();
        onReady();
    }
    /**
     * Throws IllegalArgumentException if either argument is null or the two values compared
     * differ; the message states the rule that both must have the same number of series.
     */
    private static void checkSeries(org.achartengine.model.XYMultipleSeriesDataset dataset, org.achartengine.renderer.XYMultipleSeriesRenderer renderer) {
        if (dataset == null || renderer == null || dataset.a() != renderer.c()) {
            throw new IllegalArgumentException("Dataset and renderer should be not null and should have the same number of series");
        }
    }

    private void initData() {
        this.heightSeries = new org.achartengine.model.XYSeries("heightSeries");
        this.alphaSeries = new org.achartengine.model.XYSeries("alphaSeries");
        this.heightRenderer = new org.achartengine.renderer.XYSeriesRenderer();
        this.alphaRenderer = new org.achartengine.renderer.XYSeriesRenderer();
        this.chartRenderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();
        // The member is read once here, and its weight feeds every BMI this fragment shows.
        this.member = this.dataManager.getMember(UiUtils.getMemberId());
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // screenWidth is stored here because initChart works out its sizes from it.
        this.screenWidth = dm.widthPixels;
        this.unitNames = this.context.getResources().getStringArray(R.array.month_names);
        this.calendar = Calendar.getInstance();
        // One task object is shared by every refreshThread that onReady creates.
        this.refreshTask = new RefreshRunnable(this);
        this.refreshThread = new Thread(this.refreshTask);
    }

    private void initChart() {
        org.achartengine.model.XYMultipleSeriesDataset dataset = new org.achartengine.model.XYMultipleSeriesDataset();
        this.alphaSeries.a(1.0d, 100.0d);
        dataset.a(this.heightSeries);
        dataset.a(this.alphaSeries);
        this.chartRenderer.j(true);
        this.chartRenderer.i(false);
        this.chartRenderer.g(false);
        this.chartRenderer.b(false);
        this.chartRenderer.f(true);
        this.chartRenderer.a(true);
        this.chartRenderer.p(0);
        this.chartRenderer.s(4);
        this.chartRenderer.a(0.0d);
        this.chartRenderer.b(13.0d);
        this.chartRenderer.d(200.0d);
        this.chartRenderer.c(0.0d);
        this.chartRenderer.N();
        // One x-axis label per month
        for (int i = 1; i <= 12; i++) {
            this.chartRenderer.a((double) i, new StringBuilder(String.valueOf(i)).toString());
        }
        this.chartRenderer.a(new int[4]);
        this.chartRenderer.a(Paint.Align.LEFT, 0);
        this.chartRenderer.b(Paint.Align.LEFT, 0);
        // The sizes scale with the screen: screenWidth >> 5 is the width over 32, so 1080 px gives
        // 33.0, and 1% of the width gives 10.8.
        this.chartRenderer.d((float) (this.screenWidth >> 5));
        this.chartRenderer.a((float) (this.screenWidth >> 5));
        this.chartRenderer.d(((float) this.screenWidth) * 0.01f);
        this.chartRenderer.y(Color.argb(136, 68, 68, 68));
        this.chartRenderer.a(0, Color.argb(136, 68, 68, 68));
        this.chartRenderer.u(Color.argb(68, 136, 136, 136));
        this.chartRenderer.b(Color.rgb(238, 238, 238));
        this.chartRenderer.t(Color.rgb(238, 238, 238));
        this.heightRenderer.a(-14570012);
        this.heightRenderer.a(4.0f);
        this.heightRenderer.a(true);
        this.heightRenderer.a(org.achartengine.chart.PointStyle.CIRCLE);
        this.alphaRenderer.a(16777215);
        // Two series renderers are added to match the two series added to the dataset, which
        // checkSeries then verifies.
        this.chartRenderer.a(this.heightRenderer);
        this.chartRenderer.a(this.alphaRenderer);
        checkSeries(dataset, this.chartRenderer);
        this.chart = new org.achartengine.chart.LineChart(dataset, this.chartRenderer);
        // The chart view is created after checkSeries passes, so a mismatch fails before anything
        // is drawn.
        this.chartView = new GraphicalView(getActivity(), this.chart);
        this.chartContainer.addView(this.chartView);
        this.chartDialog = new ChartDialog(getActivity(), this.chartContainer);
        this.chartView.setOnTouchListener(new HeightChartTouchListener(this));
    }

    private void updateHeightView() {
        // If there is no record, or a record with no id, the gauge and text are set to the no-data
        // state and the method returns before any height maths.
        if (this.latestRecord == null || this.latestRecord.id == null) {
            this.heightText.setText("");
            this.circleView.setBottomText(this.context.getResources().getString(R.string.no_data));
            this.circleView.setTopText("");
            this.circleView.setCenterText("0");
            this.circleView.setUnit(null);
            ((TextView) this.textViews.get(0)).setText("0");
            ((TextView) this.textViews.get(1)).setText("0");
            return;
        }
        // The height is rounded half-up (mode 4) to two decimals, so 172.456 becomes 172.46.
        double height = new BigDecimal(this.latestRecord.height).setScale(2, 4).doubleValue();
        this.heightText.setText(DateUtils.formatDate(this.latestRecord.measurementDate, 0, this.context));
        ((TextView) this.textViews.get(0)).setText(UiUtils.calculateBmiLabel(height, this.member.weight));
        if ("ft".equals(this.dataManager.getAccount().heightUnit)) {
            // The two ints passed are the whole part of height over 100 and the first two digits
            // after it: 172.35 gives 1 and 72.
            int[] interval = UnitConverter.splitHeight((int) (height / 100.0d), (int) (height / 100.0d % 1.0d * 100.0d), 1);
            ((TextView) this.textViews.get(1)).setText(new StringBuilder(String.valueOf(interval[0])).append("ft").append(interval[1]).append("in").toString());
            this.circleView.setCenterText(new StringBuilder(String.valueOf(interval[0])).toString());
            this.circleView.setCenterText2(new StringBuilder(String.valueOf(interval[1])).toString());
            this.circleView.setUnit("ft");
            this.circleView.setUnit2("in");
            this.circleView.setDevideText(":");
            this.circleView.setCenterTextArea1OrientationHorizontal(false);
        } else {
            ((TextView) this.textViews.get(1)).setText(new StringBuilder(String.valueOf(height)).append("cm").toString());
            this.circleView.setUnit("cm");
            this.circleView.setCenterText(new StringBuilder(String.valueOf(height)).toString());
            this.circleView.setCenterText2(null);
            this.circleView.setUnit2(null);
            this.circleView.setDevideText(null);
            this.circleView.setCenterTextArea1OrientationHorizontal(true);
        }
        this.circleView.setTopText(UiUtils.calculateBmiLabel(this.latestRecord.height, this.member.weight));
        this.circleView.setBottomText(DateUtils.formatDate(this.latestRecord.measurementDate, 3, this.context));
        // The gauge is moved to the BMI worked out from the raw record height and the member's
        // weight.
        this.circleView.startAnimation(heightWeightToAngle(this.latestRecord.height, this.member.weight));
    }

    /**
     * This leaves calendar set to January of the same year, so other code reading calendar
     * afterwards sees January.
     */
    final void loadHeightStats() {
        // Query the range from January to December of the selected year
        this.calendar.set(Calendar.MONTH, 11);
        // The month is set to December first to take the end of the year, then to January for its
        // start, so the query covers the whole calendar year.
        long endDate = com.calrovia.dp.util.DateUtils.getMonthEnd(this.calendar.getTimeInMillis());
        this.calendar.set(Calendar.MONTH, 0);
        long startDate = com.calrovia.dp.util.DateUtils.getMonthStart(this.calendar.getTimeInMillis());
        this.heightStats = this.dataManager.queryHeightStatByCategory3(com.calrovia.dp.util.DateUtils.getMonthStart(startDate), com.calrovia.dp.util.DateUtils.getMonthEnd(endDate), UiUtils.getMemberId());
        // The chart is rebuilt right after each query, so heightStats and the series always match.
        refreshChart();
    }

    private void refreshChart() {
        this.heightSeries.d();
        if (this.heightStats == null || this.heightStats.size() <= 0) {
            this.alphaSeries.a(0.0d, 100.0d);
        } else {
            Calendar calendar = Calendar.getInstance();
            // Each stat becomes a point at x = month + 1, which runs from 1 to 12 like the axis
            // labels; a March marTime gives x = 3.
            for (HeightStat heightStat : (List<HeightStat>) this.heightStats) {
                calendar.setTimeInMillis(heightStat.marTime);
                if ("ft".equals(this.dataManager.getAccount().heightUnit)) {
                    // In ft mode the stored height goes through convertValue with "in" before it
                    // is plotted.
                    this.heightSeries.a((double) (calendar.get(Calendar.MONTH) + 1), UnitConverter.convertValue(heightStat.maxHeight, "in"));
                } else {
                    this.heightSeries.a((double) (calendar.get(Calendar.MONTH) + 1), heightStat.maxHeight);
                }
            }
        }
        if ("ft".equals(this.dataManager.getAccount().heightUnit)) {
            // initChart always passes 200 here, and this call replaces it with 80 in ft mode on
            // each refresh.
            this.chartRenderer.d(80.0d);
        } else {
            this.chartRenderer.d(200.0d);
        }
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        this.chartView.postInvalidate();
    }

    @Override
    public void onReady() {
        // The chart dialog is hidden first so the view shows the current data.
        if (this.chartDialog.isShown()) {
            this.chartDialog.setVisibility(View.GONE);
        }
        this.latestRecord = this.dataManager.getLatestHeightRecord(UiUtils.getMemberId());
        updateHeightView();
        // A new thread starts only if the last one has finished, so this method never runs two
        // refresh threads from this field at once.
        if (!this.refreshThread.isAlive()) {
            this.refreshThread = new Thread(this.refreshTask);
            this.refreshThread.start();
        }
    }

    // Maps a BMI onto the 0..70 scale of the circle view; index 1 holds the scale maximum
    public float[] bmiToAngle(double bmi) {
        float[] result = new float[2];
        result[1] = 70.0f;
        if (bmi < 12.5d) {
            result[0] = 0.0f;
        } else if (bmi < 18.5d) {
            // BMI 15.5 gives 3 / 6 × 10 = 5.0.
            result[0] = (float) ((bmi - 12.5d) / 6.0d * 10.0d);
        } else if (bmi < 24.9d) {
            // BMI 22 gives 3.5 / 6.4 × 40 + 10 = 31.875.
            result[0] = (float) ((bmi - 18.5d) / 6.4d * 40.0d + 10.0d);
        } else if (bmi < 29.9d) {
            // A BMI from 24.9 up to 29.9 maps to 50–60, and one from 29.9 up to 34.9 maps to
            // 60–70; 34.9 and above is capped at 70.
            result[0] = (float) ((bmi - 24.9d) / 5.0d * 10.0d + 50.0d);
        } else if (bmi < 34.9d) {
            result[0] = (float) ((bmi - 29.9d) / 5.0d * 10.0d + 60.0d);
        } else {
            result[0] = 70.0f;
        }
        return result;
    }

    public float[] heightWeightToAngle(double height, double weight) {
        // Height is taken in cm: 175 cm and 70 kg give 70 / 1.75² ≈ 22.86, which maps to about
        // 36.6.
        double d = height / 100.0d;
        return bmiToAngle(weight / (d * d));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.main_fragment_height, container, false);
        this.context = getActivity().getApplicationContext();
        this.dataManager = LocalDataManager.getInstance();
        // With no account, no view is returned and none of the setup steps run.
        if (this.dataManager.getAccount() == null) {
            return null;
        }
        // The list must exist before initViews adds the two TextViews.
        this.textViews = new ArrayList();
        initViews(v);
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with the onPageStart call in onResume, so the page time is recorded only
        // while the fragment is showing.
        LogSwitch.onPageEnd("MainScreen");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogSwitch.onPageStart("MainScreen");
    }
}
