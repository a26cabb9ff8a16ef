package com.belvovio.editor.internal.shaded.lib.imaging.internal.blending;

/**
 * Creates a resulting color with the hue and saturation of the backdrop pixel and the luminance of the source pixel.
 * This is the inverse of ColorMode.
 */
public class LuminosityMode extends BlendMode2
{
	public LuminosityMode()
	{
		super(1819634976);
	}

	@Override
	public byte blend(byte bC, byte sC, byte opacity, byte bA, byte sA)
	{
		return composite(bC & 0xFF, sC & 0xFF, bA & 0xFF, sA & 0xFF, opacity & 0xFF);
	}

	@Override
	public int blendPixel(final int bColor, final int sColor, byte opacity)
	{
		// A source of 0, transparent black, leaves the backdrop unchanged.
		if (sColor == 0)
		{
			return bColor;
		}
		else
		{
			// The backdrop keeps its hue and saturation and takes the source's luminance.
			final float L = ColorMath.luminanceOf(sColor);
			return super.blendPixel(
					bColor,
					ColorMath.setLuminosity(bColor, L), opacity);
		}
	}
}
