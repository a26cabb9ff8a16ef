/*
 * Processes indexed pixels held in an int array over given bounds, between source and destination
 * points.
 */
package com.belvovio.editor.internal.c.a.pd.internal.codec3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;

/**
 * Handles indexed pixel data.
 */
public interface IndexedRowFilter {
    void filter(Rectangle2 bounds, int[] args, Point2 sourcePoint, Point2 destinationPoint);
}
