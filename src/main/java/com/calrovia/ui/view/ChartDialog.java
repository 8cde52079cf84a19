/*
 * Places a small bubble popup beside a chart point inside a parent layout. The public constructor
 * adds this view to the parent; initUI then adds a ChartBubbleView child, hides the view and sets
 * default colours. A show method stores the point, sizes the popup from the parent width on first
 * use and asks the bubble to redraw. It then makes the popup visible and positions it by rules
 * that depend on land mode.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ChartDialog extends RelativeLayout {
	private ChartBubbleView backgroundView;
	/**
	 * width and height stay 0 until the view is measured or shown, and once set they are kept.
	 */
	int width,height, lineColor,bgColor, textColor;
	boolean drawLine, landModel;
	public static final String TAG="ChartDialog";
	ViewGroup parentView;
	String[] stringList;
	private ChartDialog(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI(context);
	}
	private ChartDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI(context);
	}
	private ChartDialog(Context context){
		super(context);
		initUI(context);
	}
	/**
	 * Only this constructor sets parentView, which the show methods read.
	 */
	public ChartDialog(Context context, ViewGroup parent) {
		super(context);
		this.parentView=parent;
		parent.addView(this, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		initUI(context);
	}
	
	
	
	private void initParams(){
		drawLine=false;
		landModel=false;
		lineColor=Color.argb(0xDD, 81, 196, 212);
		bgColor = Color.argb(0xDD, 81, 196, 212);
		textColor=0xFFFFFFFF;
	}
	
	private void initUI(Context context){
		backgroundView=new ChartBubbleView(this, context);
		addView(backgroundView,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		setVisibility(GONE);
		initParams();
	}
	private int measureWidth(int measureSpec) {
		int result = 0;
		// Obtain the spec mode and size
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		
		// Under AT_MOST the popup takes a third of the space, so 900 px gives 300 px; otherwise it
		// takes the full size.
		if (specMode == MeasureSpec.AT_MOST) {
			result=specSize/3;
		}else{
			result=specSize;
		}
		return result;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(width==0){
			width=measureWidth(widthMeasureSpec);
			// Height is half the width, so 300 gives 150, and the specs below are rebuilt with
			// these fixed sizes.
			height=width>>1;
		}
		int wMode=MeasureSpec.getMode(widthMeasureSpec);
		int hMode=MeasureSpec.getMode(heightMeasureSpec);
		widthMeasureSpec=MeasureSpec.makeMeasureSpec(width, wMode);
		heightMeasureSpec=MeasureSpec.makeMeasureSpec(height, hMode);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	public void setDialogInLandModel(boolean isLand){
		this.landModel=isLand;
	}
	double[] points;
	
	public void setStringList(String[] list){
		this.stringList = list;
	}
	
	public void showDialog(double[] xy){
		// Arrays with fewer than two values are ignored. xy[0] is compared with the parent's width
		// and xy[1] with its height.
		if(xy.length<2){
			return;
		}
		this.points=xy;
		if(width==0){
			width=parentView.getWidth()/3;
			height=width/2;
		}
		backgroundView.postInvalidate();
		setVisibility(View.VISIBLE);
	
		// In land mode the popup is centred on x and kept within the parent's edges; a 300 px
		// popup at x 100 gets left 0. It sits above the point unless y is less than its height.
		if(landModel){
		float pWidth=parentView.getWidth();
			if(xy[0]<width/2){
				setX(0);
			}else if(xy[0]>pWidth-width/2){
				setX(pWidth-width);
			}else{
				setX((float)(xy[0]-width/2));
			}
			if(xy[1]<height){
				setY((float)xy[1]);
			}else{
				setY((float)xy[1]-height);
			}
		}else{
			// Otherwise it sits left of the point when x exceeds its width, else to the right, and
			// it is centred on y but kept within the top and bottom.
			float pHeight=parentView.getHeight();
			if(xy[0]>width){
				setX((float)(xy[0]-width));
			}else{
				setX((float)xy[0]);
			}
			if(xy[1]<height/2){
				setY(0);
			}else if(xy[1]>pHeight-height/2){
				setY(pHeight-height);
			}else{
				setY((float)(xy[1]-height/2));
			}
		}
		
	}
	public void showDialogInLand(double[] xy){
		if(xy.length<2){
			return;
		}
		this.points=xy;
		if(width==0){
			// Works like showDialog, except that the first-time size is a quarter of the parent
			// width.
			width=parentView.getWidth()/4;
			height=width/2;
		}
		backgroundView.postInvalidate();
		setVisibility(View.VISIBLE);
		
		if(landModel){
			float pWidth=parentView.getWidth();
			if(xy[0]<width/2){
				setX(0);
			}else if(xy[0]>pWidth-width/2){
				setX(pWidth-width);
			}else{
				setX((float)(xy[0]-width/2));
			}
			if(xy[1]<height){
				setY((float)xy[1]);
			}else{
				setY((float)xy[1]-height);
			}
		}else{
			float pHeight=parentView.getHeight();
			if(xy[0]>width){
				setX((float)(xy[0]-width));
			}else{
				setX((float)xy[0]);
			}
			if(xy[1]<height/2){
				setY(0);
			}else if(xy[1]>pHeight-height/2){
				setY(pHeight-height);
			}else{
				setY((float)(xy[1]-height/2));
			}
		}
		
	}
	
	
}
