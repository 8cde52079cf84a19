/*
 * Draws a filled pie of coloured wedges between a start and an end angle, each wedge sized in
 * proportion to its weight, and maps an angle back to its wedge colour. onMeasure stores the view
 * size, and onDraw normalises the angles before painting the colours in order.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A cirlce which has multiple colors
 * 
 */
class Circle extends View {
	private int viewWidth, viewHeight, alpha;
	private float startAngle, sweepAngle;
	private int[] colors, weights;

	public Circle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDefaults(context);
	}

	public Circle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDefaults(context);
	}

	public Circle(Context context) {
		super(context);
		initDefaults(context);
	}

	/**
	 * Draw the arcs
	 * 
	 * @param canvas
	 */
	private void drawArcs(Canvas canvas) {
		RectF oval = new RectF(0, 0, viewWidth, viewHeight);
		float arcAngle;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setAlpha(alpha);
		paint.setStyle(Paint.Style.FILL);

		// Canvas angle 0 points right and angles grow clockwise, so the added 90 makes the first
		// wedge's position count from the bottom.
		float leadAngle = 90 + startAngle;
		int totalWeight = 0;
		for (int w : weights) {
			totalWeight += w;
		}

		// colors drives the loop, so weights needs at least as many entries as colors.
		for (int i = 0; i < colors.length; i++) {
			paint.setColor(colors[i]);
			paint.setAlpha(alpha);
			// With the defaults the span is 345 - 15 = 330 and the total weight is 11, so a
			// weight-2 wedge gets 60 degrees and a weight-1 wedge gets 30.
			arcAngle = (sweepAngle - startAngle) * weights[i] / totalWeight;
			canvas.drawArc(oval, leadAngle, arcAngle, true, paint);
			leadAngle += arcAngle;
		}
	}

	/**
	 * Initialize paramaters for the multi color cirlce
	 * 
	 * @param context
	 */
	private void initDefaults(Context context) {
		alpha = 255;
		startAngle = 15;
		sweepAngle = 345;
		weights = new int[] { 2, 2, 2, 2, 1, 1, 1 };
		colors = new int[] { Color.parseColor("#91c8ed"),
				Color.parseColor("#8ed171"), Color.parseColor("#b0da68"),
				Color.parseColor("#f1dd84"), Color.parseColor("#f6b874"),
				Color.parseColor("#ed756e"), Color.parseColor("#e65b5b") };
	}

	/**
	 * Check and update the value of start angle and sweep angle
	 */
	private void clampAngles() {
		startAngle = startAngle % 360;
		sweepAngle = sweepAngle % 360;

		// After reduction modulo 360, a start that is not before the end makes both fall back to
		// 15 and 345.
		if (startAngle >= sweepAngle) {
			startAngle = 15;
			sweepAngle = 345;
		}
	}

	protected float getStartAngle() {
		return startAngle;
	}

	/**
	 * Adds up the wedge angles from zero and returns the first colour whose end passes degrees;
	 * with the defaults, 70 falls in the second wedge (60 to 120). Any angle past the last wedge
	 * gets the last colour.
	 */
	protected int getColorAt(float degrees) {
		float arcAngle = 0f;
		degrees = degrees % 360;

		float totalWeight = 0f;
		for (int w : weights) {
			totalWeight += w;
		}

		for (int i = 0; i < colors.length; i++) {
			arcAngle += (sweepAngle - startAngle) * weights[i] / totalWeight;
			if (degrees < arcAngle) {
				return colors[i];
			}
		}

		return colors[colors.length - 1];
	}

	protected void setArcAlpha(int alpha) {
		this.alpha = alpha;
	}

	protected void setColors(int[] colors) {
		this.colors = colors;
	}

	protected float getSweepAngle() {
		return sweepAngle;
	}

	protected void setWeights(int[] weights) {
		this.weights = weights;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		clampAngles();
		drawArcs(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
