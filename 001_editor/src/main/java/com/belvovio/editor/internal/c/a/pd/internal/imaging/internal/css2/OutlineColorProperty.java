package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssColorParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants.Values;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Resolves outline-color. It is not inherited, and its initial value is currentcolor, which
 * CssColorParser.resolveOrDefault turns into the element's computed color.
 */
public class OutlineColorProperty extends CssColorParser
{
	@Override
	public String getName()
	{
		return "outline-color";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.OUTLINE_COLOR;
	}

	@Override
	public boolean isReference()
	{
		return false;
	}

	@Override
	public CssValue getDefault()
	{
		return Values.keywordCurrentColor;
	}
}
