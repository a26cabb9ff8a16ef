/*
 * Maps the text-decoration-skip keywords to shared constant values through a static keyword table,
 * which the inherited parser reads through getValueRegistry. The property is flagged as a
 * reference and defaults to the objects value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class TextDecorationSkipProperty extends CssValueParser
{
	/**
	 * The table is static, filled once in the initializer below, and returned as the same instance
	 * on every call, so any change to it reaches all instances.
	 */
	private static KeywordMap<CssValue> values = new KeywordMap<CssValue>();

	static
	{
		values.put("none", CssConstants.Values.keywordNone);
		values.put("objects", CssConstants.Values.objects);
		values.put("spaces", CssConstants.Values.spaces);
		values.put("ink", CssConstants.Values.ink);
		values.put("edges", CssConstants.Values.edges);
		values.put("box-decoration", CssConstants.Values.boxDecoration);
	}

	@Override
	public String getName()
	{
		return "text-decoration-skip";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.TEXT_DECORATION_SKIP;
	}

	@Override
	public boolean isReference()
	{
		return true;
	}

	@Override
	public CssValue getDefault()
	{
		// The default is the same constant that is registered under "objects", so an unset value
		// and a parsed "objects" keyword are one object.
		return CssConstants.Values.objects;
	}

	@Override
	public KeywordMap<CssValue> getValueRegistry()
	{
		return values;
	}
}
