/*
 * Limits another PaintContext to the inside of a path. For each requested pixel inside the mask,
 * the source pixel is copied; pixels outside keep the initial contents of a freshly created
 * compatible raster. PatternBrush uses this for sheared transforms on very large areas.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;

import java.awt.PaintContext;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

class TexturePaintContext implements PaintContext {
    private final GraphicsPath2 mask;
    private final PaintContext sourceContext;
    /**
     * Reused as the transfer buffer for every getDataElements call, so no array is allocated per
     * pixel.
     */
    private Object pixelBuffer;
    private WritableRaster tileRaster;
    /**
     * Never written, so it keeps its initial pixels and serves as the blank image used to clear
     * tileRaster.
     */
    private WritableRaster backupRaster;

    TexturePaintContext(GraphicsPath2 mask, PaintContext sourceContext) {
        this.mask = mask;
        this.sourceContext = sourceContext;
    }

    @Override
    public void dispose() {
        this.sourceContext.dispose();
        this.pixelBuffer = null;
        this.tileRaster = null;
        this.backupRaster = null;
    }

    @Override
    public ColorModel getColorModel() {
        return sourceContext.getColorModel();
    }

    @Override
    public Raster getRaster(int x, int y, int width, int height) {
        // Reuse the raster when large enough, clearing it from the blank backup raster.
        if (this.tileRaster != null && this.tileRaster.getWidth() >= width && this.tileRaster.getHeight() >= height) {
            this.tileRaster.setRect(this.backupRaster);
        } else {
            // The rasters are sized to this request. A later smaller request reuses them, so the
            // returned raster can be larger than asked, with the request's pixels in its top-left
            // region.
            this.tileRaster = this.getColorModel().createCompatibleWritableRaster(width, height);
            this.backupRaster = this.getColorModel().createCompatibleWritableRaster(width, height);
        }

        // rx walks rows and ix walks columns in device coordinates. The mask is tested at each
        // integer point, the source is read one 1x1 raster at a time, and writes are shifted by x
        // and y into raster-local coordinates.
        for (int rx = y; rx < y + height; ++rx) {
            for (int ix = x; ix < x + width; ++ix) {
                if (mask.contains(ix, rx)) {
                    this.pixelBuffer = this.sourceContext.getRaster(ix, rx, 1, 1).getDataElements(0, 0, 1, 1, pixelBuffer);
                    this.tileRaster.setDataElements(ix - x, rx - y, 1, 1, pixelBuffer);
                }
            }
        }

        return this.tileRaster;
    }
}
