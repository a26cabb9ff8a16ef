/*
 * Converts the color to HSL, replaces the saturation with the amount read through getRadians,
 * converts back and keeps the input's alpha.
 */
package com.belvovio.editor.internal.c.a.pd.internal.coloroperations;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.textio.HslColor;

/**
 * Replaces the saturation with the amount.
 */
public class CopyOp extends AmountOperation
{
	@Override
	public Color apply(Color color)
	{
		HslColor hsl = new HslColor(color);
		hsl.setSaturation(getAmount().getRadians());
		return new Color(color.getA(), hsl.toColor());
	}

	@Override
	protected AmountOperation createInstance()
	{
		return new CopyOp();
	}
}
