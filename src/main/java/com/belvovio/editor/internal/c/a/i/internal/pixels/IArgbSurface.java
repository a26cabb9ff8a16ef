package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Where ARGB pixels are saved: the painters and pixel loaders hand their rows or areas to it.
 */
public interface IArgbSurface {
    /** Stores the 32-bit ARGB pixels of the rectangle (row by row). */
    void saveArgb32Pixels(Rectangle rectangle, int[] pixels);
}
