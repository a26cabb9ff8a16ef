package com.belvovio.editor.internal.shaded.lib.imaging.internal.blending;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

/**
 * Brightens the components of a pixel by increasing the brightness of the colors based on a color value. (D) Color
 * Dodge : 1684633120
 */
public class ColorDodge extends BlendMode2
{
	public ColorDodge()
	{
		super(1684633120);
	}

	@Override
	public byte blend(byte bC, byte sC, byte opacity, byte bA, byte sA)
	{
		// A source of 255 would make the divisor 0, so it is lowered to 254. The divisor becomes
		// 1, and any backdrop above 0 maps to 255.
		if ((sC & 0xFF) == 255)
			sC = (byte) 0xFE;

		return composite(bC & 0xFF, TypeHelper.toByte(MathUtils.min((bC & 0xFF) / (255.0 - (sC & 0xFF)), 1.0) * 255.0) & 0xFF,
				bA & 0xFF, sA & 0xFF, opacity & 0xFF);
	}
}
