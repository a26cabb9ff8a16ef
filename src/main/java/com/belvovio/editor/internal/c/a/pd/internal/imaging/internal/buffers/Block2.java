/*
 * Chains image processors: process hands the same bounds, pixel buffer, offset and size to each
 * wrapped processor in array order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Runs each of the wrapped processors in turn.
 */
public class Block2 implements ImageProcessor {
    private final com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor[] processors;

    public Block2(com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor[] filters) {
        this.processors = filters;
    }

    @Override
    public final void process(Rectangle2 bounds, int[] pixels, Point2 offset, Point2 size) {
        // Every processor gets the same pixel array, so each sees the changes made by the ones
        // before it; an empty array makes process do nothing.
        for (com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor processor : processors) {
            processor.process(bounds, pixels, offset, size);
        }
    }
}
