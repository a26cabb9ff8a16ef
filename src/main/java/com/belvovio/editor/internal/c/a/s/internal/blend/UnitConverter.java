package com.belvovio.editor.internal.c.a.s.internal.blend;

/**
 * Raster operation 6 (R2_NOT): NOT destination, wherever the source is drawn.
 */
public final class UnitConverter extends BitwiseBlend
{
	public UnitConverter(java.awt.image.ColorModel srcColorModel, java.awt.image.ColorModel dstColorModel,
			java.awt.RenderingHints hints)
	{
		super(srcColorModel, dstColorModel, hints);
	}

	@Override
	protected int combine(int srcargb, int dstargb)
	{
		return ~dstargb;
	}
}
