/*
 * Supplies destination OR NOT source to BitwiseBlend's per-pixel loop.
 */
package com.belvovio.editor.internal.c.a.s.internal.blend;

/**
 * Raster operation 12 (R2_MERGENOTPEN): destination OR NOT source.
 */
public final class ByteStream extends BitwiseBlend
{
	public ByteStream(java.awt.image.ColorModel srcColorModel, java.awt.image.ColorModel dstColorModel,
			java.awt.RenderingHints hints)
	{
		super(srcColorModel, dstColorModel, hints);
	}

	@Override
	protected int combine(int srcargb, int dstargb)
	{
		// Example: a white source leaves the destination colour unchanged, since its inverted
		// colour bits are zero.
		return dstargb | ~srcargb;
	}
}
