/*
 * Supplies source AND NOT destination to BitwiseBlend's per-pixel loop.
 */
package com.belvovio.editor.internal.c.a.s.internal.blend;

/**
 * Raster operation 5 (R2_MASKPENNOT): source AND NOT destination.
 */
public final class InBlend extends BitwiseBlend
{
	public InBlend(java.awt.image.ColorModel srcColorModel, java.awt.image.ColorModel dstColorModel,
			java.awt.RenderingHints hints)
	{
		super(srcColorModel, dstColorModel, hints);
	}

	@Override
	protected int combine(int srcargb, int dstargb)
	{
		// Example: white source on red 0xFF0000 destination gives cyan 0x00FFFF.
		return srcargb & ~dstargb;
	}
}
