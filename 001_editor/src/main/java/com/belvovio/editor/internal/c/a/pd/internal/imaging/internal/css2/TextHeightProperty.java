/*
 * Maps the text-height keywords auto, font-size, text-size and max-size to shared constants
 * through a static table that the inherited parser reads. The property is not marked as a
 * reference and defaults to auto.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class TextHeightProperty extends CssValueParser
{
	/**
	 * The table is filled once in the static initializer, and every instance gets this same object
	 * back from getValueRegistry.
	 */
	private static KeywordMap<CssValue> values = new KeywordMap<CssValue>();

	static
	{
		values.put("auto", CssConstants.Values.keywordAuto);
		values.put("font-size", CssConstants.Values.keywordFontSize);
		values.put("text-size", CssConstants.Values.keywordTextSize);
		values.put("max-size", CssConstants.Values.keywordMaxSize);
	}

	@Override
	public String getName()
	{
		return "text-height";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.TEXT_HEIGHT;
	}

	@Override
	public boolean isReference()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		// The default is the constant stored under "auto", so the default and a parsed "auto" are
		// one object.
		return CssConstants.Values.keywordAuto;
	}

	@Override
	public KeywordMap<CssValue> getValueRegistry()
	{
		return values;
	}
}
