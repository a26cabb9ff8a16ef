package com.belvovio.editor.internal.c.a.e.internal.rendering;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;

import java.awt.PaintContext;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * The Class ClippedPaintContext.
 */
class ClippedPaintContext implements PaintContext {

    /**
     * The clip.
     */
    private GraphicsPath2 clip;

    /**
     * The delegate.
     */
    private PaintContext delegate;

    /**
     * The cached data.
     */
    private Object cachedData;

    /**
     * The tile raster.
     */
    private WritableRaster tileRaster;

    /**
     * The tile buffer.
     */
    private WritableRaster tileBuffer;

    /**
     * Instantiates a new clipped paint context.
     *
     * @param clip     the clip
     * @param delegate the delegate
     */
    ClippedPaintContext(GraphicsPath2 clip, PaintContext delegate) {
        // The clip is only read and is not disposed here; dispose releases the delegate.
        this.clip = clip;
        this.delegate = delegate;
    }

    /**
     * Release all of the resources used by this object.
     */
    @Override
    public void dispose() {
        // The delegate is disposed along with this context, and the tiles are dropped so the next
        // getRaster allocates fresh ones.
        delegate.dispose();
        cachedData = null;
        tileRaster = null;
        tileBuffer = null;
    }

    /**
     * Returns the <code>ColorModel</code> of the output.
     *
     * @return the <code>ColorModel</code> of the output.
     */
    @Override
    public ColorModel getColorModel() {
        return delegate.getColorModel();
    }

    /**
     * Returns a <code>Raster</code> in which the {@link PaintContext} writes its
     * output. Only pixels inside the clip are copied from the delegate;
     * the same raster is reused while it is large enough.
     *
     * @param x the x
     * @param y the y
     * @param w the w
     * @param h the h
     * @return the raster
     */
    @Override
    public Raster getRaster(int x, int y, int w, int h) {
        // Tiles are reused while big enough, so the returned raster may exceed w by h; only its
        // top-left w by h region holds this call's data.
        if (tileRaster == null || tileRaster.getWidth() < w || tileRaster.getHeight() < h) {
            tileRaster = getColorModel().createCompatibleWritableRaster(w, h);
            tileBuffer = getColorModel().createCompatibleWritableRaster(w, h);
        } else {
            // tileBuffer is never written, so copying it clears pixels left by the previous call;
            // outside the clip they stay zero.
            tileRaster.setRect(tileBuffer);
        }

        for (int i = y; i < y + h; i++) {
            for (int j = x; j < x + w; j++) {
                // The clip is tested at integer device coordinates, one pixel at a time.
                if (clip.contains(j, i)) {
                    // cachedData is passed back in so the delegate can reuse the same element
                    // array for each pixel.
                    cachedData = delegate.getRaster(j, i, 1, 1).getDataElements(0, 0, 1, 1, cachedData);
                    // Device coordinates are shifted by x and y into tile coordinates.
                    tileRaster.setDataElements(j - x, i - y, 1, 1, cachedData);
                }
            }
        }

        return tileRaster;
    }
}
