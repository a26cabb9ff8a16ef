package com.belvovio.editor.internal.shaded.lib.imaging.internal.blending;

/**
 * Compares the overall brightness or darkness of backdrop pixels and source pixel colors. It then displays the higher
 * value of the source pixel unmodified. When backdrop and source pixels are the same, any hue and saturation information
 * from the backdrop LighterColor pixels and source pixel color will be dropped from the result image no matter if you
 * switch the backdrop and source. (M) LIGHTER COLOR: 1818706796
 */
public class LighterColor extends BlendMode2
{
	public LighterColor()
	{
		super(1818706796);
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
		// This mirrors DarkerColor, but the source wins when it is at least as light. On a tie the
		// source is composited rather than the backdrop kept.
		return (sL >= bL) ? super.blendPixel(bColor, sColor, opacity) : bColor;
	}
}
