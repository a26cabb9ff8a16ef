package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/**
 * Partial raw data loader: receives the raw bytes of an image area, one piece at a time.
 */
public interface RegionProcessor
{
    /**
     * Processes the raw data of a part of the image.
     * @param rectangle The area the data covers.
     * @param data The raw data of that area.
     * @param start The left-top offset of the raw data.
     * @param end The left-top offset of the destination pixel data.
     */
    void process(Rectangle2 rectangle, byte[] data, Point2 start, Point2 end);

    /**
     * Processes the raw data of a part of the image, with the load options in force.
     * @param rectangle The area the data covers.
     * @param data The raw data of that area.
     * @param start The left-top offset of the raw data.
     * @param end The left-top offset of the destination pixel data.
     * @param loadOptions The load options.
     */
    void process(Rectangle2 rectangle, byte[] data, Point2 start, Point2 end, ImageLoadOptions loadOptions);
}
