/*
 * Shows the newest blood pressure reading on a rotating gauge and plots stat averages of systolic,
 * diastolic or heart-rate values over a week, month or year on an AChartEngine line chart.
 * onCreateView binds the views, then bindViews runs initCharts, setupChart and onReady in that
 * order, since each needs what the one before built. Two int fields steer everything: metricType
 * picks blood pressure (0) or heart rate (1), and timeRange picks the week, month or year x-slots.
 * The load methods query stats for the calendar's period into statList, label the x-axis and call
 * refreshChart, which writes statList into the series and rescales the y-axis from the data. The
 * gauge angle comes from piecewise maps whose breakpoints line up with the coloured scale
 * segments.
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
import android.widget.TextView;

import com.analytics.agent.LogSwitch;
import com.calrovia.config.UnitConverter;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.BPRStat;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.util.DateUtils;
import com.calrovia.ui.UiUtils;
import com.calrovia.ui.view.ChartDialog;
import com.calrovia.ui.view.RotationCircleView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.achartengine.GraphicalView;

public class BloodPressureFragment extends BaseDialogFragment
{
  public static final int colorGray = Color.parseColor("#818282");
  /**
   * Text colour of the selected tab in updateTabStyles; like colorSilver it gets its value in a
   * static block at the end of the class.
   */
  public static final int colorGreen;
  public static final int colorSilver;
  /**
   * Holds only the pair (1, 80) set in setupChart; it is the fourth series, and refreshChart does
   * not touch it.
   */
  private org.achartengine.model.XYSeries alphaSeries;
  private org.achartengine.renderer.XYSeriesRenderer alphaRenderer;
  LocalDataManager dataManager;
  Context appContext;
  private int screenWidth;
  private ImageButton modeButton;
  private ImageButton nextButton;
  private ImageButton dataButton;
  private ImageButton previousButton;
  private FrameLayout chartContainer;
  /**
   * Index 0 is the blood pressure text and index 1 the heart-rate text, in the order bindViews
   * adds them; updateLatestRecord and updateTabStyles rely on that order.
   */
  private List<TextView> valueViews;
  private View rootView;
  private TextView dateText;
  /**
   * Newest reading for the current member, reloaded by onReady; a null record or a null id counts
   * as no data.
   */
  private BPRecord latestRecord;
  private RotationCircleView circleView;
  org.achartengine.chart.XYChart chart;
  private GraphicalView graphicalView;
  private org.achartengine.renderer.XYMultipleSeriesRenderer chartRenderer;
  private org.achartengine.renderer.XYSeriesRenderer sbpRenderer;
  private org.achartengine.renderer.XYSeriesRenderer dbpRenderer;
  private org.achartengine.renderer.XYSeriesRenderer hrRenderer;
  ChartDialog chartDialog;
  TextView rangeLabel;
  /**
   * Reference date for the shown period; the load methods derive their query range from it, and
   * loadYearData moves its month.
   */
  Calendar calendar;
  /**
   * Chooses how refreshChart places stats on the x-axis: 0 by day of week, 1 by day of month, 2 by
   * month; initCharts starts it at 0.
   */
  int timeRange;
  /**
   * 0 shows blood pressure and 1 heart rate in the gauge, the chart and the tab styling;
   * initCharts starts it at 0.
   */
  int metricType;
  String[] rangeTitles;
  private String[] weekdayNames;
  List<BPRStat> statList;
  private org.achartengine.model.XYSeries sbpSeries;
  private org.achartengine.model.XYSeries dbpSeries;
  private org.achartengine.model.XYSeries hrSeries;
  private View.OnClickListener clickListener = new ViewClickListener(this);
  Thread refreshThread;
  /**
   * The task is reused: onReady wraps it in a new Thread whenever the last one is not alive,
   * because a Thread object can be started only once.
   */
  Runnable refreshTask;

private void bindViews(View inflatedView)
  {
    this.dateText = ((TextView)inflatedView.findViewById(R.id.chart_date_text));

    this.circleView = ((RotationCircleView)inflatedView.findViewById(R.id.chart_circle));
    circleView.setTopTextTipsColor(appContext.getResources().getColor(R.color.gauge_tip_text));

    this.valueViews.add((TextView)inflatedView.findViewById(R.id.bp_value_text));
    this.valueViews.add((TextView)inflatedView.findViewById(R.id.hr_value_text));

    inflatedView.findViewById(R.id.tab_systolic).setOnClickListener(clickListener);
    inflatedView.findViewById(R.id.tab_diastolic).setOnClickListener(clickListener);
    this.chartContainer = ((FrameLayout)inflatedView.findViewById(R.id.chart_frame));
    this.dataButton = ((ImageButton)inflatedView.findViewById(R.id.chart_data_button));
    this.dataButton.setOnClickListener(new DataListClickListener(this));

    this.rangeLabel = ((TextView)inflatedView.findViewById(R.id.chart_range_label));

    this.modeButton = ((ImageButton)inflatedView.findViewById(R.id.chart_range_toggle));
    this.modeButton.setOnClickListener(new PanelModeToggleListener(this));

    this.nextButton = ((ImageButton)inflatedView.findViewById(R.id.chart_next));
    this.nextButton.setOnClickListener(new BpNextRangeClickListener(this));

    this.previousButton = ((ImageButton)inflatedView.findViewById(R.id.chart_previous));
    this.previousButton.setOnClickListener(new BpPreviousRangeClickListener(this));

    // Order matters: initCharts creates the series, renderers, calendar and refresh task that
    // setupChart and onReady use, and setupChart needs chartContainer bound above.
    initCharts();
    setupChart();

    onReady();
  }

  private static void checkDatasetRenderer(org.achartengine.model.XYMultipleSeriesDataset dataset, org.achartengine.renderer.XYMultipleSeriesRenderer renderer)
  {
    // Throws when either argument is null or dataset.a() differs from renderer.c(); setupChart
    // calls it after adding four series and four renderers.
    if ((dataset == null) || (renderer == null) || (dataset.a() != renderer.c()))
      throw new IllegalArgumentException("Dataset and renderer should be not null and should have the same number of series");
  }

  // Maps a heart rate to the gauge angle; index 1 holds the full sweep.
  private float[] heartRateAngle(double rate)
  {
    float[] angles = new float[2];
    // The 160 sweep is split 40:80:40 by the branches below, the same 1:2:1 proportions as the
    // heart-rate scale set in updateLatestRecord.
    angles[1] = 160.0F;

    // The segments join without jumps: 60 maps to 40, 100 to 120 and 140 to 160; rates below 20
    // clamp to 0, and 140 or more to 160.
    if (rate < 20.0D) {
      angles[0] = 0F;
    } else if (rate < 60.0D) {
      angles[0] = (float)(rate - 20.0D);
    } else if (rate < 100.0D) {
      // Slope 2 gives the 60 to 100 band twice the angle per unit; a rate of 80 gives 40 + 2 × 20
      // = 80, the middle of the sweep.
      angles[0] = (float)(40.0D + 2.0D * (rate - 60.0D));
    } else if (rate < 140.0D) {
      angles[0] = (float)(rate + 20.0D);
    } else {
      angles[0] = 160F;
    }
    return angles;
  }

  // Maps a systolic/diastolic pair to the gauge angle; index 1 holds the full sweep.
  private float[] bloodPressureAngle(double sbp, double dbp)
  {
    float[] angles = new float[2];
    // The 170 sweep equals the blood-pressure scale weights 3, 6, 2, 2, 2, 2 (sum 17) times 10, so
    // the band edges fall at 30, 90, 110, 130, 150 and 170.
    angles[1] = 170.0F;

    // The lowest formulas also reach 0 at these limits: 1.2 × 35 − 42 = 0 and 0.75 × 50 − 37.5 =
    // 0.
    if(sbp < 50 || dbp < 35) {
      angles[0] = 0;
      return angles;
    }
    // The diastolic row and the systolic column together choose the formula; 120/80 lands in dbp <
    // 85 with sbp 90 to 130, giving 2.4 × 80 − 114 = 78 inside the 30 to 90 band, and 150/95 gives
    // 2 × 95 − 70 = 120 inside the 110 to 130 band.
    if (dbp < 60.0D) {
      if (sbp < 130.0D) {
        angles[0] = (float)(1.2D * dbp - 42.0D);
      } else if (sbp < 140.0D) {
        angles[0] = (float)(2.0D * sbp - 170.0D);
      } else {
        // sbp − 30 maps 140, 160, 180 and 200 to 110, 130, 150 and 170, the same edges that 2 ×
        // dbp − 70 reaches at 90, 100, 110 and 120.
        angles[0] = (float)(sbp - 30.0D);
      }
    } else if (dbp < 85.0D) {
      if (sbp < 90.0D) {
        angles[0] = (float)(0.75D * sbp - 37.5D);
      } else if (sbp < 130.0D) {
        angles[0] = (float)(2.4D * dbp - 114.0D);
      } else if (sbp < 140.0D) {
        angles[0] = (float)(2.0D * sbp - 170.0D);
      } else {
        angles[0] = (float)(sbp - 30.0D);
      }
    } else if (dbp < 90.0D) {
      if (sbp < 140.0D) {
        angles[0] = (float)(4.0D * dbp - 250.0D);
      } else {
        angles[0] = (float)(sbp - 30.0D);
      }
    } else if (dbp < 100.0D) {
      if (sbp < 160.0D) {
        angles[0] = (float)(2.0D * dbp - 70.0D);
      } else {
        angles[0] = (float)(sbp - 30.0D);
      }
    } else if (dbp < 110.0D) {
      if (sbp < 180.0D) {
        angles[0] = (float)(2.0D * dbp - 70.0D);
      } else {
        angles[0] = (float)(sbp - 30.0D);
      }
    } else if (dbp < 120.0D) {
      if (sbp < 200.0D) {
        angles[0] = (float)(2.0D * dbp - 70.0D);
      } else {
        angles[0] = 170.0F;
      }
    } else
      angles[0] = 170.0F;

    return angles;
  }

  private void initCharts()
  {
    DisplayMetrics metrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    this.screenWidth = metrics.widthPixels;
    this.timeRange = 0;
    this.metricType = 0;
    // Starts at the current time, so the first load shows the period that contains today.
    this.calendar = Calendar.getInstance();
    this.rangeTitles = getResources().getStringArray(R.array.month_names);
    this.weekdayNames = getResources().getStringArray(R.array.day_names);

    this.refreshTask = new BpRefreshRunnable(this);
    // On its first call onReady finds this thread not alive and starts a new Thread on the same
    // task in its place.
    this.refreshThread = new Thread(this.refreshTask);

    this.chartRenderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();
    this.sbpRenderer = new org.achartengine.renderer.XYSeriesRenderer();
    this.dbpRenderer = new org.achartengine.renderer.XYSeriesRenderer();
    this.hrRenderer = new org.achartengine.renderer.XYSeriesRenderer();
    this.alphaRenderer = new org.achartengine.renderer.XYSeriesRenderer();
    this.sbpSeries = new org.achartengine.model.XYSeries("SBPSeries");
    this.dbpSeries = new org.achartengine.model.XYSeries("DBPSeries");
    this.hrSeries = new org.achartengine.model.XYSeries("HRSeries");
    this.alphaSeries = new org.achartengine.model.XYSeries("alphaSeries");
  }

  final void updateLatestRecord()
  {
    if ((this.latestRecord == null) || (this.latestRecord.id == null))
    {
      this.dateText.setText("");
      this.circleView.setBottomText(this.appContext.getResources().getString(R.string.no_data));

      // The empty gauge still gets the band scale of the current metric; any other metricType
      // keeps the scale it already had.
      switch (this.metricType)
      {
      case 0:
        this.circleView.setCircleScale(new int[] { 3, 6, 2, 2, 2, 2 }, new int[] { Color.parseColor("#4694f2"), Color.parseColor("#8ed172"), Color.parseColor("#26C857"), Color.parseColor("#f6b874"), Color.parseColor("#ee756f"), Color.parseColor("#e65b5b") });
        break;
      case 1:
        this.circleView.setCircleScale(new int[] { 1, 2, 1 }, new int[] { Color.parseColor("#4694f2"), Color.parseColor("#8ed172"), Color.parseColor("#e65b5b") });
      }

      this.circleView.setTopText("");
      this.circleView.setCenterText("0");
      this.circleView.setUnit(null);

      this.valueViews.get(0).setText("0");
      this.valueViews.get(1).setText("0");
    }
    else
    {
      this.dateText.setText(com.calrovia.config.DateUtils.formatDate(this.latestRecord.measurementDate, 0, null));
      // When the account unit is "kPa", both pressures go through UnitConverter and print as plain
      // doubles; otherwise they are cast to int, which drops any fraction, so 121.7 shows as 121.
      if ("kPa".equals(dataManager.getAccount().bpUnit)) {
        double delta = UnitConverter.convertValue(latestRecord.systolicPressure, "kPa");
        double delta2 = UnitConverter.convertValue(latestRecord.diastolicPressure, "kPa");
        this.valueViews.get(0).setText(delta+"/"+delta2+"kPa");
      } else {
        this.valueViews.get(0).setText(new StringBuilder().append((int)this.latestRecord.systolicPressure).append("/").append((int)this.latestRecord.diastolicPressure).append("mmHg").toString());
      }
      this.valueViews.get(1).setText(new StringBuilder().append((int)this.latestRecord.heartRate).toString());

      this.circleView.setBottomText(com.calrovia.config.DateUtils.formatDate(this.latestRecord.measurementDate, 3, dataManager.context));
      switch (this.metricType)
      {
      case 0:
        this.circleView.setCircleScale(new int[] { 3, 6, 2, 2, 2, 2 }, new int[] { Color.parseColor("#4694f2"), Color.parseColor("#8ed172"), Color.parseColor("#26C857"), Color.parseColor("#f6b874"), Color.parseColor("#ee756f"), Color.parseColor("#e65b5b") });

        this.circleView.setTopText(this.appContext.getResources().getString(UiUtils.getBloodPressureIcon(this.latestRecord.systolicPressure, this.latestRecord.diastolicPressure)));
        if ("kPa".equals(dataManager.getAccount().bpUnit)) {
          double delta = UnitConverter.convertValue(latestRecord.systolicPressure, "kPa");
          double delta2 = UnitConverter.convertValue(latestRecord.diastolicPressure, "kPa");
          this.circleView.setCenterText(delta+"/"+delta2);
          this.circleView.setUnit("kPa");
        } else {
          this.circleView.setCenterText(new StringBuilder().append((int)this.latestRecord.systolicPressure).append("/").append((int)this.latestRecord.diastolicPressure).toString());
          this.circleView.setUnit("mmHg");
        }
        this.circleView.startAnimation(bloodPressureAngle(this.latestRecord.systolicPressure, this.latestRecord.diastolicPressure));
        break;
      case 1:
        this.circleView.setCircleScale(new int[] { 1, 2, 1 }, new int[] { Color.parseColor("#4694f2"), Color.parseColor("#8ed172"), Color.parseColor("#e65b5b") });

        this.circleView.setTopText(this.appContext.getResources().getString(R.string.heart_rate));
        if(this.latestRecord.irregularHeartbeat){
          this.circleView.setTopTextTips(this.appContext.getResources().getString(R.string.heart_rate_ihb));
        }
        this.circleView.setCenterText(new StringBuilder().append((int)this.latestRecord.heartRate).toString());
        this.circleView.setUnit(null);
        this.circleView.startAnimation(heartRateAngle(this.latestRecord.heartRate));
        break;
      default:
        this.circleView.setBottomText(this.appContext.getResources().getString(R.string.no_data));
        this.circleView.setUnit("");
      }
    }
  }

  final void loadWeekData()
  {
    // Slots 1 to 7 get weekdayNames in order and match the Calendar.DAY_OF_WEEK values 1 (Sunday)
    // to 7 that refreshChart uses, so the array's first entry labels the slot where Sunday's stats
    // are plotted.
    this.statList = this.dataManager.queryBPRStatByCategory1(DateUtils.getWeekStart(this.calendar.getTimeInMillis()), DateUtils.getWeekEnd(this.calendar.getTimeInMillis()), UiUtils.getMemberId());
    // The 8 follows the same one-past-the-last-slot pattern as days + 1 in loadMonthData and 13 in
    // loadYearData.
    this.chartRenderer.b(8.0D);
    this.chartRenderer.N();
    for (int i = 0; i < 7; i++) {
      this.chartRenderer.a(i + 1, this.weekdayNames[i]);
    }
    refreshChart();
  }

  final void loadMonthData()
  {
    this.statList = this.dataManager.queryBPRStatByCategory1(DateUtils.getMonthStart(this.calendar.getTimeInMillis()), DateUtils.getMonthEnd(this.calendar.getTimeInMillis()), UiUtils.getMemberId());
    int days = 31;
    // Calendar.MONTH counts from zero: 1 is February, and 3, 5, 8 and 10 are April, June,
    // September and November; February gets 29 days when the year divides by 4. April gives 30
    // days, passes 31 and labels 5, 10, …, 30.
    if (this.calendar.get(Calendar.MONTH) == 1)
      days = this.calendar.get(Calendar.YEAR) % 4 == 0 ? 29 : 28;
    else if ((this.calendar.get(Calendar.MONTH) == 3) || (this.calendar.get(Calendar.MONTH) == 5) || (this.calendar.get(Calendar.MONTH) == 8) || (this.calendar.get(Calendar.MONTH) == 10)) {
      days = 30;
    }
    this.chartRenderer.b((double) (days + 1));
    this.chartRenderer.N();
    for (int i = 1; i <= days; i++) {
      // Only every fifth day gets a label, so a 31-day month shows six labels.
      if (i % 5 == 0)
        this.chartRenderer.a(i, new StringBuilder().append(i).toString());
    }
    refreshChart();
  }

  final void loadYearData()
  {
    // Moving the shared calendar to December and then to January gives the year's span, but the
    // calendar stays on January afterwards.
    this.calendar.set(Calendar.MONTH, 11);
    long et = DateUtils.getMonthEnd(this.calendar.getTimeInMillis());
    this.calendar.set(Calendar.MONTH, 0);
    long st = DateUtils.getMonthStart(this.calendar.getTimeInMillis());
    this.statList = this.dataManager.queryBPRStatByCategory3(DateUtils.getMonthStart(st), DateUtils.getMonthEnd(et), UiUtils.getMemberId());
    this.chartRenderer.b(13.0D);
    this.chartRenderer.N();
    for (int i = 1; i <= 12; i++)
      this.chartRenderer.a(i, new StringBuilder().append(i).toString());
    refreshChart();
  }

  final void refreshChart()
  {
    this.sbpSeries.d();
    this.dbpSeries.d();
    this.hrSeries.d();

    // With no stats the loops are skipped, but the axis range is still recomputed and the view
    // redrawn.
    if ((this.statList != null) && (this.statList.size() > 0))
    {
      if (this.metricType == 0) {
        String unit = this.dataManager.getAccount().bpUnit;

        // x comes from Calendar fields by number: 7 is DAY_OF_WEEK (1 = Sunday to 7 = Saturday), 5
        // is DAY_OF_MONTH, and 2 is MONTH, counted from zero, hence the + 1 to land on slots 1 to
        // 12.
        Calendar cal = Calendar.getInstance();
        Iterator statIterator = this.statList.iterator(); while (statIterator.hasNext()) { BPRStat stat = (BPRStat)statIterator.next();
          switch (this.timeRange)
          {
          case 0:
            cal.setTimeInMillis(stat.marTime);
            if ("kPa".equals(unit)) {
              this.sbpSeries.a(cal.get(7), UnitConverter.convertValue(stat.avgSystolicPressure, "kPa"));
              this.dbpSeries.a(cal.get(7), UnitConverter.convertValue(stat.avgDiastolicPressure, "kPa"));
            } else {
              this.sbpSeries.a(cal.get(7), stat.avgSystolicPressure);
              this.dbpSeries.a(cal.get(7), stat.avgDiastolicPressure);
            }
            break;
          case 1:
            cal.setTimeInMillis(stat.marTime);
            if("kPa".equals(unit)) {
              this.sbpSeries.a(cal.get(5), UnitConverter.convertValue(stat.avgSystolicPressure, "kPa"));
              this.dbpSeries.a(cal.get(5), UnitConverter.convertValue(stat.avgDiastolicPressure, "kPa"));
            }else {
              this.sbpSeries.a(cal.get(5), stat.avgSystolicPressure);
              this.dbpSeries.a(cal.get(5), stat.avgDiastolicPressure);
            }
            break;
          case 2:
            cal.setTimeInMillis(stat.marTime);
            if ("kPa".equals(unit)) {
              this.sbpSeries.a(cal.get(2) + 1, UnitConverter.convertValue(stat.avgSystolicPressure, "kPa"));
              this.dbpSeries.a(cal.get(2) + 1, UnitConverter.convertValue(stat.avgDiastolicPressure, "kPa"));
            } else {
              this.sbpSeries.a(cal.get(2) + 1, stat.avgSystolicPressure);
              this.dbpSeries.a(cal.get(2) + 1, stat.avgDiastolicPressure);
            }break;
          default:
          } }

        // 去除hr darw
        this.hrSeries.a(-100.0D, -100.0D);
      } else {
        Calendar cal = Calendar.getInstance();
        Iterator statIterator = this.statList.iterator(); while (statIterator.hasNext()) { BPRStat stat = (BPRStat)statIterator.next();
          switch (this.timeRange)
          {
          case 0:
            cal.setTimeInMillis(stat.marTime);

            this.hrSeries.a(cal.get(7), stat.avgHheartRate);
            break;
          case 1:
            cal.setTimeInMillis(stat.marTime);

            this.hrSeries.a(cal.get(5), stat.avgHheartRate);
            break;
          case 2:
            cal.setTimeInMillis(stat.marTime);

            this.hrSeries.a(cal.get(2) + 1, stat.avgHheartRate);
          default:
          } }


        // 去除bp 绘制
        this.sbpSeries.a(-100.0D, -100.0D);
        this.dbpSeries.a(-100.0D, -100.0D);
      }

    }
    // Axis bounds follow the new data before the redraw; postInvalidate, unlike invalidate, may be
    // called off the UI thread.
    adjustAxisRange();

    graphicalView.postInvalidate();
  }

	private void adjustAxisRange() {
		if (metricType == 0) {

			// mmHg bounds round to tens, with two tens of room above and one below: a highest
			// value of 135 and a lowest of 72 give (int)(13.5 + 2) × 10 = 150 and (int)(7.2 − 1) ×
			// 10 = 60.
			double maxBP = Math.max(sbpSeries.j(), dbpSeries.j());
			double minBP = Math.min(sbpSeries.h(), dbpSeries.h());
			double maxAxis;
			double minAxis;
			if ("kPa".equals(dataManager.getAccount().bpUnit)) {
				// kPa gets only one ten of room above and falls back to 0 and 50: highest 17.3 and
				// lowest 9.6 give 20 and (int)(−0.04) × 10 = 0.
				maxAxis = (int) ((maxBP / 10d) + 1) * 10;
				minAxis = (int) ((minBP / 10d) - 1) * 10;
				if (minAxis <= 0) {
					minAxis = 0;
				}
				if (maxAxis <= 0) {
					maxAxis = 50d;
				}
			} else {
				maxAxis = (int) ((maxBP / 10d) + 2) * 10;
				minAxis = (int) ((minBP / 10d) - 1) * 10;
				// The cast truncates toward zero, so any lowest value under 20 gives 0 or less
				// here, and 60 is used instead.
				if (minAxis <= 0) {
					minAxis = 60d;
				}
				if (maxAxis <= 0) {
					maxAxis = 160d;
				}
			}

			chartRenderer.d(maxAxis);
			chartRenderer.c(minAxis);
		} else if (metricType == 1) {

			double maxHR = hrSeries.j();
			double minHR = hrSeries.h();
			// Same rounding as mmHg: heart rates from 58 to 92 give (int)(9.2 + 2) × 10 = 110 and
			// (int)(5.8 − 1) × 10 = 40.
			double maxAxis = (int) ((maxHR / 10d) + 2) * 10;
			double minAxis = (int) ((minHR / 10d) - 1) * 10;
			if (minAxis <= 0) {
				minAxis = 60d;
			}
			if (maxAxis <= 0) {
				maxAxis = 160d;
			}

			chartRenderer.d(maxAxis);
			chartRenderer.c(minAxis);
		}
	}

  private void setupChart()
  {
    org.achartengine.model.XYMultipleSeriesDataset dataset = new org.achartengine.model.XYMultipleSeriesDataset();

    this.alphaSeries.a(1.0D, 80.0D);

    // Series and renderers are added in the same order (sbp, dbp, hr, alpha), so each position
    // pairs up before checkDatasetRenderer compares the two sides.
    dataset.a(this.sbpSeries);
    dataset.a(this.dbpSeries);
    dataset.a(this.hrSeries);
    dataset.a(this.alphaSeries);

    this.chartRenderer.j(true);
    this.chartRenderer.i(false);
    this.chartRenderer.h(false);
    this.chartRenderer.g(false);
    this.chartRenderer.b(false);
    this.chartRenderer.f(true);
    this.chartRenderer.a(true);

    this.chartRenderer.p(0);
    this.chartRenderer.s(5);
    this.chartRenderer.a(0.0D);
    // The 8.0 fits the week slots, as in loadWeekData; adjustAxisRange later calls c and d with
    // the rounded bounds in place of the 40.0 and 180.0.
    this.chartRenderer.b(8.0D);
    this.chartRenderer.c(40.0D);
    this.chartRenderer.d(180.0D);
    // Sizes scale with the screen: a display 1080 pixels wide gives 1080 >> 5 = 33 here and 1080 ×
    // 0.01 = 10.8 below.
    this.chartRenderer.d(this.screenWidth >> 5);
    this.chartRenderer.a((float) (this.screenWidth >> 5));
    this.chartRenderer.a(Paint.Align.LEFT);
    this.chartRenderer.y(-2008791996);
    this.chartRenderer.a(0, -2008791996);
    this.chartRenderer.u(1149798536);

    this.chartRenderer.b(-1118482);
    this.chartRenderer.t(-1118482);

    this.chartRenderer.a(new int[4]);

    this.chartRenderer.d(this.screenWidth * 0.01F);

    this.sbpRenderer.a(true);
    this.sbpRenderer.a(org.achartengine.chart.PointStyle.CIRCLE);
    this.sbpRenderer.a(4.0F);
    this.sbpRenderer.a(-14570012);
    this.dbpRenderer.a(true);
    this.dbpRenderer.a(org.achartengine.chart.PointStyle.CIRCLE);
    this.dbpRenderer.a(4.0F);
    this.dbpRenderer.a(-1215122);
    this.hrRenderer.a(true);
    this.hrRenderer.a(org.achartengine.chart.PointStyle.CIRCLE);
    this.hrRenderer.a(4.0F);
    this.hrRenderer.a(-926332);
    this.alphaRenderer.a(16777215);

    this.chartRenderer.a(this.sbpRenderer);
    this.chartRenderer.a(this.dbpRenderer);
    this.chartRenderer.a(this.hrRenderer);
    this.chartRenderer.a(this.alphaRenderer);

    checkDatasetRenderer(dataset, this.chartRenderer);

    this.chart = new org.achartengine.chart.LineChart(dataset, this.chartRenderer);
    this.graphicalView = new GraphicalView(getActivity(), this.chart);
    this.chartContainer.addView(this.graphicalView);
    // ChartDialog is built over the same container as the chart view; onReady hides it when it is
    // shown.
    this.chartDialog = new ChartDialog(getActivity(), this.chartContainer);

    this.graphicalView.setOnTouchListener(new BpChartTouchListener(this));
  }

  final void updateTabStyles()
  {
    // The active metric's value text turns colorGreen and gets the active indicator below it; the
    // other text gets colorGray and the plain indicator.
    if (this.metricType == 0) {
      this.valueViews.get(0).setTextColor(colorGreen);
      this.valueViews.get(1).setTextColor(colorGray);
      Drawable bpIndicatorHigh = this.appContext.getResources().getDrawable(R.drawable.bp_tab_indicator_active);
      // setCompoundDrawables needs bounds already set on each drawable, hence setBounds to its
      // minimum size first.
      bpIndicatorHigh.setBounds(0, 0, bpIndicatorHigh.getMinimumWidth(), bpIndicatorHigh.getMinimumHeight());
      this.valueViews.get(0).setCompoundDrawables(null, null, null, bpIndicatorHigh);
      Drawable hrIndicatorNormal = this.appContext.getResources().getDrawable(R.drawable.hr_tab_indicator);
      hrIndicatorNormal.setBounds(0, 0, hrIndicatorNormal.getMinimumWidth(), hrIndicatorNormal.getMinimumHeight());
      this.valueViews.get(1).setCompoundDrawables(null, null, null, hrIndicatorNormal);
    } else {
      this.valueViews.get(0).setTextColor(colorGray);
      this.valueViews.get(1).setTextColor(colorGreen);
      Drawable bpIndicatorNormal = this.appContext.getResources().getDrawable(R.drawable.bp_tab_indicator);
      bpIndicatorNormal.setBounds(0, 0, bpIndicatorNormal.getMinimumWidth(), bpIndicatorNormal.getMinimumHeight());
      this.valueViews.get(0).setCompoundDrawables(null, null, null, bpIndicatorNormal);
      Drawable hrIndicatorHigh = this.appContext.getResources().getDrawable(R.drawable.hr_tab_indicator_active);
      hrIndicatorHigh.setBounds(0, 0, hrIndicatorHigh.getMinimumWidth(), hrIndicatorHigh.getMinimumHeight());
      this.valueViews.get(1).setCompoundDrawables(null, null, null, hrIndicatorHigh);
    }
  }

  @Override
  public void onReady()
  {
    // Any shown chart dialog is hidden before the data is reloaded.
    if (this.chartDialog.isShown())
      this.chartDialog.setVisibility(View.GONE);
    this.latestRecord = this.dataManager.getLatestBPRecord(UiUtils.getMemberId());
    updateLatestRecord();
    updateTabStyles();
    // While a previous run is still alive no second thread is started; otherwise a fresh Thread
    // wraps refreshTask.
    if (!this.refreshThread.isAlive()) {
      this.refreshThread = new Thread(this.refreshTask);
      this.refreshThread.start();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = inflater.inflate(R.layout.main_fragment_bp, container, false);

    this.appContext = getActivity().getApplicationContext();

    this.dataManager = LocalDataManager.getInstance();

    // Without an account no view is bound and null is returned, so onReady and the update methods,
    // which use the fields bindViews sets, rely on an account being present.
    if (this.dataManager.getAccount() == null) {
      return null;
    }
    // The list has to exist before bindViews adds the two value views.
    this.valueViews = new ArrayList<TextView>();
    bindViews(this.rootView);

    return this.rootView;
  }

  @Override
  public void onPause()
  {
    super.onPause();
    LogSwitch.onPageEnd("MainScreen");
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // onResume opens the "MainScreen" page and onPause closes it, bracketing the visible period.
    LogSwitch.onPageStart("MainScreen");
  }

  /**
   * Both static blocks run at class load, in textual order after colorGray's initializer.
   */
  static
  {
	    colorGreen = Color.parseColor("#A9D066");
	  }
  
  static
  {
    colorSilver = Color.parseColor("#a8a8ad");
  }
}
