/*
 * Holds display options for a chart element on top of ChartSeriesReferences: visibility, name,
 * reversed and inverted flags, an ItemGroup of format options and a LabelDisplayFlags object. A
 * new instance is visible, has an empty name, is neither reversed nor inverted, and has no format
 * options.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ItemGroup;

class ElementFormatOptions extends ChartSeriesReferences
{
	private boolean visible = true;
	private String name = "";
	private boolean reversed;
	private boolean inverted;
	private ItemGroup formatOptions;
	/**
	 * Created per instance and has no setter, so every call to the getter returns the same object.
	 */
	private LabelDisplayFlags extraOptions = new LabelDisplayFlags();
	
	public final boolean isVisible()
	{
		return this.visible;
	}
	
	public final void setVisible(boolean value)
	{
		this.visible = value;
	}
	
	public final String getName()
	{
		return this.name;
	}
	
	public final void setName(String value)
	{
		this.name = value;
	}
	
	public final boolean isReversed()
	{
		return this.reversed;
	}
	
	public final void setReversed(boolean value)
	{
		this.reversed = value;
	}
	
	public final LabelDisplayFlags getExtraOptions()
	{
		return this.extraOptions;
	}
	
	public final boolean isInverted()
	{
		return this.inverted;
	}
	
	public final void setInverted(boolean value)
	{
		this.inverted = value;
	}
	
	public final ItemGroup getFormatOptions()
	{
		return this.formatOptions;
	}
	
	public final void setFormatOptions(ItemGroup value)
	{
		this.formatOptions = value;
	}
}
