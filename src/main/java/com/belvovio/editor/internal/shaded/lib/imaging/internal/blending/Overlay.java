package com.belvovio.editor.internal.shaded.lib.imaging.internal.blending;

/**
 * Multiplies or screens the colors, depending on the backdrop color value. Source color values overlay the backdrop
 * image while preserving the highlights and shadows of the backdrop. The backdrop color is not replaced, but is mixed
 * with the source color to reflect the lightness or darkness of the backdrop. (O) Overlay : 1870030194
 */
public class Overlay extends BlendMode2
{
	public Overlay()
	{
		super(1870030194);
	}

	@Override
	public byte blend(byte bC, byte sC, byte opacity, byte bA, byte sA)
	{
		byte R = 0;

		// This is the HardLight formula with the test on the backdrop instead of the source. The
		// result is mixed by opacity through lerp, and alphas are not used.
		if ((bC & 0xFF) < 128)
			R = (byte) (((bC & 0xFF) * (sC & 0xFF)) >> 7);
		else
			R = ((byte) (255 - ((255 - (bC & 0xFF)) * (255 - (sC & 0xFF)) >> 7)));

		return lerp((bC & 0xFF), (R & 0xFF), opacity & 0xFF);
	}
}
