/*
 * Draws a chart and turns a one-finger drag into an x pan and a two-finger pinch into an x zoom.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.chart.AbstractChart;
import org.achartengine.chart.XYChart;
import org.achartengine.tools.PanListener;
import org.achartengine.tools.ZoomEvent;
import org.achartengine.tools.ZoomListener;

/**
 * Stand-in for AChartEngine (not served): the view that shows a chart. A drag pans the chart
 * and a two-finger pinch zooms it along x, as its renderer allows; the listeners hear of both.
 */
public class GraphicalView extends View {
	private final AbstractChart chart;
	private final Paint paint = new Paint();
	private final List<PanListener> panListeners = new ArrayList<PanListener>();
	private final List<ZoomListener> zoomListeners = new ArrayList<ZoomListener>();
	private float lastX;
	private float lastSpan;

	public GraphicalView(Context context, AbstractChart chart) {
		super(context);
		this.chart = chart;
	}

	public void repaint() {
		postInvalidate();
	}

	public void addPanListener(PanListener listener) {
		panListeners.add(listener);
	}

	public void addZoomListener(ZoomListener listener, boolean onButtons, boolean onPinch) {
		// This stub ignores both flags, unlike AChartEngine, which adds the listener to the zoom
		// buttons only when onButtons is set and to pinch zooms only when onPinch is set.
		zoomListeners.add(listener);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (chart instanceof XYChart) {
			((XYChart) chart).layout(0, 0, w, h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		chart.draw(canvas, 0, 0, getWidth(), getHeight(), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!(chart instanceof XYChart)) {
			return super.onTouchEvent(event);
		}
		XYChart xy = (XYChart) chart;
		xy.layout(0, 0, getWidth(), getHeight());
		int action = event.getActionMasked();
		if (event.getPointerCount() > 1) {
			float span = Math.abs(event.getX(0) - event.getX(1));
			if (action == MotionEvent.ACTION_MOVE && lastSpan > 0 && span > 0 && xy.getRenderer().zoomEnabled) {
				float rate = span / lastSpan;
				xy.zoomBy(rate);
				for (ZoomListener listener : zoomListeners) {
					listener.a(new ZoomEvent(rate));
				}
				invalidate();
			}
			lastSpan = span;
		} else if (action == MotionEvent.ACTION_DOWN) {
			lastX = event.getX();
			lastSpan = 0;
		} else if (action == MotionEvent.ACTION_MOVE && xy.getRenderer().panEnabled) {
			xy.panBy(xy.a(lastX, 0)[0] - xy.a(event.getX(), 0)[0]);
			lastX = event.getX();
			for (PanListener listener : panListeners) {
				listener.a();
			}
			invalidate();
		}
		return true;
	}
}
