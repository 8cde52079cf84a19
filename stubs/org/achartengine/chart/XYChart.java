/*
 * Lays out a plot area inside the renderer's margins and takes the x and y ranges from the
 * renderer, falling back to the data. It then draws the axes, labels and series in that area.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Map;

import org.achartengine.model.Point;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Stand-in for AChartEngine (not served): only the members this app calls, under the letters its build called them by where it did. A chart on x and y axes: plain axes and labels, then lines and points or bars; it maps
 * between real values and screen points over the last laid-out area.
 */
public class XYChart extends AbstractChart {
	protected final XYMultipleSeriesDataset dataset;
	protected final XYMultipleSeriesRenderer renderer;
	private float left, top, right, bottom;
	private double minX, maxX, minY, maxY;

	public XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	public XYMultipleSeriesDataset getDataset() {
		return dataset;
	}

	public XYMultipleSeriesRenderer getRenderer() {
		return renderer;
	}

	/** Fixes the plot area inside this rectangle and the value ranges shown in it. */
	public void layout(int x, int y, int width, int height) {
		int[] m = renderer.margins;
		left = x + m[1];
		top = y + m[0];
		right = x + width - m[3];
		bottom = y + height - m[2];
		ranges();
	}

	/** The value ranges shown: the renderer's, else the data's. */
	private void ranges() {
		minX = renderer.xMin;
		maxX = renderer.xMax;
		minY = renderer.yMin;
		maxY = renderer.yMax;
		for (int i = 0; i < dataset.a(); i++) {
			XYSeries s = dataset.getSeriesAt(i);
			if (s.f() > 0) {
				minX = Double.isNaN(renderer.xMin) ? Math.min(nan(minX, s.g()), s.g()) : minX;
				maxX = Double.isNaN(renderer.xMax) ? Math.max(nan(maxX, s.i()), s.i()) : maxX;
				minY = Double.isNaN(renderer.yMin) ? Math.min(nan(minY, s.h()), s.h()) : minY;
				maxY = Double.isNaN(renderer.yMax) ? Math.max(nan(maxY, s.j()), s.j()) : maxY;
			}
		}
		minX = nan(minX, 0);
		maxX = nan(maxX, minX + 1);
		minY = nan(minY, 0);
		maxY = nan(maxY, minY + 1);
		if (maxX <= minX) {
			maxX = minX + 1;
		}
		if (maxY <= minY) {
			maxY = minY + 1;
		}
	}

	private static double nan(double value, double otherwise) {
		return Double.isNaN(value) ? otherwise : value;
	}

	/** Real (x, y) to screen (x, y). */
	public double[] a(double[] real) {
		ranges();
		return new double[] { left + (real[0] - minX) / (maxX - minX) * (right - left),
				bottom - (real[1] - minY) / (maxY - minY) * (bottom - top) };
	}

	public double[] toScreenPoint(double[] real) {
		return a(real);
	}

	/** Screen (x, y) to real (x, y). */
	public double[] a(float screenX, float screenY) {
		ranges();
		return new double[] { minX + (screenX - left) / (right - left) * (maxX - minX),
				minY + (bottom - screenY) / (bottom - top) * (maxY - minY) };
	}

	public double[] toRealPoint(float screenX, float screenY) {
		return a(screenX, screenY);
	}

	/** The series point nearest the screen point, within the selectable buffer (or a bar's width). */
	public SeriesSelection a(Point point) {
		ranges();
		float reach = Math.max(renderer.selectableBuffer, barWidth() / 2);
		SeriesSelection best = null;
		double bestDistance = Double.MAX_VALUE;
		for (int i = 0; i < dataset.a(); i++) {
			XYSeries s = dataset.getSeriesAt(i);
			for (int j = 0; j < s.f(); j++) {
				double[] screen = a(new double[] { s.b(j), s.c(j) });
				double dx = Math.abs(screen[0] - pointX(point));
				if (dx <= reach && dx < bestDistance) {
					bestDistance = dx;
					best = new SeriesSelection(i, s.b(j), s.c(j));
				}
			}
		}
		return best;
	}

	private static float pointX(Point point) {
		return point.getX();
	}

	/** Moves the shown x range by this much (the pan limits hold it). */
	public void panBy(double dx) {
		ranges();
		double[] limits = renderer.panLimits;
		if (limits != null && (minX + dx < limits[0] || maxX + dx > limits[1])) {
			dx = dx > 0 ? Math.max(0, limits[1] - maxX) : Math.min(0, limits[0] - minX);
		}
		renderer.a(minX + dx);
		renderer.b(maxX + dx);
	}

	/** Shows 1/rate of the x range around its middle. */
	public void zoomBy(float rate) {
		// The renderer's zoom limits are not applied here, unlike AChartEngine's zoom, which keeps
		// the shown range within them.
		ranges();
		double middle = (minX + maxX) / 2;
		double half = (maxX - minX) / 2 / rate;
		renderer.a(middle - half);
		renderer.b(middle + half);
	}

	float barWidth() {
		if (!(this instanceof BarChart)) {
			return 0;
		}
		int across = ((BarChart) this).type == BarChart.Type.STACKED ? 1 : Math.max(1, dataset.a());
		return (float) ((right - left) / (maxX - minX + 1) * 0.7 / across);
	}

	/**
	 * This stub draws no grid, no legend and no numeric x labels, and it ignores marginsColor,
	 * unlike AChartEngine, which draws these when the renderer asks for them.
	 */
	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		layout(x, y, width, height);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		if (renderer.applyBackground) {
			paint.setColor(renderer.backgroundColor);
			canvas.drawRect(x, y, x + width, y + height, paint);
		}
		paint.setTextSize(renderer.labelsTextSize);
		if (renderer.showAxes) {
			paint.setColor(renderer.axesColor);
			canvas.drawLine(left, bottom, right, bottom, paint);
			canvas.drawLine(left, top, left, bottom, paint);
		}
		if (renderer.showLabels) {
			paint.setColor(renderer.xLabelsColor);
			paint.setTextAlign(Paint.Align.CENTER);
			for (Map.Entry<Double, String> label : renderer.xTextLabels.entrySet()) {
				if (label.getKey() >= minX && label.getKey() <= maxX) {
					canvas.drawText(label.getValue(), (float) a(new double[] { label.getKey(), minY })[0],
							bottom + renderer.labelsTextSize, paint);
				}
			}
			paint.setColor(renderer.yLabelsColor);
			paint.setTextAlign(Paint.Align.RIGHT);
			for (int i = 0; i <= renderer.yLabels; i++) {
				double value = minY + (maxY - minY) * i / Math.max(1, renderer.yLabels);
				// The y labels are rounded to whole numbers here, unlike AChartEngine, which
				// writes a value that is not whole with its fraction.
				canvas.drawText(String.valueOf(Math.round(value)), left - 2,
						(float) a(new double[] { minX, value })[1], paint);
			}
		}
		for (int i = 0; i < dataset.a(); i++) {
			XYSeriesRenderer r = renderer.c() == 0 ? new XYSeriesRenderer() : renderer.renderers.get(i % renderer.c());
			drawSeries(canvas, paint, dataset.getSeriesAt(i), r, i);
		}
	}

	private void drawSeries(Canvas canvas, Paint paint, XYSeries s, XYSeriesRenderer r, int index) {
		paint.setColor(r.color);
		float bar = barWidth();
		Path line = new Path();
		int j = 0;
		for (double[] point : s.inXOrder()) {
			double[] p = a(point);
			if (bar > 0) {
				int across = ((BarChart) this).type == BarChart.Type.STACKED ? 1 : dataset.a();
				float start = (float) p[0] - bar * across / 2 + bar * (across == 1 ? 0 : index);
				canvas.drawRect(start, (float) Math.min(p[1], bottom), start + bar, bottom, paint);
			} else if (j++ == 0) {
				line.moveTo((float) p[0], (float) p[1]);
			} else {
				line.lineTo((float) p[0], (float) p[1]);
			}
			if (bar == 0 && r.pointStyle == PointStyle.CIRCLE) {
				canvas.drawCircle((float) p[0], (float) p[1], renderer.pointSize, paint);
			}
		}
		if (bar == 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setPathEffect(r.stroke.intervals == null ? null : new DashPathEffect(r.stroke.intervals, 0));
			canvas.drawPath(line, paint);
			paint.setPathEffect(null);
			paint.setStyle(Paint.Style.FILL);
		}
	}
}
