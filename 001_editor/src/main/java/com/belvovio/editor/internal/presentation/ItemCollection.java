/*
 * Wraps each adapter in a series item owned by this group, registers the item and its elements,
 * then calls getDescendantsSorted once.
 */
package com.belvovio.editor.internal.presentation;

class ItemCollection extends ChartSeriesGroup
{
	ItemCollection(final ChartSeriesAdapter[] ids, final ChartAxisBase categoryAxis, final ChartAxisBase valueAxis)
	{
		super(categoryAxis, valueAxis);
		for (final ChartSeriesAdapter id : ids)
		{
			final ChartSeriesItem item = new ChartSeriesItem(this, id);
			this.series.addItem(item);
			this.addSeriesElements(item);
		}
		this.getDescendantsSorted();
	}
}
