package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;

/**
 * Receives raw (not yet converted) image bytes region by region: the byte twin of PixelWriter,
 * used by the decoders, filters and raw readers of the palette image family.
 */
public interface ByteRasterSink {
    /**
     * Takes the raw bytes of one region.
     *
     * @param region The image area the bytes belong to.
     * @param data   The raw bytes, row by row.
     * @param start  The first point of the region the bytes cover.
     * @param end    The point just past the last one.
     */
    void write(Rectangle2 region, byte[] data, Point2 start, Point2 end);

    /**
     * Takes the raw bytes of one region, with the load options in force.
     */
    void write(Rectangle2 region, byte[] data, Point2 start, Point2 end, ImageLoadOptions options);
}
