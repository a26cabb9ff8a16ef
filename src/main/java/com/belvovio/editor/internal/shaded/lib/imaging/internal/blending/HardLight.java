package com.belvovio.editor.internal.shaded.lib.imaging.internal.blending;

/**
 * Multiplies or screens the colors, depending on the source color value. The effect is similar to shining a harsh
 * spotlight on the backdrop. (H) HARD LIGHT: 1749838196
 */
public class HardLight extends BlendMode2
{
	public HardLight()
	{
		super(1749838196);
	}

	@Override
	public byte blend(byte bC, byte sC, byte opacity, byte bA, byte sA)
	{
		byte R = 0;

		// The shift by 7 makes each branch about twice the product over 255: multiply for dark
		// sources, screen for light ones. Example: bC 200 and sC 64 give 12800>>7 = 100.
		if ((sC & 0xFF) < 128)
			R = (byte) (((bC & 0xFF) * (sC & 0xFF)) >> 7);
		else
			R = (byte) (255 - ((255 - (sC & 0xFF)) * (255 - (bC & 0xFF)) >> 7));

		return composite(bC & 0xFF, R & 0xFF, bA & 0xFF, sA & 0xFF, opacity & 0xFF);
	}
}
