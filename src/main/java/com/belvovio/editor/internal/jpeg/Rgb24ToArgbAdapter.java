package com.belvovio.editor.internal.jpeg;

import com.belvovio.editor.internal.c.a.e.internal.codec2.RowDecoder;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * An adapter class to convert RGB decoder's output into the ARGB stream.
 */
class Rgb24ToArgbAdapter implements RowWriter {
    /**
     * The target row decoder.
     */
    private final RowDecoder target;

    /**
     * Initializes a new instance of the Rgb24ToArgbAdapter class.
     *
     * @param target The target row decoder.
     */
    public Rgb24ToArgbAdapter(RowDecoder target) {
        this.target = target;
    }


    /**
     * Converts the RGB row data to ARGB pixels and passes them to the target decoder.
     *
     * @param area The row rectangle.
     * @param data The RGB pixel data, 3 bytes for each pixel.
     */
    @Override
    public void encodeRow(Rectangle2 area, byte[] data, Point2 start, Point2 end) {
        // Input must be whole 3-byte triples. Any remainder is rejected rather than truncated.
        if (data.length % 3 != 0) {
            throw new ArgumentException("Data must contain 3 bytes for each pixel.");
        }

        int length = data.length / 3;
        int[] pixels = new int[length];
        int pos = 0;

        for(int i = 0; i < data.length; i += 3) {
            // Alpha is always fully opaque. The third byte of each triple goes to bits 16-23 and
            // the first to bits 0-7.
            int pixel = 0xFF << 24;
            pixel |= (data[i + 2] & 255) << 16;
            pixel |= (data[i + 1] & 255) << 8;
            pixel |= data[i] & 255;
            pixels[pos++] = pixel;
        }

        // Copies are passed on, so the target cannot alter the caller's area or points.
        target.decodeRow(area.copy(), pixels, start.copy(), end.copy());
    }
}
