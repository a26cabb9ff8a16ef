package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.loaders.PixelLoaderWrapper;

/**
 * A pixel loader that saves the returned pixels to surface
 */
public class SavingPixelLoader implements IPartialArgb32PixelLoader {
    private final IArgbSurface sink;
    private final IPartialArgb32PixelLoader loader;

    /**
     * Creates a new instance of {@link SavingPixelLoader} class.
     *
     * @param sink   Target surface
     * @param loader Pixel loader
     */
    public SavingPixelLoader(IArgbSurface sink, IPartialArgb32PixelLoader loader) {
        this.sink = sink;
        this.loader = loader;
    }

    /**
     * Processes the pixels and saves them, restoring the wrapped loader's state on failure
     *
     * @param row               Rectangle
     * @param args              Argb32 pixels
     * @param rectangleAreaSize Size of image
     * @param loadArea          Loaded rectangle
     */
    @Override
    final public void process(Rectangle row, int[] args, Point rectangleAreaSize, Point loadArea) {
        // Only a PixelLoaderWrapper can save and restore its state. Other loaders are called
        // directly with nothing to roll back.
        if (!(loader instanceof PixelLoaderWrapper)) {
            this.processAndSave(row, args, rectangleAreaSize, loadArea);
            return;
        }

        PixelLoaderWrapper wrapper = (PixelLoaderWrapper) loader;
        Object state = wrapper.saveState();
        // The finally block restores state on any Throwable, including Errors such as
        // OutOfMemoryError, and the throwable still propagates.
        boolean shouldReset = true;

        try {
            this.processAndSave(row, args, rectangleAreaSize, loadArea);
            shouldReset = false;
        } finally {
            if (shouldReset) {
                wrapper.restoreState(state);
            }
        }
    }

    /**
     * Saves surface pixels
     *
     * @param row               Rectangle
     * @param args              Argb32 pixels
     * @param rectangleAreaSize Size of image
     * @param loadArea          Loaded rectangle
     */
    final public void processAndSave(Rectangle row, int[] args, Point rectangleAreaSize, Point loadArea) {
        // The loader fills args first, and the sink then saves that same array.
        loader.process(row, args, rectangleAreaSize, loadArea);
        sink.saveArgb32Pixels(row, args);
    }
}
