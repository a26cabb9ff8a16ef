package com.belvovio.editor.internal.c.a.i.internal.processing;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;

/**
 * Processes an image one area at a time; RectangleTiler hands it the areas, splitting them
 * when processing one runs out of memory.
 */
public interface PartialProcessor {
    void process(IntRectangle area);
}
