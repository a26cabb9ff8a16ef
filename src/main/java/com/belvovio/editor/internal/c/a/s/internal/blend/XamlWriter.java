package com.belvovio.editor.internal.c.a.s.internal.blend;

import java.awt.Color;
import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Raster operations 1 and 16 (R2_BLACK, R2_WHITE): wherever the source is drawn the pixel takes
 * one fixed colour, whatever the source and destination colours.
 */
public final class XamlWriter implements Composite
{
	private final int argb;

	public XamlWriter(Color color)
	{
		this.argb = color.getRGB();
	}

	@Override
	public CompositeContext createContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints)
	{
		return new BitwiseBlend(srcColorModel, dstColorModel, hints)
		{
			@Override
			protected int combine(int srcargb, int dstargb)
			{
				return argb;
			}
		};
	}
}
