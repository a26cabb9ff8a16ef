/*
 * CSS value of kind 2 wrapping a color. It writes the color as "#" followed by two hexadecimal
 * digits each for red, green and blue. Equality compares only those three channels.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;

class ColorValue3 extends CssValue
{
	ColorValue3(final ColorValue2 value)
	{
		super(2, value);
		this.color = value;
	}

	@Override
	final void appendCss(final StringBuilder text)
	{
		MapUtil.appendFormat(text, "#{0:x2}{1:x2}{2:x2}", new Object[] { color.getRed(), color.getGreen(), color.getBlue() });
	}

	@Override
	protected final boolean valueEquals(final CssValue that)
	{
		// The cast expects another ColorValue3; any other CssValue type throws ClassCastException.
		final ColorValue3 v = (ColorValue3)that;
		if (this.color.getRed() == v.color.getRed() && this.color.getGreen() == v.color.getGreen() && this.color.getBlue() == v.color.getBlue())
			return true;
		return false;
	}

	private ColorValue2 color;
	final ColorValue2 getColor() { return this.color; }
	
	@Override
	final Object getValue()
	{
		return this.color;
	}
}
