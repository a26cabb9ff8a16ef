/*
 * Stores the settings for one data label: its series and point indices plus layout, text-format
 * and style elements, on top of a ChartLayoutAdapter built from the wrapped chart. It holds only
 * what callers set and checks nothing.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ChartText;
import com.belvovio.editor.internal.markup.elements.ExtensionList5;
import com.belvovio.editor.internal.markup.elements.ItemGroup;

class DataLabelSettings extends ChartLayoutAdapter
{
	/**
	 * Together with pointIndex, this identifies the data point the settings belong to. Neither
	 * index is range-checked here.
	 */
	private int seriesIndex;
	private int pointIndex;
	private ExtensionList5 layoutInfo;
	private ChartText formatInfo;
	private ItemGroup labelStyleInfo;

	public final ItemGroup getLabelStyleInfo()
	{
		return this.labelStyleInfo;
	}

	public final void setLabelStyleInfo(ItemGroup value)
	{
		this.labelStyleInfo = value;
	}

	public DataLabelSettings(IChart wrapped)
	{
		super(wrapped);
	}

	public final int getSeriesIndex()
	{
		return seriesIndex;
	}

	public final void setSeriesIndex(int value)
	{
		seriesIndex = value;
	}

	public final int getPointIndex()
	{
		return pointIndex;
	}

	public final void setPointIndex(int value)
	{
		pointIndex = value;
	}

	public final ExtensionList5 getLayoutInfo()
	{
		return layoutInfo;
	}

	public final void setLayoutInfo(ExtensionList5 value)
	{
		layoutInfo = value;
	}

	public final ChartText getFormatInfo()
	{
		return formatInfo;
	}

	public final void setFormatInfo(ChartText value)
	{
		formatInfo = value;
	}
}
