package org.achartengine.chart;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** Stand-in for AChartEngine (not served): only the members this app calls, under the letters its build called them by where it did. Series drawn as bars; stacked bars share one x. */
public class BarChart extends XYChart {
	public enum Type {
		DEFAULT, STACKED
	}

	final Type type;

	public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
		super(dataset, renderer);
		this.type = type;
	}
}
