package com.belvovio.editor.internal.shaded.lib.imaging.internal.blending;

/**
 * Looks at the color information in each channel and darkens the backdrop color to reflect the source color by
 * decreasing the brightness. (LB) Linear Burn : 1816947060
 */
public class LinearBurn extends BlendMode2
{
	public LinearBurn()
	{
		super(1816947060);
	}

	@Override
	public byte blend(byte bC, byte sC, byte opacity, byte bA, byte sA)
	{
		byte R = 0;

		// Dark sources give 2*sC+bC-255, floored at 0. Light sources give bC+2*(sC-128), capped at
		// 255. Example: bC 100 and sC 200 give 100+144 = 244.
		if ((sC & 0xFF) < 128)
			R = (byte) (((sC & 0xFF) * 2 < 255 - (bC & 0xFF)) ? 0 : (2 * (sC & 0xFF)) - (255 - (bC & 0xFF)));
		else
			R = (byte) (((bC & 0xFF) + 2 * ((sC & 0xFF) - 128) > 255) ? 255 : (bC & 0xFF) + 2 * ((sC & 0xFF) - 128));

		return composite(bC & 0xFF, R & 0xFF, bA & 0xFF, sA & 0xFF, opacity & 0xFF);
	}
}
