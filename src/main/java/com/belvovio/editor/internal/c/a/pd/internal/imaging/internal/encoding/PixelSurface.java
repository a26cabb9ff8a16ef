package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * A new pixel area of an image (for example the result of a resize), filled region by region and
 * then handed to the image as its content.
 */
public interface PixelSurface extends Disposable {
    /**
     * Writes the ARGB32 pixels of one region, row by row.
     *
     * @param pixels      The pixels.
     * @param sourceClip  The area of the surface the pixels cover.
     * @param destPoint   The left-top offset of the source.
     * @param colorOffset The left-top offset of the destination.
     */
    void writePixels(int[] pixels, Rectangle2 sourceClip, Point2 destPoint, Point2 colorOffset);

    /**
     * Makes the written pixels the image's content.
     */
    void commit();
}
