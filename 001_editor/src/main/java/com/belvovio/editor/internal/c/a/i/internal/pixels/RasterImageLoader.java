/*
 * Feeds regions of an image's pixels or raw data to loaders supplied by the caller, reading from
 * the wrapped IRasterImageArgb32PixelLoader and walking the area with progress through
 * RegionProcessor. When RasterImageHelper accepts the image, the caller's loader is first wrapped
 * in a pixel processor. Whichever loader ends up being used is disposed after the pass if it
 * implements IDisposable. The image is referenced weakly, so this loader does not keep it alive.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.lang.ref.WeakReference;

public class RasterImageLoader {
    protected final WeakReference<RasterImage> imageRef;
    protected final IRasterImageArgb32PixelLoader loader;
    /**
     * In the code shown, only DirectRasterLoader reads this flag, to set a caching loader's
     * released state.
     */
    private boolean locked;

    public RawDataSettings getRawDataSettings() {
        return loader.getRawDataSettings();
    }

    public boolean hasRawData() {
        return loader.isRawDataAvailable();
    }

    public IRasterImageArgb32PixelLoader getLoader() {
        return loader;
    }

    public final boolean getLocked() {
        return locked;
    }

    public final void setLocked(boolean value) {
        locked = value;
    }

    public RasterImageLoader(RasterImage image, IRasterImageArgb32PixelLoader loader) {
        imageRef = new WeakReference<RasterImage>(image);
        this.loader = loader;
    }

    public void loadPixels(Rectangle area, IPartialArgb32PixelLoader pixelLoader) {
        IPartialArgb32PixelLoader operationArgs = pixelLoader;
        RasterImage image = imageRef.get();

        // Loaders that also accept 64-bit pixels get the 64-bit processor; all others get the
        // 32-bit one.
        if (RasterImageHelper.isSupported(image)) {
            IPartialArgb64PixelLoader argb64PixelLoader = TypeHelper.as(pixelLoader, IPartialArgb64PixelLoader.class);
            if (argb64PixelLoader == null) {
                operationArgs = new Argb32PixelProcessor(image, pixelLoader);
            } else {
                operationArgs = new Argb64PixelProcessor(image, argb64PixelLoader);
            }
        }

        try {
            RegionProcessor.processWithProgress(area, new ArgbLoaderAdapter(loader, operationArgs), image);
        } finally {
            // Disposal runs even if processing throws; when no wrapper was made, this disposes the
            // caller's own loader if it is IDisposable.
            if (TypeHelper.is(operationArgs, IDisposable.class)) {
                ((IDisposable) operationArgs).dispose();
            }
        }
    }

    public void loadRawData(Rectangle area, RawDataSettings rawDataSettings, IPartialRawDataLoader pixelLoader) {
        IPartialRawDataLoader rawDataLoader = pixelLoader;
        RasterImage image = imageRef.get();

        // Raw data is wrapped only when the image is supported and settings are given; with null
        // settings the caller's loader is used directly.
        if (RasterImageHelper.isSupported(image) && rawDataSettings != null) {
            rawDataLoader = new RawDataPixelProcessor(image, rawDataSettings, pixelLoader);
        }

        try {
            RegionProcessor.processWithProgress(area, new RawDataAdapter(loader, rawDataLoader, rawDataSettings), image);
        } finally {
            if (rawDataLoader instanceof IDisposable) {
                ((IDisposable) rawDataLoader).dispose();
            }
        }
    }

}
