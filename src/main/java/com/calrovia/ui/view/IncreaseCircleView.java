/*
 * Builds a square ring-progress widget. It inflates a layout holding a ring view, a background
 * image, a center panel and three stacked labels, then passes style, color and alpha settings on
 * to the ring. onMeasure makes width and height equal to the smaller of the two and sizes the
 * three labels from that side. startAnimation clears any pending steps, then posts a timed series
 * of progress runnables on one Handler, spaced by the delay that setAnimationFPS sets, so the ring
 * grows in frames over at most two seconds.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class IncreaseCircleView extends RelativeLayout{
	
	public static final String TAG = "IncreaseCircleView";
	
	public static final int CIRCLESTYLE_ALLCIRCLE = 0;
	public static final int CIRCLESTYLE_OPENINGCIRCLE = 1;//带角度的圆环
	public static final int CIRCLESTORKESTYLE_SQUARE = 1;//带角度 方形笔帽 样式
	public static final int CIRCLESTORKESTYLE_ROUND = 0;//无角度 圆形笔帽 样式
	
	/**
	 * Full sweep duration in milliseconds; startAnimation gives shorter sweeps a proportional
	 * share of it.
	 */
	public static final long ANIMATIONTIME = 2000l;
	
	private int width;
	private int height;
	/**
	 * Milliseconds between animation frames; the default of 40 means 25 frames per second.
	 */
	private int delay;
	private TextView centerText;
	private TextView topText;
	private TextView bottomText;
	private ImageView circlePanel;
	private ImageView bgPicture;
	/**
	 * When true, startAnimation recolors the center label to the ring's current color.
	 */
	private boolean isChangeTextColor;
	private Handler handler;
	
	IncreaseCircle circle;
	
	public IncreaseCircleView(Context context) {
		super(context);
		initUI(context);
	}
	
	public IncreaseCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI(context);
	}
	
	public TextView getBottomTextView(){
		return bottomText;
	}
	
	public TextView getCenterTextView(){
		return centerText;
	}
	
	public TextView getTopTextView(){
		return topText;
	}
	
	
	public IncreaseCircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		width = measureWidth(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		// Keeps the view square: both sides take the smaller value, so 600x400 becomes 400x400.
		if(width > height){
			width = height;
		}else{
			height = width;
		}
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, widthMode);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, heightMode);
		// Label sizes are fractions of the side in pixels: for a 420 px side the top, center and
		// bottom texts get 42, 60 and 35 px.
		topText.setTextSize(TypedValue.COMPLEX_UNIT_PX,width / 10);
		centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 7);
		bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 12);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void initUI(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View  view = inflater.inflate(R.layout.view_increasecircle, null);
		// The layout is inflated with a null root, so it is attached here with explicit
		// match-parent params to fill this view.
		addView(view,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		circle = (IncreaseCircle) findViewById(R.id.step_circle_circle);
		bgPicture = (ImageView) findViewById(R.id.step_bgPicure);
		circlePanel = (ImageView) findViewById(R.id.step_centerPanel);
		
		topText = (TextView) findViewById(R.id.step_centerText1); 
		centerText = (TextView) findViewById(R.id.step_centerText2);
		bottomText = (TextView) findViewById(R.id.step_centerText3);
		isChangeTextColor = true;
		delay = 40;
		handler = new Handler();
		
	
	}
	
	/**
	 * Under AT_MOST (wrap_content) the view takes two thirds of the offered size, so 900 becomes
	 * 600; EXACTLY and UNSPECIFIED return the spec size unchanged.
	 */
	private int measureWidth(int size){
		int mode = MeasureSpec.getMode(size);
		int val  = MeasureSpec.getSize(size);
		if(mode ==  MeasureSpec.AT_MOST){//相当于wrap_content
			val = val*2/3;
		}
		return val;
	}
	
	/**
	 * Adding 0.5 before the cast rounds to the nearest pixel: 2 dp at density 2.75 gives 5.5 +
	 * 0.5, which is 6 px.
	 */
	public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
	
	/**
	 * Values outside 1..120 are ignored; 60 fps gives a 16 ms delay through integer division.
	 */
	public void setAnimationFPS(int fps){
		if(fps<=120&&fps>0){
			delay = 1000/fps;
		}
	}
	
	public void setAlpha(int alpha){
		circle.setArcAlpha(alpha);
	}
	
	/**
	 * Any value other than CIRCLESTYLE_ALLCIRCLE selects the opening style, not only
	 * CIRCLESTYLE_OPENINGCIRCLE, and sets ring width 10 and sweep angle 350.
	 */
	public void setCircleStype(int style){
		if(style == CIRCLESTYLE_ALLCIRCLE){
			bgPicture.setBackgroundResource(R.drawable.setctionreport_allround_bg_circle);
		}else{
			bgPicture.setBackgroundResource(R.drawable.stepreport_query_bgcircleshadow);
			circle.setCircleWidth(10.0f);
			circle.setSweepAngle(350.0f);
		}
	}
	
	public void setChangeTextColor(boolean isChange){
		isChangeTextColor = isChange;
	}
	
	public void showCenterPanel(boolean isShow){
		if(isShow){
			circlePanel.setVisibility(View.VISIBLE);
		}else{
			circlePanel.setVisibility(View.GONE);
		}
	}
	
	public void setCircleBackgroundColor(int color){
		circle.setBackgroundColor(color);
	}
	
	public void startAnimation(float num,float totalNum){
		// Drops frames still queued from an earlier call, so two animations don't interleave on
		// the same Handler.
		handler.removeCallbacksAndMessages(null);
		
		// The duration scales with the ratio when num does not exceed totalNum, so 30 of 60 gives
		// 1000 ms; larger values keep the full 2000 ms.
		long time = ANIMATIONTIME;
		if(num<=totalNum)
			time = (long) (ANIMATIONTIME*(num/totalNum));
		
		
		// The target angle is the same fraction of the ring's span, capped at 360. Each frame adds
		// avgNum, so 180 degrees over 1000/40 = 25 steps is 7.2 degrees per step.
		float angle = (circle.getSweepAngle()-circle.getStartAngle())*num/totalNum;
		if(angle>360){
			angle = 360;
		}
		float avgNum = angle/(time/delay);
		
		if(isChangeTextColor)
			centerText.setTextColor(circle.getColor());
		
		// When the duration is shorter than one frame delay, a single reset runnable is posted
		// instead of steps.
		if((int)(time/delay) == 0){
			handler.postDelayed(new ResetCircleRunnable(this), 0);
		}else{
			// Steps run from 0 to time/delay inclusive and step i fires at delay*i ms, so the last
			// frame lands exactly on the target angle.
			for ( int i = 0; i <= time / delay; i++ ) 
				handler.postDelayed(new SetCircleProgressRunnable(this,i*avgNum), delay*i);
		}



	}

	public void setTopText(String text){
		topText.setText(text);
	}
	
	public void setCenterText(String text){
		centerText.setText(text);
	}
	
	public void setBottomText(String text){
		bottomText.setText(text);
	}
	
	public void setCircleColor(int color){
		circle.setColor(color);
	}
	
	public void setCircleStorkeStyle(int style){
		circle.setCapStyle(style);
	}
}
