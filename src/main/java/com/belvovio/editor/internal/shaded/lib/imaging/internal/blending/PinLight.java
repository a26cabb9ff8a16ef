package com.belvovio.editor.internal.shaded.lib.imaging.internal.blending;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

/**
 * Combines a Darken blending mode with a Lighten blending mode. If the source colors are lighter than the backdrop
 * colors, the backdrop colors are replaced, and if the source colors are darker than the backdrop colors, they remain
 * unchanged. (P) Pin Light : 1884055924
 */
public class PinLight extends BlendMode2
{
	public PinLight()
	{
		super(1884055924);
	}

	@Override
	public byte blend(byte bC, byte sC, byte opacity, byte bA, byte sA)
	{
		byte R = 0;

		// Light sources raise the backdrop to at least 2*(sC-128); dark sources cap it at 2*sC.
		// Example: bC 100 and sC 30 give min(100,60) = 60.
		if ((sC & 0xFF) >= 128)
			R = (byte) MathUtils.max((bC & 0xFF), 2 * ((sC & 0xFF) - 128));
		else
			R = (byte) MathUtils.min((bC & 0xFF), 2 * (sC & 0xFF));

		return lerp((bC & 0xFF), (R & 0xFF), opacity & 0xFF);
	}
}
