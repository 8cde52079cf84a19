package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Stand-in for AChartEngine (not served): only the members this app calls, under the letters its build called them by where it did. A chart that draws itself into an area. */
public abstract class AbstractChart {
	public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);
}
