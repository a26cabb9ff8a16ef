package com.belvovio.editor.internal.c.a.i.internal.djvurender;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.djvu.DjvuImage;

import java.lang.ref.WeakReference;

/**
 * Page loader to load Djvu image.
 */
public class DjvuImageLoader implements IRasterImageArgb32PixelLoader {
    /**
     * Held weakly so this loader does not keep the image alive. Callers must keep the image
     * reachable while using the loader, because every method dereferences it without a null check.
     */
    private final WeakReference<DjvuImage> image;

    /**
     * Creates Djvu image loader.
     *
     * @param image The image.
     */
    public DjvuImageLoader(DjvuImage image) {
        this.image = new WeakReference<>(image);
    }

    /**
     * Indicates whether raw data can be loaded by pixel loaders. False if only ARGB32 data is available.
     * @return bool
     */
    @Override
    public boolean isRawDataAvailable() {
        // Every call goes to the page that is active at call time, so results follow any change of
        // the active page.
        return this.image.get().getActivePage().isRawDataAvailable();
    }

    /**
     * Gets the settings of raw data.
     */
    @Override
    public RawDataSettings getRawDataSettings() {
        return this.image.get().getActivePage().getRawDataSettings();
    }

    /**
     * Loads any rectangular portion of raster image data as ARGB32 data.
     *
     * @param sourceRectangle The source rectangle.
     * @param loader The partial ARGB32 pixels loader.
     */
    @Override
    public void loadPartialArgb32Pixels(Rectangle sourceRectangle, IPartialArgb32PixelLoader loader) {
        this.image.get().getActivePage().loadPartialArgb32Pixels(sourceRectangle, loader);
    }

    /**
     * Loads any rectangular portion of raster image data as raw data.
     *
     * @param sourceRectangle The source rectangle.
     * @param newDataSettings The new data settings.
     * @param loader The partial raw data loader.
     */
    @Override
    public void loadRawData(Rectangle sourceRectangle, RawDataSettings newDataSettings, IPartialRawDataLoader loader) {
        this.image.get().getActivePage().loadRawData(sourceRectangle, newDataSettings, loader);
    }
}
