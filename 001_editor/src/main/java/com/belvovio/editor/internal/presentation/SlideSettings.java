/*
 * Carries settings that extend the series references: a flags object created with the instance,
 * start and end item groups set from outside, and a provider field.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ItemGroup;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

class SlideSettings extends ChartSeriesReferences
{
	private LabelDisplayFlags attributes = new LabelDisplayFlags();

	public final LabelDisplayFlags getAttributes()
	{
		return this.attributes;
	}

	LayoutSlideProvider factory;

	private ItemGroup startStyle;

	public final ItemGroup getStartStyle()
	{
		return this.startStyle;
	}

	public final void setStartStyle(ItemGroup value)
	{
		this.startStyle = value;
	}

	private ItemGroup endStyle;

	public final ItemGroup getEndStyle()
	{
		return this.endStyle;
	}

	public final void setEndStyle(ItemGroup value)
	{
		this.endStyle = value;
	}

	/**
	 * Implementations return the layout slide for a byte layout type.
	 */
	abstract static class LayoutSlideProvider extends DelegateBase
	{
		public abstract ILayoutSlide getLayoutSlide(byte layoutType);
	}
}
