/*
 * Keeps the legend entries of one chart and creates them on demand. get looks an entry up by its
 * legend index and, when none exists, appends a new one bound to the chart's legend; entryAt reads
 * by list position instead. copyFrom rebuilds the list as copies of another collection.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.support.internal.ListUtil;

/** Represents a legend entry collection.  */
public class LegendEntryCollection extends CollectionBase<LegendEntry>
{
	private Chart chart;

	LegendEntryCollection(Chart chart)
	{
		this.chart = chart;
	}
	
	@Override
	public LegendEntry get(int index)
	{
		LegendEntry entry = findEntry(index);
		if (entry == null)
		{
			entry = new LegendEntry(chart.getLegend(), index);
			ListUtil.add(InnerList, entry);
		}
		return entry;
	}
	
	/**
	 * Linear scan by legend index that returns null when absent, so callers can test for an entry
	 * without get adding one.
	 */
	LegendEntry findEntry( int index)
	{
		for (LegendEntry entry : InnerList)
		{
			if (entry.getIndex() == index)
			{
				return entry;
			}
		}
		return null;
	}

	LegendEntry entryAt( int index)
	{
		return InnerList.get(index);
	}

	void copyFrom(LegendEntryCollection entries)
	{
		InnerList.clear();
		for (int i = 0; i < entries.InnerList.size(); i++ )
		{
			// Each copy keeps the source entry's index but is bound to this collection's chart
			// legend rather than the source's.
			LegendEntry destEntry = new LegendEntry(chart.getLegend(), (entries.InnerList.get(i)).getIndex());
			destEntry.copyFrom(entries.InnerList.get(i));
			ListUtil.add(InnerList, destEntry);
		}
	}
}
