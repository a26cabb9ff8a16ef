/*
 * Computes one vivid-light channel: sources below 128 burn the backdrop, higher sources dodge it,
 * and opacity then mixes that result linearly with the backdrop.
 */
package com.belvovio.editor.internal.shaded.lib.imaging.internal.blending;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

/**
 * Increase or decrease the contrast of a component, depending on the blend color. (V) VIVID Light : 1984719220
 */
public class VividLight extends BlendMode2
{
	public VividLight()
	{
		super(1984719220);
	}

	@Override
	public byte blend(byte backdrop, byte source, byte opacity, byte backdropAlpha, byte sourceAlpha)
	{
		byte D = 0;

		if ((source & 0xFF) < 128)
		{
			D = TypeHelper.toByte(MathUtils.max(1.0 - (255.0 - (backdrop & 0xFF)) / (2 * (source & 0xFF)), 0.0) * 255.0);
		}
		else
		{
			// Maps source 128..255 onto 0..254, so the dodge divisor 255 - fC never drops below 1.
			int fC = 2 * ((source & 0xFF) - 128);

			D = (fC == 254) ? (byte) 0xFF : TypeHelper.toByte(MathUtils.min((backdrop & 0xFF) / (255.0 - fC), 1.0) * 255.0);
		}

		// A linear mix rather than composite(): opacity 0 returns the backdrop, and 255 returns D.
		double opacityPercent = (opacity & 0xFF) / 255.0;

		return TypeHelper.toByte((D & 0xFF) * opacityPercent + ((backdrop & 0xFF) * (1 - opacityPercent)));
	}
}
