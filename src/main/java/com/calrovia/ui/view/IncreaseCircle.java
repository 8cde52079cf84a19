/*
 * Draws one stroked arc whose length callers set through setArcSweep. onMeasure stores the size,
 * and onDraw recomputes the bounds and normalises the angles before stroking with the current
 * colour, alpha, width and cap.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

class IncreaseCircle extends View {
	private int viewWidth, viewHeight, color, capMode, alpha;
	private float startAngle, endAngle, arcSweep, circleWidth;
	private Paint paint;
	private RectF arcBounds;

	public IncreaseCircle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDefaults();
	}

	public IncreaseCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDefaults();
	}

	public IncreaseCircle(Context context) {
		super(context);
		initDefaults();
	}

	/**
	 * draw the arc
	 * 
	 * @param canvas
	 */
	private void drawArc(Canvas canvas) {
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(color);
		paint.setAlpha(alpha);
		// Without an explicit width the stroke is 3/40 of the view width, so a 400 px view gets 30
		// px.
		paint.setStrokeWidth(circleWidth > 0 ? circleWidth : viewWidth * 3 / 40);
		paint.setStyle(Paint.Style.STROKE);
		// Cap mode 1 gives flat ends, and any other value gives round ends.
		if (capMode != 1) {
			paint.setStrokeCap(Paint.Cap.ROUND);
		} else {
			paint.setStrokeCap(Paint.Cap.BUTT);
		}

		// The arc starts at 90 + startAngle, so 0 begins at the bottom. Only arcSweep sets its
		// length, and endAngle is not used here.
		canvas.drawArc(arcBounds, 90 + startAngle, arcSweep, false, paint);
	}

	/**
	 * initialize the parameters
	 */
	private void initDefaults() {
		alpha = 255;
		color = Color.parseColor("#8ed171");
		capMode = 0;
		startAngle = 0;
		endAngle = 360f;
		arcSweep = 0;
		paint = new Paint();
	}

	/**
	 * Check and update the rectangle bound
	 */
	private void updateBounds() {
		if (arcBounds == null) {
			arcBounds = new RectF();
		}
		// Insets the bounds by 1/16 on each side, so 160 px gives 10 to 150, which leaves room for
		// the default stroke.
		arcBounds.set(viewWidth / 16, viewHeight / 16, viewWidth
				* 15 / 16, viewHeight * 15 / 16);

		startAngle = startAngle % 360;
		endAngle = endAngle % 360;

		// The default endAngle of 360 reduces to 0, which is not after a start of 0, so both are
		// reset to 0 and 360 on every draw.
		if (startAngle >= endAngle) {
			startAngle = 0;
			endAngle = 360;
		}
	}

	public int getColor() {
		return color;
	}

	public void setArcSweep(float degrees) {
		this.arcSweep = degrees;
	}

	public void setArcAlpha(int alpha) {
		this.alpha = alpha;
	}

	public float getStartAngle() {
		return startAngle;
	}

	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
	}

	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * Returns endAngle, the same field that setSweepAngle writes.
	 */
	public float getSweepAngle() {
		return endAngle;
	}

	public void setSweepAngle(float sweepAngle) {
		this.endAngle = sweepAngle;
	}

	public void setCircleWidth(float width) {
		this.circleWidth = width;
	}

	public void setCapStyle(int capStyle) {
		this.capMode = capStyle;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		updateBounds();
		drawArc(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
