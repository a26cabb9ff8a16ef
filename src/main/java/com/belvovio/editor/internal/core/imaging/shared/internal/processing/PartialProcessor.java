package com.belvovio.editor.internal.core.imaging.shared.internal.processing;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Processes an image area piece by piece; InterlaceTileSplitter hands it the pieces, re-splitting
 * a piece that runs out of memory.
 */
public interface PartialProcessor {
    void process(Rectangle2 area);
}
