/*
 * Shows the pedometer main screen: a circle with the step count against a goal, four summary
 * figures, and a stacked bar chart for a day, week or month. onCreateView builds views only when
 * an account exists. initViews then wires the listener classes, initData creates the chart
 * objects, setupChart joins them, and onReady loads today's record and goal. The listeners and a
 * refresh runnable change state through the package-private fields. The load methods fill
 * currentStepInfo and rebuild the chart, while updateStats renders todayStepInfo.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.agent.LogSwitch;
import com.calrovia.R;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.DBStepInfoDetail;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.ui.UiUtils;
import com.calrovia.ui.view.ChartDialog;
import com.calrovia.ui.view.IncreaseCircleView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.achartengine.GraphicalView;

public class StepFragment extends BaseDialogFragment
{

    TextView dateText;
    private ImageButton goalButton;
    private ImageButton clockButton;
    /**
     * Holds the four summary TextViews in the order updateStats indexes them: 0 distance, 1
     * exercise time, 2 goal percentage, 3 calories.
     */
    private List statTextViews;
    private IncreaseCircleView circleView;
    private LinearLayout chartContainer;
    org.achartengine.chart.BarChart chart;
    GraphicalView chartView;
    private org.achartengine.model.XYMultipleSeriesDataset chartDataset;
    org.achartengine.renderer.XYMultipleSeriesRenderer chartRenderer;
    private org.achartengine.model.XYSeries sportSeries;
    org.achartengine.model.XYSeries targetSeries;
    org.achartengine.model.XYSeries shallowSeries;
    private org.achartengine.model.XYSeries alphaSeries;
    private org.achartengine.renderer.XYSeriesRenderer targetRenderer;
    private org.achartengine.renderer.XYSeriesRenderer sportRenderer;
    private org.achartengine.renderer.XYSeriesRenderer shallowRenderer;
    private org.achartengine.renderer.XYSeriesRenderer alphaRenderer;
    // 0 = day, 1 = week, 2 = month
    int viewMode;
    Calendar calendar;
    private ImageButton modeButton;
    private ImageButton previousButton;
    private ImageButton nextButton;
    TextView modeText;
    Context context;
    ChartDialog chartDialog;
    /**
     * Only one refresh thread runs at a time. Callers test isAlive and replace it with a new
     * Thread over refreshTask, since a finished Thread cannot be restarted.
     */
    Thread refreshThread;
    Runnable refreshTask;
    LocalDataManager dataManager;
    /**
     * todayStepInfo feeds the summary figures and circle, while currentStepInfo feeds the chart
     * bars; they are loaded separately and can differ.
     */
    DBStepInfoDetail todayStepInfo;
    DBStepInfoDetail currentStepInfo;
    /**
     * Divisor for the percentage and the circle's target. It is 10,000 by default and 70,000 as
     * the week default, replaced by any positive stored goal.
     */
    int stepGoal;
    private int screenWidth;
    String monthNames[];
    private String weekdayNames[];

    public StepFragment()
    {
    }

    /**
     * Needs statTextViews, dataManager and context set first. It registers the four stats in index
     * order and attaches the listeners. It then runs initData, setupChart and onReady in that
     * order, because each uses objects the one before creates.
     */
    private void initViews( View view1 )
    {
        dateText = (TextView)view1.findViewById(R.id.date_tv);
        goalButton = (ImageButton)view1.findViewById(R.id.button_goal);
        clockButton = (ImageButton)view1.findViewById(R.id.clock_button);
        circleView = (IncreaseCircleView)view1.findViewById( R.id.circle_view);
        IncreaseCircleView increasecircleview = circleView;
        increasecircleview.getTopTextView().setBackgroundResource( R.drawable.step_text_goal);
        TextView textview = (TextView)view1.findViewById( R.id.board_km);
        statTextViews.add( textview );
        textview = (TextView)view1.findViewById( R.id.board_sport_time);
        statTextViews.add( textview );
        textview = (TextView)view1.findViewById(R.id.board_reach);
        statTextViews.add( textview );
        textview = (TextView)view1.findViewById( R.id.board_calorie);
        statTextViews.add( textview );
        chartContainer = (LinearLayout)view1.findViewById( R.id.ll_chat);
        goalButton.setOnClickListener( new GoalClickListener( this ) );
        List list = dataManager.getDevices();
        // Looks for a device with deviceType "04" and communicationType 6. Finding one makes the
        // clock button INVISIBLE (it keeps its layout space and its listener); reaching the end of
        // the list leaves it visible.
        label0:
        if ( list != null && list.size() > 0 )
        {
            Iterator iterator = list.iterator();
            Device device;
            do
            {
                if ( !iterator.hasNext() )
                    break label0;
                device = (Device)iterator.next();
            }
            while ( ! "04".equals(device.deviceType) || device.communicationType != 6 );
            clockButton.setVisibility( View.INVISIBLE );
        }
        clockButton.setOnClickListener( new DeviceClockListener( this ) );
        modeText = (TextView)view1.findViewById(R.id.mode_text);
        modeButton = (ImageButton)view1.findViewById(R.id.mode_Button);
        modeButton.setOnClickListener( new ChartModeListener( this ) );
        previousButton = (ImageButton)view1.findViewById( R.id.previousButton);
        previousButton.setOnClickListener( new PreviousPeriodClickListener( this ) );
        nextButton = (ImageButton)view1.findViewById( R.id.nextButton);
        nextButton.setOnClickListener( new NextPeriodClickListener( this ) );
        initData();
        setupChart();
        onReady();
    }

    /**
     * Throws IllegalArgumentException when either argument is null or cc.a() differs from cr.c().
     * setupChart calls it after adding four series and four renderers.
     */
    private static void checkDataset( org.achartengine.model.XYMultipleSeriesDataset cc, org.achartengine.renderer.XYMultipleSeriesRenderer cr )
    {
        if ( cc == null || cr == null || cc.a() != cr.c() )
            throw new IllegalArgumentException( "Dataset and renderer should be not null and should have the same number of series" );
        else
            return;
    }

    /**
     * Reads resources through context and the display through getActivity(), so it cannot run
     * before onCreateView. It starts in day mode with a 10,000 goal and an unstarted refresh
     * thread.
     */
    private void initData()
    {
        chartRenderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();
        chartDataset = new org.achartengine.model.XYMultipleSeriesDataset();
        sportSeries = new org.achartengine.model.XYSeries( "sportSeries" );
        targetSeries = new org.achartengine.model.XYSeries( "targetSeries" );
        shallowSeries = new org.achartengine.model.XYSeries( "shallowSeries" );
        alphaSeries = new org.achartengine.model.XYSeries( "alphaSeries" );
        sportRenderer = new org.achartengine.renderer.XYSeriesRenderer();
        targetRenderer = new org.achartengine.renderer.XYSeriesRenderer();
        shallowRenderer = new org.achartengine.renderer.XYSeriesRenderer();
        alphaRenderer = new org.achartengine.renderer.XYSeriesRenderer();
        android.util.DisplayMetrics displaymetrics = new android.util.DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics( displaymetrics );
        screenWidth = displaymetrics.widthPixels;
        // setupXAxis reads weekdayNames[0] to [6], so day_names needs at least seven entries.
        weekdayNames = context.getResources().getStringArray( R.array.day_names );
        monthNames = context.getResources().getStringArray( R.array.month_names );
        stepGoal = 10000;
        calendar = Calendar.getInstance();
        viewMode = 0;
        refreshTask = new ModeRefreshRunnable( this );
        refreshThread = new Thread( refreshTask );
    }

    /**
     * Series go into the dataset and renderers into the multi-renderer in the same order (target,
     * sport, shallow, alpha), which pairs them by position. Reordering one list without the other
     * breaks that pairing.
     */
    private void setupChart()
    {
        // alphaSeries gets its single point here and is not among the series refreshChart touches.
        alphaSeries.a( 0.0D, 10D );
        chartDataset.a( targetSeries );
        chartDataset.a( sportSeries );
        chartDataset.a( shallowSeries );
        chartDataset.a( alphaSeries );
        chartRenderer.j( false );
        chartRenderer.i( false );
        chartRenderer.h( false );
        chartRenderer.g( false );
        chartRenderer.b( false );
        chartRenderer.f( false );
        chartRenderer.a( true );
        chartRenderer.p( 0 );
        chartRenderer.s( 0 );
        chartRenderer.a( 0.0D );
        chartRenderer.b( 25D );
        chartRenderer.c( 0.0D );
        chartRenderer.d( 100D );
        // screenWidth >> 5 divides by 32, so 1080 px gives 33; screenWidth / 35 gives 30 at the
        // same width.
        chartRenderer.d( screenWidth >> 5 );
        chartRenderer.a( (float)( screenWidth >> 5 ) );
        chartRenderer.c( (float)( screenWidth / 35 ) );
        chartRenderer.a( Paint.Align.CENTER );
        chartRenderer.y( 0x88444444 );
        chartRenderer.a( 0, 0x88444444 );
        chartRenderer.u( 0x44888888 );
        chartRenderer.b( 0xffeeeeee );
        chartRenderer.t( 0xffeeeeee );
        targetRenderer.a( 0xffffffff );
        sportRenderer.a( 0x888ed171 );
        shallowRenderer.a( 0xaaeeeeee );
        alphaRenderer.a( 0xffffff );
        chartRenderer.a( targetRenderer );
        chartRenderer.a( sportRenderer );
        chartRenderer.a( shallowRenderer );
        chartRenderer.a( alphaRenderer );
        checkDataset( chartDataset, chartRenderer );
        chart = new org.achartengine.chart.BarChart( chartDataset, chartRenderer, org.achartengine.chart.BarChart.Type.STACKED );
        chartView = new GraphicalView( getActivity(), chart );
        chartContainer.addView( chartView );
        chartDialog = new ChartDialog( getActivity(), chartContainer );
        chartDialog.setDialogInLandModel( true );
        chartView.setOnTouchListener( new StepBarTouchListener( this ) );
    }

    /**
     * Renders todayStepInfo into the stats and circle. A null record, or one whose id is null,
     * shows unitless zeros, a no-content message and a 0-of-10,000 animation.
     */
    final void updateStats()
    {
        if ( todayStepInfo != null && todayStepInfo.id != null )
        {
            dateText.setText( com.calrovia.config.DateUtils.formatDate( new Date( todayStepInfo.marTime ), 0, null ) );
            TextView textview = (TextView)statTextViews.get( 0 );
            // Distance is divided by 1000 with the unit string appended, so 2500 shows as "2.5"
            // followed by the km text.
            StringBuilder stringbuilder = new StringBuilder(String.valueOf(todayStepInfo.allDistance / 1000D));
            String s = context.getResources().getString( R.string.km_unit );
            textview.setText( stringbuilder.append( s ).toString() );
            textview = (TextView)statTextViews.get( 1 );
            StringBuilder stringbuilder1 = new StringBuilder();
            // Exercise time is truncated to int, so 42.9 shows as "42min".
            int i = (int)todayStepInfo.allExerciseTime;
            String s2 = stringbuilder1.append(i).append("min").toString();
            textview.setText( s2 );
            // The share of stepGoal is rounded half-up (mode 4) to two places. For example, 3,333
            // steps of 10,000 gives 33.33, and 12,000 gives 120.0.
            double d2 = ( (double)todayStepInfo.allSteps / (double)stepGoal ) * 100D;
            double d3 = ( new BigDecimal( d2 ) ).setScale( 2, 4 ).doubleValue();
            textview = (TextView)statTextViews.get( 2 );
            StringBuilder stringbuilder2 = new StringBuilder( String.valueOf( d3 ) );
            String s3 = stringbuilder2.append( "%").toString();
            textview.setText( s3 );
            // Calories use the same half-up rounding, so 123.456 becomes 123.46.
            BigDecimal bigdecimal1 = new BigDecimal( todayStepInfo.allCalories );
            double d4 = bigdecimal1.setScale( 2, 4 ).doubleValue();
            textview = (TextView)statTextViews.get( 3 );
            StringBuilder stringbuilder3 = new StringBuilder( String.valueOf( d4 ) );
            String s4 = context.getResources().getString( R.string.calorie_unit );
            String s5 = stringbuilder3.append( s4 ).toString();
            textview.setText( s5 );
            circleView.setBottomText( "" );
            String s6 = (new StringBuilder(String.valueOf(todayStepInfo.allSteps))).toString();
            circleView.setCenterText(s6);
            float f3 = (float)todayStepInfo.allSteps;
            float f4 = stepGoal;
            circleView.startAnimation(f3, f4);
        } else
        {
            dateText.setText("");
            circleView.setBottomText( context.getResources().getString( R.string.boring_data_no_content ) );
            circleView.setCenterText("0");
            TextView statTV = (TextView)statTextViews.get( 0 );
            statTV.setText("0");
            statTV = (TextView)statTextViews.get( 1 );
            statTV.setText("0");
            statTV = (TextView)statTextViews.get( 2 );
            statTV.setText("0");
            statTV = (TextView)statTextViews.get( 3 );
            statTV.setText("0");
            circleView.startAnimation(0.0F, 10000.0F);
        }
    }

    /**
     * Each loader takes the start of the calendar's day, week or month and fetches the record with
     * type code 1, 2 or 3 into currentStepInfo. It then rebuilds the chart and leaves
     * todayStepInfo unchanged.
     */
    final void loadDay()
    {
        long l = com.calrovia.dp.util.DateUtils.getDayStartForDetail( calendar.getTimeInMillis() );
        currentStepInfo = dataManager.getStepDetail( UiUtils.getMemberId(), l, 1 );
        refreshChart();
    }

    final void loadWeek()
    {
        long l = com.calrovia.dp.util.DateUtils.getWeekStart( calendar.getTimeInMillis() );
        currentStepInfo = dataManager.getStepDetail( UiUtils.getMemberId(), l, 2 );
        refreshChart();
    }

    final void loadMonth()
    {
        long l = com.calrovia.dp.util.DateUtils.getMonthStart( calendar.getTimeInMillis() );
        currentStepInfo = dataManager.getStepDetail( UiUtils.getMemberId(), l, 3 );
        refreshChart();
    }

    private void refreshChart()
    {
        targetSeries.d();
        sportSeries.d();
        shallowSeries.d();
        if ( currentStepInfo != null )
        {
            // Each getStepList entry becomes a bar at x = index + 1, so ["0","350"] gives (1,0)
            // and (2,350). A non-numeric entry makes parseDouble throw NumberFormatException.
            String stepList[] = currentStepInfo.getStepList();
            for ( int i = 0; i < stepList.length; i++ )
                sportSeries.a( i + 1, Double.parseDouble( stepList[i] ) );

        }
        if ( viewMode != 0 )
        {
            long l = 0L;
            long l1 = 0L;
            if ( viewMode == 1 )
            {
                l = com.calrovia.dp.util.DateUtils.getWeekStart( calendar.getTimeInMillis() );
                l1 = com.calrovia.dp.util.DateUtils.getWeekEnd( calendar.getTimeInMillis() );
            } else
            if ( viewMode == 2 )
            {
                l = com.calrovia.dp.util.DateUtils.getMonthStart( calendar.getTimeInMillis() );
                l1 = com.calrovia.dp.util.DateUtils.getMonthEnd( calendar.getTimeInMillis() );
            }
            // Stored goals for the week or month are placed at x = 1, 2, … in list order, with
            // non-positive goals replaced by 10,000. Day mode adds no target bars.
            List list = dataManager.queryMemberGoals( UiUtils.getMemberId(), 1, l, l1 );
            if ( list != null && list.size() > 0 )
            {
                for ( int j = 0; j < list.size(); j++ )
                    if ( ( (MemberGoal)list.get( j ) ).goal <= 0 )
                        targetSeries.a( j + 1, 10000D );
                    else
                        targetSeries.a( j + 1, ( (MemberGoal)list.get( j ) ).goal );

            } else
            if ( viewMode != 1 )
            {
                // With no stored goals, month mode adds 10,000 for each day of the calendar's
                // month (getActualMaximum of DAY_OF_MONTH, e.g. 30 in April). Week mode adds seven
                // such bars.
                for ( int k = 0; k < calendar.getActualMaximum( 5 ); k++ )
                    targetSeries.a( k + 1, 10000D );

            } else
            {
                for ( int i1 = 0; i1 < 7; i1++ )
                    targetSeries.a( i1 + 1, 10000D );

            }
        }
        setupXAxis();
        setupYAxis();
        // postInvalidate queues the redraw on the UI thread, so it may be called from a worker
        // thread.
        chartView.postInvalidate();
    }

    private void setupXAxis()
    {
        chartRenderer.N();
        switch (viewMode) {
            // Labels sit at j + 1 to line up with bars placed at index + 1, so "0h", "6h", "12h",
            // "18h" and "24h" sit at x = 1, 7, 13, 19, 25.
            case 0:
                chartRenderer.b( 26D );
                chartRenderer.c( (float)( screenWidth / 35 ) );
                for ( int j = 0; j <= 24; j++ ) {
                    if ( j % 6 == 0 ) {
                        StringBuilder stringbuilder2 = new StringBuilder(String.valueOf(j));
                        String s1 = (new StringBuilder(String.valueOf(stringbuilder2.append("h").toString()))).toString();
                        chartRenderer.a( j + 1, s1 );

                    }
                }
                break;
            case 1:
                chartRenderer.b( 8D );
                chartRenderer.c( (float)( screenWidth / 12 ) );
                for ( int i = 1; i <= 7; i++ )
                    chartRenderer.a( i, weekdayNames[i - 1] );

                break;
            case 2:
            {
                // getMaximum(5) is the largest possible day of month (31 for a Gregorian
                // calendar), not this month's length. The value is therefore screenWidth / 37,
                // e.g. 1080/37 = 29, with labels at 5, 10, …, 30.
                int k = calendar.getMaximum( 5 );
                chartRenderer.c( (float)( screenWidth / ( k + 6 ) ) );
                chartRenderer.b( (double)( k + 1 ) );
                for ( int l = 1; l <= k; l++ )
                    if ( l % 5 == 0 )
                        chartRenderer.a( l, ( new StringBuilder( String.valueOf( l ) ) ).toString() );

                break;
            }
            default:
                break;
        }
    }

    private void setupYAxis()
    {
        if ( viewMode == 0 )
        {
            if ( sportSeries.f() == 0 )
                chartRenderer.d( 1000D );
            else
            {
                // The value is sportSeries.j() truncated to hundreds plus 200, so 1,234 gives
                // 1,400; an empty series gives a fixed 1,000.
                double d = (int)( sportSeries.j() / 100D ) * 100 + 200;
                chartRenderer.d( d );
            }
        } else
        {
            // If the sport value is larger, it is truncated to thousands plus 2,000 (12,345 gives
            // 14,000); otherwise the target value plus 2,000 is used (10,000 gives 12,000).
            double d1 = sportSeries.j();
            double d2 = targetSeries.j();
            if ( d1 > d2 )
            {
                double d3 = (int)( d1 / 1000D ) * 1000 + 2000;
                chartRenderer.d( d3 );
            } else
            {
                double d4 = d2 + 2000D;
                chartRenderer.d( d4 );
            }
        }
    }

    /**
     * Loads today's day record, then the goal for the current mode: week end with codes 1 and 2 in
     * week mode, day start with 1 and 1 otherwise. The goal falls back to 70,000 or 10,000 when no
     * positive goal is stored.
     */
    @Override
    public void onReady()
    {
        todayStepInfo = dataManager.getStepDetail( UiUtils.getMemberId(), com.calrovia.dp.util.DateUtils.getDayStartForDetail( calendar.getTimeInMillis() ), 1 );
        MemberGoal memberg = null;
        switch ( viewMode )
        {
            case 0:
                memberg = dataManager.getMemberGoal(UiUtils.getMemberId(), com.calrovia.dp.util.DateUtils.getDayStart(calendar.getTimeInMillis()), 1, 1);
                stepGoal = 10000;
                break;
            case 1:
                memberg = dataManager.getMemberGoal(UiUtils.getMemberId(), com.calrovia.dp.util.DateUtils.getWeekEnd(
                        calendar.getTimeInMillis() ), 1, 2 );
                stepGoal = 70000;
                break;
            case 2:
                memberg = dataManager.getMemberGoal(UiUtils.getMemberId(), com.calrovia.dp.util.DateUtils.getDayStart(calendar.getTimeInMillis()), 1, 1);
                stepGoal = 10000;
                break;
            default:
                break;

        }
        if ( memberg != null && memberg.goal > 0 )
            stepGoal = memberg.goal;
        updateStats();
        // viewMode is set to 0 only after the goal has been chosen, so the next ChartModeListener
        // click moves to week.
        viewMode = 0;
        if ( !refreshThread.isAlive() )
        {
            refreshThread = new Thread( refreshTask );
            refreshThread.start();
        }
    }

    /**
     * onPause and onResume pair LogSwitch page end and start under the same "MainScreen" name.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogSwitch.onPageEnd( "MainScreen" );
    }

    @Override
    public void onResume() {
        super.onResume();
        LogSwitch.onPageStart( "MainScreen" );
    }

    @Override
    public View onCreateView( LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle )
    {
        View view = layoutinflater.inflate(R.layout.main_fragment_pedometer, viewgroup, false);
        // The application context is kept for resource lookups. With no account, the method
        // returns null and none of the fields set by initViews are filled.
        context = getActivity().getApplicationContext();
        dataManager = LocalDataManager.getInstance();
        if ( dataManager.getAccount() == null ) {
            view = null;
        } else {
            // statTextViews must exist before initViews adds the four stats to it.
            statTextViews = new ArrayList();
            initViews(view);
        }
        return view;
    }

}
