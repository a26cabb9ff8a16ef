package com.belvovio.editor.internal.layout4;

/**
 * The label of one point of a series (dLbl): the point index and the label settings, which take
 * what they do not set from the series' label settings.
 */
class ChartDataLabel
{
	private int index;
	private DataLabelOptions labelOptions;

	ChartDataLabel(int index, DataLabelOptions labelOptions)
	{
		this.index = index;
		this.labelOptions = labelOptions;
	}

	final int getIndex()
	{
		return index;
	}

	final DataLabelOptions getLabelOptions()
	{
		return labelOptions;
	}

	/**
	 * False when the label is deleted (option 1) or shows none of cell range, series name,
	 * category or x value, value, bubble size and percentage (options 14, 11, 8, 12, 7, 10).
	 */
	final boolean isVisible()
	{
		if (Boolean.TRUE.equals(labelOptions.getOption(1)))
			return false;
		for (int option : new int[] { 14, 11, 8, 12, 7, 10 })
		{
			if (Boolean.TRUE.equals(labelOptions.getOption(option)))
				return true;
		}
		return false;
	}

	final ChartDataLabel copy()
	{
		return new ChartDataLabel(index, labelOptions.deepCopy());
	}
}
