package com.belvovio.editor.internal.presentation;

/**
 * Series group over two axes that wraps only valueRange[0] in a single StackedBarSeries and
 * registers its elements; the array must not be empty.
 */
class ShapeOutlineSet extends ChartSeriesGroup {
	ShapeOutlineSet(ChartSeriesAdapter[] valueRange, ChartAxisBase chartAxis1,
			ChartAxisBase chartAxis2) {
		super(chartAxis1, chartAxis2);
		StackedBarSeries item = new StackedBarSeries(this, valueRange[0]);
		series.addItem(item);
		addSeriesElements(item);
	}
}
