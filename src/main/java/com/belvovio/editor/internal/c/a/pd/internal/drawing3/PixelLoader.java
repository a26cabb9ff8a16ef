package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/**
 * Partial pixel loader: receives the pixels of an image area as colors, one piece at a time (the
 * color twin of ImageProcessor).
 */
public interface PixelLoader
{
    /**
     * Processes the pixels of a part of the image.
     * @param rectangle The area the pixels cover.
     * @param pixels The colors of that area, row by row.
     * @param start The left-top offset of the source.
     * @param end The left-top offset of the destination.
     */
    void process(Rectangle2 rectangle, Color2[] pixels, Point2 start, Point2 end);
}
