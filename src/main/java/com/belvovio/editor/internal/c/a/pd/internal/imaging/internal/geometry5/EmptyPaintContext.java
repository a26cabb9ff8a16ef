package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import java.awt.PaintContext;
import java.awt.image.ColorModel;
import java.awt.image.Raster;

/**
 * A paint context that paints nothing: the context of a texture whose device bounds are empty. It
 * has no color model, and every raster request returns null.
 */
public class EmptyPaintContext implements PaintContext
{
    @Override
    public void dispose()
    {
    }

    @Override
    public ColorModel getColorModel()
    {
        return null;
    }

    @Override
    public Raster getRaster(int x, int y, int w, int h)
    {
        return null;
    }
}
