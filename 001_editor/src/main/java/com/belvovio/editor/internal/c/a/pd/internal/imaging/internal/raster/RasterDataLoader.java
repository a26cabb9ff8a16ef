package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

/**
 * Serves the pixels of a DjVu colour raster (a decoded layer) to a SizedRaster: ARGB pixels read
 * top-down through Rasterizer.readRegion. Like the other in-memory providers, it reports no raw
 * data, and the raw-data methods throw.
 */
public class RasterDataLoader implements RawDataProvider {
    private final Rasterizer raster;

    public RasterDataLoader(Rasterizer raster) {
        this.raster = raster;
    }

    /**
     * The bytes of one pixel of the raster (3 for the colour raster).
     */
    public int getBytesPerPixel() {
        return this.raster.getStride();
    }

    @Override
    public boolean isRawDataAvailable() {
        return false;
    }

    @Override
    public RawDataSettings2 getRawDataSettings() {
        throw new NotImplementedException();
    }

    @Override
    public void loadPartialArgb32Pixels(final Rectangle2 bounds, final ImageProcessor processor) {
        Argb32Loader.load(bounds, new RegionHandler() {
            @Override
            public void handleRegion(Rectangle2 part) {
                // Only the part inside the raster is read; pixels outside it stay 0.
                int[] argb = new int[part.getWidth() * part.getHeight()];
                raster.readRegion(part.getLeft(), part.getTop(), part.getWidth(), part.getHeight(), argb, 0, part.getWidth());
                processor.process(part, argb, part.getLocation(), new Point2(part.getRight(), part.getBottom()));
            }
        });
    }

    @Override
    public void loadRawData(Rectangle2 rectangle, RawDataSettings2 settings, RegionProcessor processor) {
        throw new NotImplementedException();
    }
}
