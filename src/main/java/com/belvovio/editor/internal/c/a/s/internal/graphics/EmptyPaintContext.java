package com.belvovio.editor.internal.c.a.s.internal.graphics;

import java.awt.PaintContext;
import java.awt.image.ColorModel;
import java.awt.image.Raster;

/**
 * A paint context that paints nothing. It has no color model, and every raster request returns
 * null.
 */
class EmptyPaintContext implements PaintContext
{
	/** 
	 Disposes the context.
	*/
	@Override
	public void dispose()
	{
	}
	/** 
	 Gets a color model for this paint context.
	 
	 @returns null.
	*/
	@Override
	public ColorModel getColorModel()
	{
		return null;
	}
	/** 
	 Gets raster for paint operation.
	 
	 @param x Pixel X.
	 @param y Pixel Y.
	 @param w Width.
	 @param h Height.
	 @returns null.
	*/
	@Override
	public Raster getRaster(int x, int y, int w, int h)
	{
		return null;
	}
}
