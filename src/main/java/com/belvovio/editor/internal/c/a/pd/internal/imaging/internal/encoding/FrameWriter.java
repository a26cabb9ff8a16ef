package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Handles one area of an image at a time. RegionProcessor splits the requested region into areas
 * (tiles, or smaller pieces when memory runs short) and hands each one to writeArea.
 */
public interface FrameWriter {
    void writeArea(Rectangle2 area);
}
