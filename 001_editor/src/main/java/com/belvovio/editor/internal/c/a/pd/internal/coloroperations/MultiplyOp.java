/*
 * Converts the color to HSL and multiplies the saturation by the amount. With saturation 0.4 and
 * amount 0.5 the result is 0.2. The input's alpha is kept.
 */
package com.belvovio.editor.internal.c.a.pd.internal.coloroperations;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.textio.HslColor;

/**
 * Multiplies the saturation by the amount.
 */
public class MultiplyOp extends AmountOperation
{
	@Override
	public Color apply(Color color)
	{
		HslColor hsl = new HslColor(color);
		hsl.setSaturation(hsl.getSaturation() * getAmount().getRadians());
		return new Color(color.getA(), hsl.toColor());
	}

	@Override
	protected AmountOperation createInstance()
	{
		return new MultiplyOp();
	}
}
