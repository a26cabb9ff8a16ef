package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/**
 * Partial ARGB32 pixel loader: receives the pixels of an image area, one piece at a time.
 */
public interface ImageProcessor
{
    /**
     * Processes the pixels of a part of the image.
     * @param rectangle The area the pixels cover.
     * @param pixels The ARGB32 pixels of that area.
     * @param start The left-top offset of the source.
     * @param end The left-top offset of the destination.
     */
    void process(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end);
}
