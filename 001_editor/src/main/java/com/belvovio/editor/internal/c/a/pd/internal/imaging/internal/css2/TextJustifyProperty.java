/*
 * Maps the text-justify keywords auto, none, inter-word and distribute to shared constants through
 * a static table that the inherited parser reads. The property is flagged as a reference and
 * defaults to auto.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class TextJustifyProperty extends CssValueParser
{
	/**
	 * The table is filled once when the class loads. getValueRegistry returns this same object to
	 * every caller, so the table is shared by all instances.
	 */
	private static KeywordMap<CssValue> values = new KeywordMap<CssValue>();

	static
	{
		values.put("auto", CssConstants.Values.keywordAuto);
		values.put("none", CssConstants.Values.keywordNone);
		values.put("inter-word", CssConstants.Values.keywordInterWord);
		values.put("distribute", CssConstants.Values.keywordDistribute);
	}

	@Override
	public String getName()
	{
		return "text-justify";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.TEXT_JUSTIFY;
	}

	@Override
	public boolean isReference()
	{
		return true;
	}

	@Override
	public CssValue getDefault()
	{
		// The default is the constant registered under "auto", so an unset value and a parsed
		// "auto" are the same object.
		return CssConstants.Values.keywordAuto;
	}

	@Override
	public KeywordMap<CssValue> getValueRegistry()
	{
		return values;
	}
}
