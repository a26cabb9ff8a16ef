/*
 * Converts the color to HSL, multiplies the hue by the amount, converts back and keeps the input's
 * alpha. A hue of 0.2 scaled by 2 gives 0.4.
 */
package com.belvovio.editor.internal.c.a.pd.internal.coloroperations;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.textio.HslColor;

/**
 * Multiplies the hue by the amount.
 */
public class ScaleOp extends AmountOperation
{
	@Override
	public Color apply(Color color)
	{
		HslColor hsl = new HslColor(color);
		hsl.setHue(hsl.getHue() * getAmount().getRadians());
		return new Color(color.getA(), hsl.toColor());
	}

	@Override
	protected AmountOperation createInstance()
	{
		return new ScaleOp();
	}
}
