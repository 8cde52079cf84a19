package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint.Align;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/** Stand-in for AChartEngine (not served): only the members this app calls, under the letters its build called them by where it did. How a chart is drawn: ranges, labels, colours and what the user may do with it. */
public class XYMultipleSeriesRenderer {
	public final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	public final TreeMap<Double, String> xTextLabels = new TreeMap<Double, String>();
	public boolean applyBackground, showAxes = true, showLabels = true, showGrid, showLegend, zoomEnabled = true,
			zoomButtons, panEnabled = true, clickEnabled;
	public int backgroundColor = Color.WHITE, axesColor = Color.GRAY, marginsColor = Color.WHITE, gridColor = Color.LTGRAY,
			xLabelsColor = Color.DKGRAY, yLabelsColor = Color.DKGRAY, selectableBuffer = 15, xLabels = 5, yLabels = 5;
	public double xMin = Double.NaN, xMax = Double.NaN, yMin = Double.NaN, yMax = Double.NaN;
	public double[] panLimits, zoomLimits;
	public int[] margins = { 20, 30, 10, 20 };
	public float labelsTextSize = 10, valuesTextSize = 10, pointSize = 3;
	public Align xLabelsAlign = Align.CENTER, yAxisAlign = Align.LEFT, yLabelsAlign = Align.RIGHT;

	/** Draws the background colour or not. */
	public void a(boolean apply) {
		applyBackground = apply;
	}

	/** Shows the axes or not. */
	public void b(boolean show) {
		showAxes = show;
	}

	/** Shows the labels or not. */
	public void c(boolean show) {
		showLabels = show;
	}

	/** Shows the grid or not. */
	public void f(boolean show) {
		showGrid = show;
	}

	/** Shows the legend or not. */
	public void g(boolean show) {
		showLegend = show;
	}

	/** Lets the user zoom or not. */
	public void h(boolean enabled) {
		zoomEnabled = enabled;
	}

	/** Shows zoom buttons or not. */
	public void i(boolean visible) {
		zoomButtons = visible;
	}

	/** Lets the user pan or not. */
	public void j(boolean enabled) {
		panEnabled = enabled;
	}

	/** Lets the user click the chart or not. */
	public void k(boolean enabled) {
		clickEnabled = enabled;
	}

	/** Pan along x and y (only x counts here). */
	public void a(boolean x, boolean y) {
		panEnabled = x || y;
	}

	/** Zoom along x and y (only x counts here). */
	public void b(boolean x, boolean y) {
		zoomEnabled = x || y;
	}

	/** Background colour. */
	public void b(int color) {
		backgroundColor = color;
	}

	/** Axes colour. */
	public void c(int color) {
		axesColor = color;
	}

	/** How far from a point, in pixels, a tap still selects it. */
	public void d(int buffer) {
		selectableBuffer = buffer;
	}

	/** Number of numeric x labels (0: only the text labels). */
	public void p(int count) {
		xLabels = count;
	}

	/** Number of y labels. */
	public void s(int count) {
		yLabels = count;
	}

	/** Colour around the plot. */
	public void t(int color) {
		marginsColor = color;
	}

	/** Grid colour. */
	public void u(int color) {
		gridColor = color;
	}

	/** X labels colour. */
	public void y(int color) {
		xLabelsColor = color;
	}

	/** Y labels colour of one scale. */
	public void a(int scale, int color) {
		yLabelsColor = color;
	}

	/** X labels alignment. */
	public void a(Align align) {
		xLabelsAlign = align;
	}

	/** Y axis alignment of one scale. */
	public void a(Align align, int scale) {
		yAxisAlign = align;
	}

	/** Y labels alignment of one scale. */
	public void b(Align align, int scale) {
		yLabelsAlign = align;
	}

	/** X axis minimum. */
	public void a(double min) {
		xMin = min;
	}

	/** X axis maximum. */
	public void b(double max) {
		xMax = max;
	}

	/** Y axis minimum. */
	public void c(double min) {
		yMin = min;
	}

	/** Y axis maximum. */
	public void d(double max) {
		yMax = max;
	}

	/** A text label at this x. */
	public synchronized void a(double x, String text) {
		xTextLabels.put(x, text);
	}

	/** Clears the x text labels. */
	public synchronized void N() {
		xTextLabels.clear();
	}

	/** Clears the y text labels (there are none here). */
	public void O() {
	}

	/** The y axis maximum. */
	public double K() {
		return yMax;
	}

	/** The number of series renderers. */
	public int c() {
		return renderers.size();
	}

	/** Adds a series renderer. */
	public void a(XYSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		a(renderer);
	}

	/** Margins: top, left, bottom, right. */
	public void a(int[] margins) {
		this.margins = margins;
	}

	public void setMargins(int[] margins) {
		a(margins);
	}

	/** How far the x axis may be panned: {min, max, ...}. */
	public void a(double[] limits) {
		panLimits = limits;
	}

	/** How far the x axis may be zoomed: {min, max, ...}. */
	public void b(double[] limits) {
		zoomLimits = limits;
	}

	/** Labels text size. */
	public void a(float size) {
		labelsTextSize = size;
	}

	/** Values text size. */
	public void c(float size) {
		valuesTextSize = size;
	}

	/** Point size. */
	public void d(float size) {
		pointSize = size;
	}
}
