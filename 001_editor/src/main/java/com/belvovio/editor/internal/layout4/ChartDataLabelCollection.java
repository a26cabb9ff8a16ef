package com.belvovio.editor.internal.layout4;

import java.util.Collection;
import java.util.TreeMap;

/**
 * The data labels of a series (dLbls): the label settings of the whole series (what to show:
 * value, category, series name ..., where and how) and the labels of single points, kept by
 * point index, each layered over the series' settings.
 */
class ChartDataLabelCollection
{
	private ChartModel2 chartModel;
	private DataLabelOptions labelOptions;
	private TreeMap<Integer, ChartDataLabel> labels = new TreeMap<Integer, ChartDataLabel>();

	ChartDataLabelCollection(ChartModel2 chart)
	{
		this.chartModel = chart;
		this.labelOptions = new DataLabelOptions(chart);
	}

	/**
	 * The label settings of the whole series.
	 */
	final DataLabelOptions getLabelOptions()
	{
		return labelOptions;
	}

	/**
	 * The label of the point of that index, made on first use over the series' settings.
	 */
	final ChartDataLabel get(int index)
	{
		ChartDataLabel label = labels.get(index);
		if (label == null)
		{
			label = new ChartDataLabel(index, new DataLabelOptions(labelOptions, chartModel));
			labels.put(index, label);
		}
		return label;
	}

	/**
	 * The labels of single points, in index order.
	 */
	final Collection<ChartDataLabel> getItems()
	{
		return labels.values();
	}

	final int getCount()
	{
		return labels.size();
	}

	final ChartDataLabelCollection copy()
	{
		ChartDataLabelCollection copy = new ChartDataLabelCollection(chartModel);
		copy.labelOptions = labelOptions.deepCopy();
		for (ChartDataLabel label : labels.values())
			copy.labels.put(label.getIndex(), label.copy());
		return copy;
	}
}
