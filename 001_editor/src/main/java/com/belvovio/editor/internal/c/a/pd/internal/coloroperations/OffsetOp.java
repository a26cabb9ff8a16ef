/*
 * Converts the color to HSL and adds the amount to the lightness. Lightness 0.3 plus 0.2 gives
 * 0.5, and the sum is not clamped here. Alpha comes from the input.
 */
package com.belvovio.editor.internal.c.a.pd.internal.coloroperations;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.textio.HslColor;

/**
 * Adds the amount to the lightness.
 */
public class OffsetOp extends AmountOperation
{
	@Override
	public Color apply(Color color)
	{
		HslColor hsl = new HslColor(color);
		hsl.setLightness(hsl.getLightness() + getAmount().getRadians());
		return new Color(color.getA(), hsl.toColor());
	}

	@Override
	protected AmountOperation createInstance()
	{
		return new OffsetOp();
	}
}
