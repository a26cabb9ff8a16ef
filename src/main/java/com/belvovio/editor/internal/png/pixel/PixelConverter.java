/*
 * Links a pixel row source to a byte row writer: decodeRow has the subclass turn a row of packed
 * ints into bytes and passes them to the sink, handing over copies of the region, offset and
 * palette point.
 */
package com.belvovio.editor.internal.png.pixel;

import com.belvovio.editor.internal.c.a.e.internal.codec2.RowDecoder;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.Rectangle2;

/**
 * Converts rows of ARGB pixels to bytes and passes them on.
 */
public abstract class PixelConverter implements RowDecoder {
    private final RowWriter sink;

    public PixelConverter(RowWriter sink) {
        this.sink = sink;
    }

    @Override
    public void decodeRow(Rectangle2 region, int[] pixels, Point2 offset, Point2 convertedPalette) {
        this.sink.encodeRow(region.copy(), toBytes(pixels),
                offset.copy(), convertedPalette.copy());
    }

    /**
     * Returns the channel bytes of every pixel in order; the array's length is what the sink
     * receives.
     */
    protected abstract byte[] toBytes(int[] pixels);
}
