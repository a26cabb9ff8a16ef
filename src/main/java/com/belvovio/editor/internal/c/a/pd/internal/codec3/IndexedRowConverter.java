/*
 * Converts pixels from an int array within a Rectangle2 region, between given source and
 * destination points.
 */
package com.belvovio.editor.internal.c.a.pd.internal.codec3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * Provides access to the pixel data.
 */
public interface IndexedRowConverter {
    void convert(Rectangle2 args, int[] data, Point2 sourcePoint, Point2 destinationPoint);
}
