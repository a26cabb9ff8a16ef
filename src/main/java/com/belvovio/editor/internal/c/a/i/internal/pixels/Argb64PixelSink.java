package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Where 64-bit ARGB pixels are saved, as IArgbSurface takes the 32-bit ones.
 */
public interface Argb64PixelSink {
    /** Stores the 64-bit ARGB pixels of the rectangle (row by row). */
    void saveArgb64Pixels(Rectangle rectangle, long[] pixels);
}
