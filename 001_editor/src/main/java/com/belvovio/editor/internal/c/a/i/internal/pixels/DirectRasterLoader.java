/*
 * Loads pixels or raw data of an image straight through the wrapped loader, without the processor
 * wrapping that RasterImageLoader may add, and reports progress through RegionProcessor.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.imaging.internal.raster.RasterCacheBase;

public final class DirectRasterLoader extends RasterImageLoader {
    public DirectRasterLoader(RasterImage image, IRasterImageArgb32PixelLoader pixelLoader) {
        super(image, pixelLoader);
    }

    @Override
    public void loadPixels(Rectangle area, IPartialArgb32PixelLoader pixelLoader) {
        // The caller's loader is adapted as it is and is not disposed afterwards.
        ArgbLoaderAdapter adapter = new ArgbLoaderAdapter(loader, pixelLoader);

        // A caching loader gets its released flag set to this loader's locked state before any
        // region is processed.
        if (loader instanceof RasterCacheBase) {
            ((RasterCacheBase) loader).setReleased(getLocked());
        }

        // The image is held weakly, so get() returns null once the image has been collected.
        RegionProcessor.processWithProgress(area, adapter, imageRef.get());
    }

    @Override
    public void loadRawData(Rectangle area, RawDataSettings rawDataSettings, IPartialRawDataLoader pixelLoader) {
        RegionProcessor.processWithProgress(area, new RawDataAdapter(loader, pixelLoader, rawDataSettings),
                imageRef.get());
    }
}
