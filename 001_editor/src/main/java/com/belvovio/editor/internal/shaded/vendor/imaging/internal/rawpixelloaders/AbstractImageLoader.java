/*
 * Provides the shared base for pixel-data loaders, which pair a format key with a row loader built
 * by a factory. The constructor builds a PixelFormatKey from the colour mode, the bit count and
 * the factory's compression method. load asks the factory for a row loader, passing it the canvas
 * that the subclass creates, and then initializes the loader before returning it. If
 * initialization throws, the loader is disposed and the exception propagates, so callers only ever
 * receive loaders that initialized.
 */
package com.belvovio.editor.internal.shaded.vendor.imaging.internal.rawpixelloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.IRowLoader;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.rawpixels.ImageLoader;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.rawpixels.LoaderFactory;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PixelFormatKey;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.RowWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

abstract class AbstractImageLoader implements ImageLoader {

    private final PixelFormatKey header;
    private final LoaderFactory loaderFactory;

    protected AbstractImageLoader(short colorMode, int bitsCount, LoaderFactory loaderFactory) {
        header = new PixelFormatKey(colorMode, loaderFactory.getCompressionMethod(), bitsCount);
        this.loaderFactory = loaderFactory;
    }

    @Override
    public PixelFormatKey getFormatKey() {
        return header;
    }

    @Override
    public IRowLoader load(StreamContainer source, long dataOffset, PsdHeader psdHeader, IColorPalette colorPalette) {
        // createCanvas runs before the factory call, so the subclass's RowWriter for this palette
        // is handed to the new row loader.
        IRowLoader dataLoader = loaderFactory.createLoader(source, dataOffset, psdHeader, createCanvas(colorPalette));
        // The flag turns true only after initialize returns, which lets the finally block tell
        // success from an exception without catching and rethrowing it.
        boolean succeeded = false;
        try {
            dataLoader.initialize();
            succeeded = true;
            return dataLoader;
        } finally {
            // Release the loader when initialization failed.
            if (!succeeded) {
                // The null check covers row loaders that are not IDisposable; those are left as
                // they are when initialization fails.
                IDisposable disposable = TypeHelper.cast(dataLoader, IDisposable.class);
                if (disposable != null) {
                    disposable.dispose();
                }
            }
        }
    }

    /**
     * The subclass hook that supplies the RowWriter used by each load call for the given palette.
     */
    protected abstract RowWriter createCanvas(IColorPalette colorPalette);
}
