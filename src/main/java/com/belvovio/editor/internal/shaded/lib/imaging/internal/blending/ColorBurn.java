package com.belvovio.editor.internal.shaded.lib.imaging.internal.blending;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

/**
 * Darkens the components of a pixel by increasing the density of the colors, based on a color value. (B) Color Burn :
 * 1768188278
 */
public class ColorBurn extends BlendMode2
{
	public ColorBurn()
	{
		super(1768188278);
	}

	@Override
	public byte blend(byte bC, byte sC, byte opacity, byte bA, byte sA)
	{
		// A zero source would divide by zero, so it is raised to 1. That forces the result to 0
		// for every backdrop below 255.
		if ((sC & 0xFF) == 0)
			sC = 1;

		return composite(bC & 0xFF, TypeHelper.toByte(MathUtils.max(1.0 - (255.0 - (bC & 0xFF)) / (sC & 0xFF),
				0.0) * 255.0) & 0xFF, bA & 0xFF, sA & 0xFF, opacity & 0xFF);
	}
}
