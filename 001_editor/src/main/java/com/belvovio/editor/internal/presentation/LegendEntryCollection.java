/*
 * Exposes a chart's legend entries as an indexed collection that is worked out from the chart's
 * series on every call, not stored. When the chart counts as single-series, or has exactly one pie
 * or doughnut series, each data point of the first series supplies one entry. Otherwise each
 * series supplies one entry and each trendline one more, and all trendline entries come after all
 * series entries. get_Item and getCount use different checks to choose the per-point case.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Implementation of the ILegendEntryCollection interface.
 */
public class LegendEntryCollection implements ILegendEntryCollection
{
	/**
	 * The only state held; every lookup rereads the chart's series, so the entries follow later
	 * changes to the chart.
	 */
	private Chart chart;

	/**
	 * Initializes a new instance of the <see cref="LegendEntryCollection"/> class.
	 * 
	 * @param chart Chart for which we consider base data.
	 */
	LegendEntryCollection(Chart chart)
	{
		this.chart = chart;
	}

	/**
	 * Gets the <see cref="ILegendEntryProperties"/> with the specified index.
	 */
	@Override
	public final ILegendEntryProperties get_Item(int index)
	{
		// The size checks run before get_Item(0), so an empty series list never reaches it and
		// falls to the per-series branch.
		if ((chart.getChartData().getSeries().size() > 0 && LegendLayout.isSingleSeriesChart(chart.getChartData().getSeries()) || (chart.getChartData().getSeries().size() == 1 && (ChartTypeCharacterizer.isChartTypePie(chart.getChartData().getSeries().get_Item(0).getType()) || ChartTypeCharacterizer.isChartTypeDoughnut(chart.getChartData().getSeries().get_Item(0).getType())))))
		{
			// The index picks a data point of the first series, so index 2 gives the third point's
			// legend entry.
			return ((ChartDataPoint) chart.getChartData().getSeries().get_Item(0).getDataPoints().get_Item(index)).getRelatedLegendEntry();
		}
		else
		{
			// Two lists keep every series entry ahead of every trendline entry, whichever series a
			// trendline belongs to.
			List<ILegendEntryProperties> mainEntries = new List<ILegendEntryProperties>();
			List<ILegendEntryProperties> trendlineEntries = new List<ILegendEntryProperties>();

			Iterator seriesIterator = chart.getChartData().getSeries().iterator();
			try
			{
				while (seriesIterator.hasNext())
				{
					ChartSeries series = (ChartSeries) seriesIterator.next();
					mainEntries.addItem(series.getRelatedLegendEntry());

					// A series whose trendline collection is null adds only its own entry.
					if (series.getTrendLines() != null)
					{
						Iterator trendlineIterator = series.getTrendLines().iterator();
						try
						{
							while (trendlineIterator.hasNext())
								trendlineEntries.addItem(((Trendline) trendlineIterator.next()).getRelatedLegendEntry());
						}
						finally
						{
							// An iterator that implements IDisposable is released even when
							// reading an entry throws.
							if (TypeHelper.isInstanceOf(trendlineIterator, IDisposable.class))
								((IDisposable) trendlineIterator).dispose();
						}
					}
				}
			}
			finally
			{
				if (TypeHelper.isInstanceOf(seriesIterator, IDisposable.class))
					((IDisposable) seriesIterator).dispose();
			}

			// Example: series A with one trendline, then series B, gives [A, B, A's trendline], so
			// index 2 is the trendline.
			mainEntries.addRange(trendlineEntries);

			return mainEntries.get_Item(index);
		}
	}

	/**
	 * Gets the count of elements in the collection.
	 */
	@Override
	public final int getCount()
	{
		// The branches mirror get_Item, but here the per-point case is chosen by
		// isVaryColorsSingleSeries rather than isSingleSeriesChart.
		if ((ChartLegendLayout.isVaryColorsSingleSeries(chart)) || ((chart.getChartData().getSeries().size() == 1 && (ChartTypeCharacterizer.isChartTypePie(chart.getChartData().getSeries().get_Item(0).getType()) || ChartTypeCharacterizer.isChartTypeDoughnut(chart.getChartData().getSeries().get_Item(0).getType())))))
		{
			return chart.getChartData().getSeries().get_Item(0).getDataPoints().size();
		}
		else
		{
			// Example: three series holding 2 trendlines, none, and a null collection give 3 + 2 =
			// 5.
			int count = chart.getChartData().getSeries().size();

			Iterator seriesIterator = chart.getChartData().getSeries().iterator();
			try
			{
				while (seriesIterator.hasNext())
				{
					ChartSeries series = (ChartSeries) seriesIterator.next();
					if (series.getTrendLines() != null)
						count += series.getTrendLines().getCount();
				}
			}
			finally
			{
				if (TypeHelper.isInstanceOf(seriesIterator, IDisposable.class))
					((IDisposable) seriesIterator).dispose();
			}

			return count;
		}
	}
}
