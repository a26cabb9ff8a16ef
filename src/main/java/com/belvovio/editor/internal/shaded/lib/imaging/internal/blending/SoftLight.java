package com.belvovio.editor.internal.shaded.lib.imaging.internal.blending;

import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

/**
 * Darkens or lightens the colors, depending on the source color value. The effect is similar to shining a diffused
 * spotlight on the backdrop. (S) Soft Light : 1934387572
 */
public class SoftLight extends BlendMode2
{
	public SoftLight()
	{
		super(1934387572);
	}

	@Override
	public byte blend(byte backdrop, byte source, byte opacity, byte backdropAlpha, byte sourceAlpha)
	{
		// Both channels are scaled to 0..1. A source at or below 0.5 darkens the backdrop; a
		// source above 0.5 lightens it.
		float bC = (backdrop & 0xFF) / 255.0f;
		float sC = (source & 0xFF) / 255.0f;
		byte fC = 0;

		if (sC <= 0.5)
		{
			fC = HexParser.toByte(255 * (bC - (1 - 2 * sC) * bC * (1 - bC)));
		}
		else
		{
			double D;

			// Dark backdrops use a cubic instead of the square root. At bC 0.25 it gives
			// ((4-12)*0.25+4)*0.25 = 0.5, which equals sqrt(0.25), so the two pieces meet.
			if (bC <= 0.25)
				D = ((16 * bC - 12.0) * bC + 4.0) * bC;
			else
				D = MathUtils.sqrt(bC);

			fC = HexParser.toByte(255 * (bC + (2 * sC - 1) * (D - bC)));
		}

		return composite(backdrop & 0xFF, fC & 0xFF, backdropAlpha & 0xFF, sourceAlpha & 0xFF, opacity & 0xFF);
	}
}
