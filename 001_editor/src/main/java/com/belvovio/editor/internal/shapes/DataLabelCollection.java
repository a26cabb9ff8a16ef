/*
 * Holds one series' data labels, creating a label each time getOffset is called and refreshing all
 * of them on request. Entries are read back by position and cast to ChartDataLabel.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

class DataLabelCollection extends CollectionBase implements IndexedValues
{
	private ChartSeries2 series;
	private ChartRenderer chart;

	DataLabelCollection(ChartRenderer chart, ChartSeries2 series)
	{
		this.chart = chart;
		this.series = series;
	}

	public ChartSeries2 getSeries()
	{
		return this.series;
	}

	@Override
	public StyleSettings2 getEntry(int index)
	{
		return (ChartDataLabel)InnerList.get(index);
	}

	ChartDataLabel getLabel(int index)
	{
		return (ChartDataLabel)InnerList.get(index);
	}

	@Override
	public int getOffset(int index)
	{
		// Each call appends a new label for the given point index, even if one already exists, and
		// returns its list position.
		ChartDataLabel label = new ChartDataLabel(this.chart, this);
		label.setIndex(index);
		ListUtil.add(InnerList, label);
		return InnerList.size() - 1;
	}

	void refreshLabels() throws Exception
	{
		// Refreshes the labels in the order they were added.
		for (Object label : InnerList)
		{
			((ChartDataLabel)label).refresh();
		}
	}

	@Override
	public Object get(int index)
	{
		return getEntry(index);
	}
}
