package com.belvovio.editor.internal.shaded.lib.imaging.internal.blending;

/**
 * Composites the hue and luminance of the backdrop pixels with the saturation and hue of the source pixels. (C) COLOR
 * MODE: 1668246642
 */
public class ColorMode extends BlendMode2
{
	public ColorMode()
	{
		super(1668246642);
	}

	@Override
	public byte blend(byte bC, byte sC, byte opacity, byte bA, byte sA)
	{
		return composite(bC & 0xFF, sC & 0xFF, bA & 0xFF, sA & 0xFF, opacity & 0xFF);
	}

	@Override
	public int blendPixel(final int bRgb, final int sRgb, byte opacity)
	{
		// A source of 0, transparent black, leaves the backdrop unchanged.
		if (sRgb == 0)
		{
			return bRgb;
		}
		else
		{
			// The source keeps its hue and saturation but takes the backdrop's luminance before
			// the per-channel composite.
			final int newSRgb = ColorMath.setLuminosity(sRgb, ColorMath.luminanceOf(bRgb));
			return super.blendPixel(bRgb, newSRgb, opacity);
		}
	}
}
