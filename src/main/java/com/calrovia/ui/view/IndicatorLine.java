/*
 * Draws a thin vertical bar that slides horizontally to a given x position with a translate
 * animation. The bar paints transparent while dismissed and in lineColor otherwise. startAnimation
 * shows the bar, fills in an unset width of 2 dp and an unset height taken from the parent, and
 * starts the slide from oldPositionX, where the previous slide ended. The constructor that takes a
 * ViewGroup adds the view to that parent itself and starts it dismissed.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

public class IndicatorLine extends View{

	public static final String TAG = "IndicatorLine";
	private Context context;
	
	private int width;
	private int height;
	private float oldPositionX;
	private int lineColor;
	private ViewGroup parentView;
	/**
	 * While true, onDraw paints fully transparent, which hides the bar without changing its
	 * visibility.
	 */
	boolean isDismiss;
	public IndicatorLine(Context context) {
		super(context);
		initUI(context);
	}

	public IndicatorLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI(context);
	}

	public IndicatorLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI(context);
	}

	public IndicatorLine(Context context,ViewGroup v) {
		super(context);
		parentView = v;
		parentView.addView(this,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		isDismiss  = true;
		initUI(context);
		
		
	}
	
	/**
	 * Relies on the context stored in initUI; 2 dp at density 3 gives 6 px.
	 */
	public int dip2px(float dpValue) {    
        final float scale = this.context.getResources().getDisplayMetrics().density;    
        return (int) (dpValue * scale + 0.5f);    
    }
	
	public void dismiss(){
		isDismiss = true;
		postInvalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(isDismiss)
			canvas.drawColor(0x00FFFFFF);
		else
			canvas.drawColor(lineColor);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width defaults to 2 dp until setWidht supplies one.
		if(width == 0){
			width = dip2px(2);
		}
		
		height = MeasureSpec.getSize(heightMeasureSpec);
		// Trims a sixteenth off the offered height, so 800 becomes 750.
		height -= height>>4;
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec));
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec));
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void initUI(Context context){
		this.context = context;
		lineColor = 0xAAFFFFFF;
		oldPositionX = 0;
	}
	
	public void setHeight(int h){
		height = h;
	}
	
	public void setWidht(int w){
		width = w;
	}
	
	public void setLineColor(int color){
		lineColor = color;
	}
	
	public void startAnimation(float newPositionX){

		if(width<=0) width = dip2px(2);
		// Without an explicit height, the bar uses the parent height minus a thirty-second of it.
		// This needs parentView, which only the ViewGroup constructor sets.
		if(height<=0) height =parentView.getHeight()-(parentView.getHeight()>>5);
		isDismiss  = false;
		postInvalidate();
		// Any negative target becomes -100, so the bar slides out to the left.
		if(newPositionX<0) newPositionX = -100.0f;
		// Shifts the target by half the width so the bar is centered on it.
		newPositionX-=(width/2);
		Animation circleAnim = new TranslateAnimation(oldPositionX, newPositionX, 0,0);
		circleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		circleAnim.setFillAfter(true);
		// The duration in milliseconds equals the distance in pixels, so a 300 px move lasts 300
		// ms; fill-after keeps the bar at the end point.
		long time = (long) Math.abs((oldPositionX-newPositionX));
		circleAnim.setDuration(time);
		startAnimation(circleAnim);
		oldPositionX = newPositionX;
	}
}
