package com.belvovio.editor.internal.shaded.lib.imaging.internal.blending;

/**
 * Compares the overall lightness or darkness of the backdrop pixel and source pixel. It then displays the lower value
 * of the source pixel unmodified. (K) DARKER COLOR: 1684751212
 */
public class DarkerColor extends BlendMode2
{
	public DarkerColor()
	{
		super(1684751212);
	}

	@Override
	public byte blend(byte bC, byte sC, byte opacity, byte bA, byte sA)
	{
		return composite(bC & 0xFF, sC & 0xFF, bA & 0xFF, sA & 0xFF, opacity & 0xFF);
	}

	@Override
	public int blendPixel(final int bColor, final int sColor, byte opacity)
	{
		final float bL = ColorMath.luminanceOf(bColor);
		final float sL = ColorMath.luminanceOf(sColor);

		// This is a whole-pixel choice by luminance. The source is composited only when strictly
		// darker; on a tie the backdrop is kept.
		return (sL < bL) ? super.blendPixel(bColor, sColor, opacity) : bColor;
	}
}
