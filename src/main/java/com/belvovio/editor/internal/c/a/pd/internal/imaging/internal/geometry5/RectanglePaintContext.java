package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

import java.awt.PaintContext;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Delegates to another paint context and keeps only the output inside an axis-aligned rectangle
 * (the transformed image bounds of an unsheared texture); ShapePaintContext does the same for a
 * transformed path.
 */
public class RectanglePaintContext implements PaintContext
{
    /** The rectangle to which the output is clipped. */
    private final Rectangle2 bounds;
    /** The delegate paint context. */
    private final PaintContext delegate;
    /** The Raster returned to the caller, reused while it is large enough. */
    private WritableRaster cachedRaster;
    /** A blank Raster used to clear the cached Raster before it is reused. */
    private WritableRaster maskRaster;

    public RectanglePaintContext(Rectangle2 bounds, PaintContext delegate)
    {
        this.bounds = bounds;
        this.delegate = delegate;
    }

    @Override
    public void dispose()
    {
        delegate.dispose();
        this.cachedRaster = null;
        this.maskRaster = null;
    }

    @Override
    public ColorModel getColorModel()
    {
        return delegate.getColorModel();
    }

    @Override
    public Raster getRaster(int x, int y, int w, int h)
    {
        if (cachedRaster == null || cachedRaster.getWidth() < w || cachedRaster.getHeight() < h)
        {
            cachedRaster = getColorModel().createCompatibleWritableRaster(w, h);
            maskRaster = getColorModel().createCompatibleWritableRaster(w, h);
        }
        else
        {
            cachedRaster.setRect(maskRaster);
        }

        // Only the part of the requested area that lies inside the bounds is asked of the
        // delegate; the rest stays blank.
        int left = Math.max(x, bounds.getX());
        int top = Math.max(y, bounds.getY());
        int right = Math.min(x + w, bounds.getRight());
        int bottom = Math.min(y + h, bounds.getBottom());
        if (left < right && top < bottom)
        {
            Raster part = delegate.getRaster(left, top, right - left, bottom - top);
            Object pixelData = part.getDataElements(0, 0, right - left, bottom - top, null);
            cachedRaster.setDataElements(left - x, top - y, right - left, bottom - top, pixelData);
        }

        return cachedRaster;
    }
}
