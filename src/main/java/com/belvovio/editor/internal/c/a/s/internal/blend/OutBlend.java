/*
 * Supplies bitwise XOR to BitwiseBlend's per-pixel loop.
 */
package com.belvovio.editor.internal.c.a.s.internal.blend;

/**
 * Raster operation 7 (R2_XORPEN): source XOR destination.
 */
public final class OutBlend extends BitwiseBlend
{
	public OutBlend(java.awt.image.ColorModel srcColorModel, java.awt.image.ColorModel dstColorModel,
			java.awt.RenderingHints hints)
	{
		super(srcColorModel, dstColorModel, hints);
	}

	@Override
	protected int combine(int srcargb, int dstargb)
	{
		// Example: 0xFF00FF XOR 0x00FF00 gives 0xFFFFFF in the colour bits; equal colours give
		// black.
		return srcargb ^ dstargb;
	}
}
