package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;

import java.awt.PaintContext;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Class used to delegate PaintContext operations to a Paint object. Clipping of the output is performed with respect to
 * a particular shape.
 */
class ShapePaintContext implements PaintContext
{
    /** The shape to which we clip the output. */
    private final GraphicsPath2 shape;
    /** The delegate paint object. */
    private final PaintContext delegate;
    /** The array where we store the raw color information. */
    private Object pixelData;
    /** The Raster where we place the output of the delegate PaintContext. */
    private WritableRaster cachedRaster;
    /** A blank Raster used to clear the cached Raster before it is reused. */
    private WritableRaster maskRaster;

    /**
     * The constructor of ShapePaintContext.
     * 
     * @param shape
     *        the shape to which the output will be clipped.
     * @param delegate
     *        the delegate paint context.
     */
    ShapePaintContext(GraphicsPath2 shape, PaintContext delegate)
    {
        this.shape = shape;
        this.delegate = delegate;
    }

    /** Releases the delegate and the cached Raster data. */
    @Override
    public void dispose()
    {
        delegate.dispose();
        this.pixelData = null;
        this.cachedRaster = null;
        this.maskRaster = null;
    }

    /**
     * Returns the color model.
     * 
     * @return this ColorModel.
     */
    @Override
    public ColorModel getColorModel()
    {
        return delegate.getColorModel();
    }

    /**
     * Returns a particular raster of data content which corresponds to the shape.
     * 
     * @return a particular raster of data for this PaintContext.
     */
    @Override
    public Raster getRaster(int x, int y, int w, int h)
    {
        // The cache is reused whenever it is at least w×h, so the returned raster can be larger
        // than requested. Both rasters are reallocated together so maskRaster always matches
        // cachedRaster in size.
        if (cachedRaster == null || cachedRaster.getWidth() < w || cachedRaster.getHeight() < h)
        {
            cachedRaster = getColorModel().createCompatibleWritableRaster(w, h);
            maskRaster = getColorModel().createCompatibleWritableRaster(w, h);
        }
        else
        {
            // Copying the blank mask erases pixels left from the previous call, since only pixels
            // inside the shape are written below.
            cachedRaster.setRect(maskRaster);
        }

        // Each covered pixel costs one 1×1 delegate call, w·h calls at most. pixelData is reused
        // as the transfer buffer.
        for (int raster_y = y; raster_y < y + h; ++raster_y)
        {
            for (int raster_x = x; raster_x < x + w; ++raster_x)
            {
                // The test uses the integer pixel coordinate, with no half-pixel centre offset.
                if (this.shape.contains(raster_x, raster_y))
                {
                    pixelData = delegate.getRaster(raster_x, raster_y, 1, 1).getDataElements(0, 0, 1, 1, pixelData);
                    cachedRaster.setDataElements(raster_x - x, raster_y - y, 1, 1, pixelData);
                }
            }
        }

        return cachedRaster;
    }
}
