/*
 * Builds a new color from the given one by adding an offset to its blue channel. The offset is the
 * attribute value scaled from 0..1 to 0..255, and the color is written back under the "blueOff"
 * name with key 5.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class BlueOffsetEffect extends NumericAttribute
{
	@Override
	public final ColorValue2 normalize(ColorValue2 colorVal)
	{
		// The value is scaled by 255 and rounded, so 0.2 adds 51 to blue. Alpha, red and green
		// pass through unchanged.
		return new ColorValue2(colorVal.getAlpha(), colorVal.getRed(),
			colorVal.getGreen(),
			colorVal.getBlue() + MapUtil.roundToInt(255.0 * getValue()));
	}

	@Override
	public final int getKey()
	{
		return 5;
	}

	@Override
	protected final NumericAttribute createEmpty()
	{
		return new BlueOffsetEffect();
	}

	@Override
	public final void write(String attrName, DocumentXmlWriter xw)
	{
		writeAttribute("blueOff", attrName, getValue(), xw);
	}
}
