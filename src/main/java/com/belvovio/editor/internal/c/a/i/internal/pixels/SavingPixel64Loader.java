package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.loaders.PixelLoaderWrapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * A pixel loader that saves the returned pixels to surface
 */
public class SavingPixel64Loader implements IPartialArgb64PixelLoader {
    private final Argb64PixelSink sink;
    private final IPartialArgb64PixelLoader loader;

    /**
     * Creates a new instance of {@link SavingPixel64Loader} class.
     *
     * @param sink   Target surface
     * @param loader Pixel loader
     */
    public SavingPixel64Loader(Argb64PixelSink sink, IPartialArgb64PixelLoader loader) {
        this.sink = sink;
        this.loader = loader;
    }

    /**
     * Not supported; always throws {@link NotSupportedException}
     *
     * @param rectangleAreaSize Size of image
     * @param args              Argb32 pixels
     * @param area              Loaded rectangle
     * @param row               Rectangle
     */
    @Override
    final public void process(Rectangle rectangleAreaSize, int[] args, Point area, Point row) {
        // This loader supports only the 64-bit path.
        throw new NotSupportedException();
    }

    /**
     * Processes Argb64 pixels and saves them.
     *
     * @param rectangleAreaSize Size of image
     * @param args              Argb64 pixels
     * @param area              Loaded rectangle
     * @param row               Rectangle
     */
    @Override
    final public void process64(Rectangle rectangleAreaSize, long[] args, Point area, Point row) {
        if (!TypeHelper.isOfType(loader, PixelLoaderWrapper.class)) {
            this.processAndSave64(rectangleAreaSize.Clone(), args, area.Clone(), row.Clone());
            return;
        }

        PixelLoaderWrapper wrapper = (PixelLoaderWrapper) loader;
        Object state = wrapper.saveState();

        try {
            this.processAndSave64(rectangleAreaSize.Clone(), args, area.Clone(), row.Clone());
        } catch (RuntimeException ex) {
            wrapper.restoreState(state);
            throw ex;
        }
    }

    /**
     * Processes Argb64 pixels and saves them.
     *
     * @param rectangleAreaSize Size of image
     * @param args              Argb64 pixels
     * @param area              Loaded rectangle
     * @param row               Rectangle
     */
    final public void processAndSave64(Rectangle rectangleAreaSize, long[] args, Point area, Point row) {
        // The loader fills args before the sink saves them. The first argument is the rectangle
        // that is saved.
        loader.process64(rectangleAreaSize.Clone(), args, area.Clone(), row.Clone());
        sink.saveArgb64Pixels(rectangleAreaSize.Clone(), args);
    }
}
