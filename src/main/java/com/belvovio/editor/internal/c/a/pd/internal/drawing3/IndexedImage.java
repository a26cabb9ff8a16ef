package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/**
 * Partial ARGB64 pixel loader: an {@link ImageProcessor} that also takes 64-bit pixels of an image area.
 */
public interface IndexedImage extends ImageProcessor
{
    /**
     * Processes the 64-bit pixels of a part of the image.
     * @param rectangle The area the pixels cover.
     * @param pixels The ARGB64 pixels of that area.
     * @param start The left-top offset of the source.
     * @param end The left-top offset of the destination.
     */
    void process64(Rectangle2 rectangle, long[] pixels, Point2 start, Point2 end);
}
