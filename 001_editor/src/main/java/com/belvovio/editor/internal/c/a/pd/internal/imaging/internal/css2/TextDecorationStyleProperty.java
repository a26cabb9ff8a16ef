/*
 * Maps the text-decoration-style keywords to shared constant values through a static keyword table
 * that the inherited parser reads through getValueRegistry. The property is not marked as a
 * reference and defaults to solid.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class TextDecorationStyleProperty extends CssValueParser
{
	/**
	 * The table is filled once when the class loads and is shared by every instance, because
	 * getValueRegistry returns this same object.
	 */
	private static KeywordMap<CssValue> values = new KeywordMap<CssValue>();

	static
	{
		values.put("solid", CssConstants.Values.keywordSolid);
		values.put("double", CssConstants.Values.keywordDouble);
		values.put("dotted", CssConstants.Values.keywordDotted);
		values.put("dashed", CssConstants.Values.keywordDashed);
		values.put("wavy", CssConstants.Values.wavy);
	}

	@Override
	public String getName()
	{
		return "text-decoration-style";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.TEXT_DECORATION_STYLE;
	}

	@Override
	public boolean isReference()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		// The default is the constant stored under "solid", so the default and a parsed "solid"
		// keyword are identical.
		return CssConstants.Values.keywordSolid;
	}

	@Override
	public KeywordMap<CssValue> getValueRegistry()
	{
		return values;
	}
}
