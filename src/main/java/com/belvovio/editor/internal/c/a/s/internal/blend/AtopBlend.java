/*
 * Plugs bitwise OR into BitwiseBlend's per-pixel loop, which keeps only the colour bits of the
 * result.
 */
package com.belvovio.editor.internal.c.a.s.internal.blend;

/**
 * Raster operation 15 (R2_MERGEPEN): source OR destination.
 */
public final class AtopBlend extends BitwiseBlend
{
	public AtopBlend(java.awt.image.ColorModel srcColorModel, java.awt.image.ColorModel dstColorModel,
			java.awt.RenderingHints hints)
	{
		super(srcColorModel, dstColorModel, hints);
	}

	@Override
	protected int combine(int srcargb, int dstargb)
	{
		// Example: red 0xFF0000 with blue 0x0000FF gives magenta 0xFF00FF.
		return srcargb | dstargb;
	}
}
