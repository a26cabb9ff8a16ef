/*
 * Scales the red channel of a ColorValue2 by this attribute's value, rounded through
 * MapUtil.round, and keeps alpha, green and blue as they are; it reports key 21 and writes its
 * value under the redMod attribute name.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class RedModifierOperation extends NumericAttribute
{
	@Override
	public final ColorValue2 normalize(ColorValue2 value)
	{
		// E.g. red 200 with value 0.5 gives 100.
		return new ColorValue2(value.getAlpha(),
				MapUtil.round(value.getRed() * this.getValue()),
				value.getGreen(), value.getBlue()
		);
	}

	@Override
	public final int getKey()
	{
		return 21;
	}

	@Override
	protected final NumericAttribute createEmpty()
	{
		return new RedModifierOperation();
	}

	@Override
	public final void write(String elementTag, DocumentXmlWriter style)
	{
		writeAttribute("redMod", elementTag, this.getValue(), style);
	}
}
