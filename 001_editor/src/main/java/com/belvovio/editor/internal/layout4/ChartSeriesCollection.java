/*
 * Series collection for a chart that wraps the owner's series list, held as chart property 13, and
 * keeps the chart context's legend entries in step when series are added, removed or cleared. No
 * field keeps the list; each call reads it again from the owner's properties.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;

final class ChartSeriesCollection implements Iterable<ChartSeries>
{
	private ChartModel2 owner;
	ChartSeriesCollection(ChartModel2 owner)
	{
		this.owner = owner;
	}
	@Override
	public final Iterator<ChartSeries> iterator()
	{
		return getSeriesList().iterator();
	}

	final void addAndRegister(ChartSeries series)
	{
		getSeriesList().add(series);
		if (getLegendEntries() != null)
			getLegendEntries().shiftForSeriesInsert(series);
	}
	final void addWithoutLegend(ChartSeries series)
	{
		getSeriesList().add(series);
	}
	final void removeAt(int index)
	{
		ChartSeries series = (ChartSeries)getSeriesList().get(index);
		if (getLegendEntries() != null)
			getLegendEntries().shiftForSeriesRemove(series);
	
		// For chart type 16, a series with a non-negative data id also drops its entry from the
		// external data's series indices.
		if (owner.getChartType() == 16 && series.getDataId() >= 0)
			owner.getExternalData().getSeriesIndices().remove(series.getDataId());
	
		getSeriesList().remove(index);
	}
	final void remove(ChartSeries series)
	{
		// A series that is not in the list gives index -1, which removeAt passes to get, so the
		// list throws.
		int index = getSeriesList().indexOf(series);
		removeAt(index);
	}
	final void clear()
	{
		if (getLegendEntries() != null)
			getLegendEntries().clear();
		getSeriesList().clear();
	}

	final int indexOf(ChartSeries series)
	{
		return getSeriesList().indexOf(series);
	}
	final ChartSeries get(int index)
	{
		return getSeriesList().get(index);
	}
	final int getCount()
	{
		return getSeriesList().size();
	}

	private ArrayList<ChartSeries> getSeriesList()
	{
		return (ArrayList<ChartSeries>)owner.getChartProperties().getProperty(13);
	}
	private ChartLegendEntryCollection getLegendEntries()
	{
		ChartModel legendContainer;
		if ((legendContainer = owner.getChartSpace().getChartContext()).getLegend() == null)
			return null;
		return legendContainer.getLegend().getLegendEntries();
	}
}
