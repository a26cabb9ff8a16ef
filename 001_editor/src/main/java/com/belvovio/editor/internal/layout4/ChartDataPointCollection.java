package com.belvovio.editor.internal.layout4;

import java.util.Collection;
import java.util.TreeMap;

/**
 * The data points of a series that carry settings of their own, kept by point index. An index
 * with no point here takes the series' point defaults.
 */
class ChartDataPointCollection
{
	private TreeMap<Integer, ChartDataPoint> points = new TreeMap<Integer, ChartDataPoint>();

	/**
	 * True for the chart types whose points carry invertIfNegative (bar and bubble series), so
	 * that every written point states it.
	 */
	static boolean validateChartType(int chartType)
	{
		return chartType == 10 || chartType == 11 || chartType == 15;
	}

	/**
	 * A point already stored under the same index is replaced.
	 */
	final void add(ChartDataPoint point)
	{
		points.put(point.getIndex(), point);
	}

	/**
	 * Stores a point under its index, in place of the one there.
	 */
	final void updatePoint(ChartDataPoint point)
	{
		add(point);
	}

	final boolean hasPoint(int index)
	{
		return points.containsKey(index);
	}

	/**
	 * The point of that index, or null.
	 */
	final ChartDataPoint get(int index)
	{
		return points.get(index);
	}

	/**
	 * The number of points that carry settings of their own.
	 */
	final int size()
	{
		return points.size();
	}

	/**
	 * The points in index order.
	 */
	final Collection<ChartDataPoint> getItems()
	{
		return points.values();
	}

	/**
	 * True when the point of that index has settings of its own, so it is drawn on its own.
	 */
	final boolean isVisibleAt(int index)
	{
		ChartDataPoint point = points.get(index);
		return point != null && point.getProperties().hasContent();
	}

	/**
	 * Drops each point's own shape properties, so every point takes the series' look.
	 */
	final void clearFormat()
	{
		for (ChartDataPoint point : points.values())
			point.getProperties().setProperty(5, null);
	}

	final ChartDataPointCollection copy()
	{
		ChartDataPointCollection copy = new ChartDataPointCollection();
		for (ChartDataPoint point : points.values())
			copy.add(point.copy());
		return copy;
	}
}
