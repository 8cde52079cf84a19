/*
 * Builds a dial control that squares itself in onMeasure and derives the text size and ring stroke
 * width from that side. setCurrentValue drops negative values and applies the optional maximum. It
 * then converts the value to an angle, with oneCircleValue units per full turn, and rotates the
 * ring view from the previously stored angle. The surface callback, ring view, click listener,
 * touch listener and animation listener are all constructed with this instance.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stacks three children in z-order: a SurfaceView with the background ring, a RotationRingView
 * that is rotated to show the value, and a centered TextView on top.
 */
public class RotationButton extends RelativeLayout{

    public static final String TAG = "RotationButton";

    private int circleColor, textColor, shadowColor;
    int stoketColor;
    int width, height,storkeWidth;


    /**
     * Angle in degrees reached by the last setCurrentValue call. The next rotation starts here, so
     * the ring continues from where it stopped.
     */
    float currentAngel;

    TextView centerText;
    RotationRingView circleView;
    /**
     * oneCircleValue is the value that maps to one full 360-degree turn. maxValue only applies
     * while isLimitValue is true.
     */
    int currentValue,maxValue,oneCircleValue;
    boolean isLimitValue,isTimeModel;
    String stringHour,StringMin;


    private SurfaceView surfaceView;

    private SurfaceHolder surfaceHolder;

    public RotationButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public RotationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RotationButton(Context context) {
        super(context);
        initView(context);
    }

    final void drawBackground(SurfaceHolder holder){
        // Draws on the surface's own canvas using width, height and storkeWidth from the latest
        // onMeasure, so the ring only matches the layout after measuring. The shadow radius is
        // width/50, e.g. 6 px at width 300.
        Canvas canvas = holder.lockCanvas();
        canvas.drawColor(Color.WHITE);

        // 设置画图区域
        RectF rect = new RectF(width * 0.1f, height * 0.1f, width * 0.9f, height * 0.9f);

        //绘制外环
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setDither(true);
        paint2.setStyle( Paint.Style.STROKE);
        paint2.setStrokeCap(Paint.Cap.ROUND);
        paint2.setStrokeWidth(storkeWidth);
        paint2.setColor(circleColor);
        paint2.setShadowLayer(width/50,0,0, shadowColor);
        canvas.drawArc(rect, 0, 360, false, paint2);
        holder.unlockCanvasAndPost(canvas);
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Under AT_MOST the offered width is cut to two thirds, e.g. 900 becomes 600. EXACTLY and
        // UNSPECIFIED keep the spec size.
        if (specMode == MeasureSpec.AT_MOST) {
            specSize = specSize * 2 / 3;
        }

        return specSize;
    }



    public int getCircleColor() {
        return circleColor;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public int getOneCircleValue() {
        return oneCircleValue;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getStoketColor() {
        return stoketColor;
    }

    public int getStorkeWidth() {
        return storkeWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    protected void initView(Context context){
        circleColor = 0xFFFFFFFF;
        stoketColor = 0xFF8ED171;
        textColor = 0xFF888888;
        shadowColor = 0x88000000;
        currentAngel = 0;
        // By default one full turn stands for 10000 units. Children are added in the order
        // surface, ring, text, so each later child draws on top of the earlier ones.
        oneCircleValue = 10000;
        isTimeModel = false;
        stringHour = "h";
        StringMin = "min";

        surfaceView = new SurfaceView(context);

        addView(surfaceView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new RotationButtonSurfaceCallback(this));

        circleView = new RotationRingView(this,context);
        centerText = new TextView(context);
        centerText.setTextColor(textColor);
        centerText.setText("0");

        addView(circleView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(centerText,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centerText.setTextColor(textColor);
        // The text view gets RelativeLayout params only through addView, so the centering rules
        // can be added only after it has been attached.
        LayoutParams lp = (LayoutParams)centerText.getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        centerText.setLayoutParams(lp);
        centerText.setOnClickListener(new RotationButtonIncrementListener(this));
        circleView.setOnTouchListener(new RotationButtonTouchListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = measureWidth(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // The side is the smaller of the adjusted width and height. For AT_MOST 900 wide and 700
        // tall, width becomes 600, so both sides are 600. The text is 75 px (600>>3), or 60 px in
        // time mode, and the stroke is 33 px.
        if(width > height)
            width = height;
        else
            height = width;
        if(isTimeModel)
            centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/10);
        else
            centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,width>>3);

        storkeWidth = width/18;


        // Rebuilds the specs with the square side but the original modes, so RelativeLayout
        // measures its children against the square.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width,MeasureSpec.getMode(widthMeasureSpec));
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,MeasureSpec.getMode(heightMeasureSpec));

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    public void setCurrentValue(int currentValue) {
        // Negative values are ignored and the stored value stays unchanged. In time mode, with
        // oneCircleValue 480, the value 150 gives 112.5 degrees, hour 2 and min 30; these go to
        // the animation listener.
        if(currentValue<0)
            return;
        if(isLimitValue && currentValue > maxValue)
            currentValue = maxValue;
        this.currentValue = currentValue;
        float newAngle = (float) currentValue/oneCircleValue*360f;
        int hour = currentValue/60;
        int min = currentValue%60;

        RotateAnimation rotateAnim = new RotateAnimation(
                currentAngel, newAngle, Animation.RELATIVE_TO_SELF,
                .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnim.setFillAfter(true);
        // With zero duration the ring jumps straight to the new angle. fillAfter keeps it at that
        // angle after the animation ends.
        rotateAnim.setDuration(0);
        rotateAnim.setAnimationListener(new RotationButtonAnimationListener(this,hour,min));
        circleView.startAnimation(rotateAnim);
        currentAngel = newAngle;
    }

    public void setMaxValue(int maxValue) {
        // A zero or negative max removes the limit but leaves the old maxValue stored.
        if(maxValue<=0)
            isLimitValue = false;
        else{
            this.maxValue = maxValue;
            isLimitValue = true;
        }
    }

    public void setOneCircleValue(int oneCircleValue) {
        if(oneCircleValue<0)
            return;
        this.oneCircleValue = oneCircleValue;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setStoketColor(int color) {
        this.stoketColor = color;
    }

    public void setStorkeWidth(int width) {
        this.storkeWidth = width;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        centerText.setTextColor(textColor);
    }

    public void setTimeModel(boolean isTimeModel) {
        this.isTimeModel = isTimeModel;
        // Sets one turn to 480 units (8 hours of minutes, matching the hour/min split in
        // setCurrentValue) whatever the flag is. The text size change takes effect at the next
        // measure pass.
        this.oneCircleValue = 8*60;
    }

    public void setTimeString(String hourString,String minString){
        stringHour = new String(hourString);
        StringMin = new String(minString);
    }
}
