/*
 * Builds an item sequence for clustered bars. Each series info gets a ChartPointLayout that is
 * stored and has its elements registered. Descendants are then sorted, and the first series' own
 * elements are added. reset passes the call to every item.
 */
package com.belvovio.editor.internal.presentation;

class ClusteredBarLayout extends ItemSequence
{
	ClusteredBarLayout(ItemInfo2[] series, LayoutContext startAnimation, LayoutContext endAnimation)
	{
		super(startAnimation, endAnimation);
		for (ItemInfo2 si : series)
		{
			ChartPointLayout piece = new ChartPointLayout(this, si);
			this.series.addItem(piece);
			addSeriesElements(piece);
		}

		this.getDescendantsSorted();
		// Reads series[0], so at least one series must be supplied.
		addSeriesElements(series[0].getSeries());
	}

	@Override
	protected void reset()
	{
		for (ItemAction item : this.getItems())
		{
			item.reset();
		}
	}
}
