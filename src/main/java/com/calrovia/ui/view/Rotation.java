/*
 * Draws a filled disc inset 10% from each edge of the size passed to onMeasure. The color and
 * alpha are settable, and drawSector reads the stored sizes during onDraw.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

class Rotation extends View {

    /**
     * Alpha is applied after the color in drawSector, so it replaces the color's own alpha byte.
     * Neither setter invalidates, so callers must request a redraw themselves.
     */
    private int arcAlpha, arcColor;
    private int viewWidth, viewHeight;

    public Rotation(Context context) {
        super(context);
        initView(context);
    }

    public Rotation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public Rotation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        arcAlpha = 255;
        arcColor = Color.parseColor("#91c8ed");//default sky blue
    }

    private void drawSector(Canvas canvas) {
        // A 360-degree arc with useCenter true fills the whole oval. For a 200x200 view the oval
        // spans 20 to 180 on both axes.
        RectF rect = new RectF(viewWidth * 0.1f, viewHeight * 0.1f, viewWidth * 0.9f, viewHeight * 0.9f);// 设置个新的长方形

        Paint paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(arcColor);
        paint.setAlpha(arcAlpha);

        canvas.drawArc(rect, 0, 360, true, paint);

    }

    public void setArcAlpha(int arcAlpha) {
        this.arcAlpha = arcAlpha;
    }

    public void setArcColor(int arcColor) {
        this.arcColor = arcColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawSector(canvas);
        super.onDraw(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The raw spec sizes are stored rather than the measured dimensions. Under View's default
        // measuring they are the same for EXACTLY and AT_MOST specs.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
