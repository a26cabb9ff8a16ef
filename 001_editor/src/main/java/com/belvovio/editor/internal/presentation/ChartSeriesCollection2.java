/*
 * Wraps each series adapter in a data label layout, adds it and its elements to the group, then
 * sorts the descendants.
 */
package com.belvovio.editor.internal.presentation;

class ChartSeriesCollection2 extends ChartSeriesGroup
{
	ChartSeriesCollection2(ChartSeriesAdapter[] series, ChartAxisBase categoryAxis, ChartAxisBase valueAxis)
	{
		super(categoryAxis, valueAxis);

		for (ChartSeriesAdapter ser : series)
		{
			DataLabelLayout2 layout = new DataLabelLayout2(this, ser);
			this.series.addItem(layout);

			this.addSeriesElements(layout);
		}

		this.getDescendantsSorted();
	}
}
