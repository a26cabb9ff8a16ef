package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssColorParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.model.ColorModel2;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * Resolves color. It is inherited, and its initial value is black; currentcolor on color itself
 * takes the parent's color (see CssColorParser.resolveOrDefault).
 */
public class ColorProperty extends CssColorParser
{
	@Override
	public String getName()
	{
		return "color";
	}

	@Override
	public PropertyId getDescriptor()
	{
		return PropertyId.COLOR;
	}

	@Override
	public boolean isReference()
	{
		return true;
	}

	@Override
	public CssValue getDefault()
	{
		return ColorModel2.Values.Black;
	}
}
