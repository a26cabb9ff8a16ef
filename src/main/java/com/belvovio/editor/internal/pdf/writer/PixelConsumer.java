package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Receives ARGB32 pixels of an image block by block, with the block's rectangle.
 */
public interface PixelConsumer {
    void consume(int[] pixels, Rectangle2 area);
}
