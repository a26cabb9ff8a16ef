package com.belvovio.editor.internal.c.a.s.internal.processing;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

/**
 * Takes the raw (undecoded pixel format) rows of an image area as they are read, a tile at a time.
 */
public interface RawRowSink {
    /**
     * Receives the raw data of rect; buffer holds it from tileOffset on, tileExtents wide and high.
     */
    void writeBytes(Rectangle2 rect, byte[] buffer, Point2 tileOffset, Point2 tileExtents);
}
