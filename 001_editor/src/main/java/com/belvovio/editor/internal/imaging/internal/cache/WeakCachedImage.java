package com.belvovio.editor.internal.imaging.internal.cache;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.CompositeRenderContract;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.lang.ref.WeakReference;

/**
 * Render contract backed by a cached raster; the owner image is held only weakly.
 */
public final class WeakCachedImage implements CompositeRenderContract, Disposable
{
    private CachedRaster source;
    /**
     * Held weakly, so get() returns null once the owner has been collected. That value is passed
     * on as is.
     */
    private final WeakReference<RasterImage4> imageRef;

    /**
     * The raster is owned by this object and disposed with it.
     */
    WeakCachedImage(CachedRaster source, RasterImage4 ownerImage) {
        this.source = source;
        imageRef = new WeakReference<RasterImage4>(ownerImage);
    }

    /**
     * Gets the color palette.
     *
     * @return The color palette.
     */
    @Override
    public ColorPalette3 getValue() {
        return this.source.getValue();
    }

    /**
     * Sets the color palette.
     *
     * @param value The color palette.
     */
    @Override
    public void setValue(ColorPalette3 value) {
        source.setValue(value);
    }

    /**
     * Gets a value indicating whether the cached data is raw data (uncompressed values).
     *
     * @return Always {@code false}.
     */
    @Override
    public boolean isRawDataAvailable() {
        return false;
    }

    /**
     * Not implemented: no raw data is available.
     */
    @Override
    public RawDataSettings2 getRawDataSettings() {
        throw new NotImplementedException();
    }

    /**
     * Not implemented: no raw data is available.
     *
     * @param rectangle    The requested region in the image
     * @param rawDataSettings The settings of the data.
     * @param processorDelegate       A delegate that is invoked for each line being decoded
     */
    @Override
    public void loadRawData(
            Rectangle2 rectangle, RawDataSettings2 rawDataSettings, RegionProcessor processorDelegate
    ) {
        throw new NotImplementedException();
    }

    /**
     * Loads a portion of the image in 32-bit ARGB format.
     *
     * @param rectangle    A rectangle indicating the part of the image to load.
     * @param processorDelegate       A delegate that is invoked for each line of the requested region.
     */
    @Override
    public void loadPartialArgb32Pixels(Rectangle2 rectangle, ImageProcessor processorDelegate) {
        // A new loader is made for each call. Its cacheEnabled is true, so a failed cache read
        // throws here rather than returning an error.
        PixelCacheLoader loader = new PixelCacheLoader(true, source);
        RawDataProvider provider = loader.createSource();

        Argb32Loader.load(
                rectangle,
                new PixelSource(provider, processorDelegate),
                imageRef.get());
    }

    /**
     * Saves a region of ARGB32 pixels to the image.
     *
     * @param rectangle    The requested region in the image
     * @param buffer The pixels to save.
     */
    @Override
    public void saveArgb32Pixels(Rectangle2 rectangle, int[] buffer) {
        PixelCacheLoader loader = new PixelCacheLoader(true, source);
        loader.savePixels(rectangle, buffer);
    }

    /**
     * Nulling the field makes dispose idempotent. Other members dereference source, so they must
     * not be used afterwards.
     */
    protected void releaseSource() {
        source.dispose();
        source = null;
    }

    /**
     * Disposes the cached raster if it is still held.
     */
    @Override
    public void dispose() {
        if (source != null) {
            releaseSource();
        }
    }
}
