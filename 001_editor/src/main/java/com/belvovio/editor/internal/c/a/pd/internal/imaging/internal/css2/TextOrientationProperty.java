/*
 * Maps the six text-orientation keywords to shared constants through a static table that the
 * inherited parser reads through getValueRegistry. The property is flagged as a reference and
 * defaults to mixed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class TextOrientationProperty extends CssValueParser
{
	/**
	 * The table is filled once in the static initializer and shared by every instance, because
	 * getValueRegistry returns this same object.
	 */
	private static KeywordMap<CssValue> values = new KeywordMap<CssValue>();

	static
	{
		values.put("mixed", CssConstants.Values.mixed);
		values.put("upright", CssConstants.Values.upright);
		values.put("sideways-right", CssConstants.Values.sidewaysRight);
		values.put("sideways-left", CssConstants.Values.sidewaysLeft);
		// "sideways" is a key of its own, next to "sideways-right" and "sideways-left", and maps
		// to its own constant.
		values.put("sideways", CssConstants.Values.sideways);
		values.put("use-glyph-orientation", CssConstants.Values.useGlyphOrientation);
	}

	@Override
	public String getName()
	{
		return "text-orientation";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.TEXT_ORIENTATION;
	}

	@Override
	public boolean isReference()
	{
		return true;
	}

	@Override
	public CssValue getDefault()
	{
		// The default is the constant stored under "mixed", so the default and a parsed "mixed"
		// keyword are identical.
		return CssConstants.Values.mixed;
	}

	@Override
	public KeywordMap<CssValue> getValueRegistry()
	{
		return values;
	}
}
