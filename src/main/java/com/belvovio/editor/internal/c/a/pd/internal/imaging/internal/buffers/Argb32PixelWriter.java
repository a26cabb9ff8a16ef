/*
 * Single-method contract for writing an ARGB pixel array into a rectangle of an image.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public interface Argb32PixelWriter {
    void saveArgb32Pixels(Rectangle2 boundsRectangle, int[] pixels);
}
