/*
 * Byte counterpart of ColorHandler: it fills a byte array for a rectangle, given position and
 * origin points.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixels;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Rectangle2;

public interface DataHandler {
    void fillBytes(Rectangle2 bounds, byte[] data, Point2 position, Point2 origin);
}
