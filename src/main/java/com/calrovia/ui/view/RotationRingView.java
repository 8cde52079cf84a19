/*
 * Draws the RotationButton's ring on a canvas sized from the button's width and height. The ring
 * is an arc inset 10% on each side: the quarter from 90 to 180 degrees is shaded by a vertical
 * gradient and the other three quarters use the stroke colour. A small dot with a white outline
 * sits at the bottom of the ring.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

class RotationRingView extends View {
	final RotationButton button;

	public RotationRingView(RotationButton button, Context context) {
		super(context);
		this.button = button;
	}

	private void drawRing(Canvas canvas) {
		RectF oval = new RectF((float)this.button.width * 0.1F, (float)this.button.height * 0.1F, (float)this.button.width * 0.9F, (float)this.button.height * 0.9F);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth((float)this.button.storkeWidth);
		// Runs from white (-1) at the bottom edge to the stroke colour at mid-height, so the lower
		// end of the shaded quarter fades toward white.
		Shader shader = new LinearGradient(0.0F, (float)this.button.height, 0.0F, (float)(this.button.height >> 1), -1, this.button.stoketColor, Shader.TileMode.REPEAT);
		paint.setShader(shader);
		canvas.drawArc(oval, 90.0F, 90.0F, false, paint);
		paint.setShader((Shader)null);
		paint.setColor(this.button.stoketColor);
		// Starts at 180 and sweeps 270 degrees to end at 90, closing the circle with the gradient
		// quarter.
		canvas.drawArc(oval, 180.0F, 270.0F, false, paint);
		paint.setColor(this.button.stoketColor);
		paint.setStyle(Paint.Style.FILL);
		// The radius uses integer division; for example, a width of 360 gives a 10 pixel dot at
		// the bottom of the oval.
		canvas.drawCircle((float)(this.button.width >> 1), (float)this.button.height * 0.9F, (float)(this.button.width / 36), paint);
		paint.setColor(-1);
		paint.setStrokeWidth(1.0F);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle((float)(this.button.width >> 1), (float)this.button.height * 0.9F, (float)(this.button.width / 36), paint);
	}

	protected void onDraw(Canvas canvas) {
		this.drawRing(canvas);
		// The ring has already been drawn, so this rotation applies only to drawing done after
		// this point.
		canvas.rotate(this.button.currentAngel, (float)(this.button.width >> 1), (float)(this.button.height >> 1));
		canvas.save();
		super.onDraw(canvas);
	}
}
