/*
 * Draws the step ring: a green arc that starts at twelve o'clock and sweeps mSweepAnglePer degrees
 * clockwise, with stepnumbernow written in its middle. Other code sets the fields and redraws the
 * view.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

/**
 * A ring that fills with the steps walked against the target, with the steps in its middle;
 * CircleBarAnimation moves it.
 */
public class CircleBar extends View {
	float mPercent;
	float mSweepAnglePer;
	int stepnumber;
	int stepnumbermax = 1;
	int stepnumbernow;
	final DecimalFormat fnum = new DecimalFormat("0.0");
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is a twelfth of the width, and the ring is inset by that much so its centred
		// stroke stays inside the view; a width of 240 gives a stroke of 20 and a ring from 20 to
		// 220.
		float stroke = getWidth() / 12f;
		RectF ring = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.parseColor("#A9D066"));
		canvas.drawArc(ring, -90, mSweepAnglePer, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(getHeight() / 6f);
		// The text's baseline sits at half the height, so the digits appear just above the centre.
		canvas.drawText(String.valueOf(stepnumbernow), getWidth() / 2f, getHeight() / 2f, paint);
	}
}
