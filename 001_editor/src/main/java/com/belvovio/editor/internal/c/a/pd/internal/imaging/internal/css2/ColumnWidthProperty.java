/*
 * Defines the column-width property, whose only keyword is auto, which is also its default. All
 * other values go to the inherited lookup-based resolution, because this class adds no resolution
 * step of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class ColumnWidthProperty extends LookupNumericResolver
{
	/**
	 * Static and filled once at class load. getValueRegistry hands out this same map, so every
	 * instance shares it.
	 */
	private static KeywordMap<CssValue> columnWidthValues = new KeywordMap<CssValue>();

	static
	{
		columnWidthValues.put("auto", Values.keywordAuto);
	}

	@Override
	public String getName()
	{
		return "column-width";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.COLUMN_WIDTH;
	}

	@Override
	public boolean isReference()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		return Values.keywordAuto;
	}

	@Override
	public KeywordMap<CssValue> getValueRegistry()
	{
		return columnWidthValues;
	}
}
