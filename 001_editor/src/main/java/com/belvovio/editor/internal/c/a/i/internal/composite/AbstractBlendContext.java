/*
 * Base for the raster-operation composite contexts: it keeps the source and destination colour
 * models and the hints, and sets the antialias flag once from a Boolean hint, false when the hints
 * are null or the hint is absent or not a Boolean. dispose holds nothing to free.
 */
package com.belvovio.editor.internal.c.a.i.internal.composite;

import com.belvovio.editor.internal.emf.Metafile;

import java.awt.CompositeContext;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;

public abstract class AbstractBlendContext implements CompositeContext
{
	ColorModel srcModel;
	ColorModel dstModel;
	RenderingHints hints;

	boolean antialias;
	final int alphaThreshold = 25;

	AbstractBlendContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints)
	{
		srcModel = srcColorModel;
		dstModel = dstColorModel;
		this.hints = hints;

		if (hints != null)
		{
			Object hintAA = hints.get(Metafile.defaultHintKey);
			if (hintAA != null && hintAA instanceof Boolean)
				antialias = (Boolean)hintAA;
			else
				antialias = false;
		}
		else
		{
			antialias = false;
		}
	}

	@Override
	public void dispose()
	{
	}
}
