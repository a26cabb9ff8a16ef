/*
 * Holds ItemGroup format definitions for seven chart parts: title, axis, grid, labels, series,
 * markers and legend. Each setter replaces its field without checks, so any part never set stays
 * null.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ItemGroup;

/**
 Definition of element formats for a chart
 */
class ChartFormatSet2 extends ContentBase
{
	private ItemGroup titleFormat;
	private ItemGroup axisFormat;
	private ItemGroup gridFormat;
	private ItemGroup labelFormat;
	private ItemGroup seriesFormat;
	private ItemGroup markerFormat;
	private ItemGroup legendFormat;
	public void setTitleFormat(ItemGroup value)
	{
		titleFormat = value;
	}
	public void setAxisFormat(ItemGroup value)
	{
		axisFormat = value;
	}
	public void setGridFormat(ItemGroup value)
	{
		gridFormat = value;
	}
	public void setLabelFormat(ItemGroup value)
	{
		labelFormat = value;
	}
	public void setSeriesFormat(ItemGroup value)
	{
		seriesFormat = value;
	}
	public void setMarkerFormat(ItemGroup value)
	{
		markerFormat = value;
	}
	public void setLegendFormat(ItemGroup value)
	{
		legendFormat = value;
	}
}
