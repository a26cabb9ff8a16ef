/*
 * Lets a raster ARGB loader serve as a partial loader: each window request goes to the wrapped
 * loader, which reports into a private capture buffer, and the result is copied into the caller's
 * array.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class PartialPixelLoaderAdapter implements IPartialArgb32PixelLoader {
    private IRasterImageArgb32PixelLoader loader;
    private PartialPixelCapture buffer;

    public PartialPixelLoaderAdapter(IRasterImageArgb32PixelLoader loader) {
        this.loader = loader;
        this.buffer = new PartialPixelCapture();
    }

    @Override
    public final void process(Rectangle window, int[] pixels, Point origin, Point offset) {
        this.loader.loadPartialArgb32Pixels(window.Clone(), this.buffer);
        // Copies exactly pixels.length values, so the loader must have delivered an array at least
        // that long during the call; origin and offset are not used.
        System.arraycopy(this.buffer.getPixels(), 0, pixels, 0, pixels.length);
    }
}
