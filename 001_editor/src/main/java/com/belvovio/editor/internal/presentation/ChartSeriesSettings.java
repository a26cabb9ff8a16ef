/*
 * Holds per-series chart settings on top of ChartLayoutAdapter: a data index, a label-format
 * extension list and a series-format item group.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ExtensionList5;
import com.belvovio.editor.internal.markup.elements.ItemGroup;

class ChartSeriesSettings extends ChartLayoutAdapter
{
	// region Members
	private int dataIndex;
	
	private ItemGroup seriesFormat;
	
	// endregion
	
	public final void setSeriesFormat(ItemGroup value)
	{
		seriesFormat = value;
	}
	
	// region Properties
	public final ExtensionList5 getLabelFormat()
	{
		return labelFormat;
	}
	
	public final void setLabelFormat(ExtensionList5 value)
	{
		labelFormat = value;
	}
	
	private ExtensionList5 labelFormat;
	
	// endregion
	// region Constructor
	public ChartSeriesSettings(IChart chartData)
	{
		// The chart goes straight to ChartLayoutAdapter; dataIndex starts at 0 and the other
		// fields start at null.
		super(chartData);
	}
	
	// endregion
	// region Properties
	public final int getDataIndex()
	{
		return dataIndex;
	}
	
	public final void setDataIndex(int value)
	{
		dataIndex = value;
	}
	
	// endregion
}
