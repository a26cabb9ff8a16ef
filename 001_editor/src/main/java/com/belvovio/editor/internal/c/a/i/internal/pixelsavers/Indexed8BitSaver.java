/*
 * Converts ARGB pixels to 8-bit indices of the nearest palette color, either as plain rows written
 * into buffer or, when compression is 1 (RLE8), as run-length encoded rows handed to setBuffer.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelsavers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.imaging.internal.bitmap.BitmapFile;
import com.belvovio.editor.internal.imaging.internal.bitmap.Bounds;
import com.belvovio.editor.internal.imaging.internal.bitmap.RasterDecoder;
import com.belvovio.editor.internal.bytestreams.ByteArrayStream;

public class Indexed8BitSaver extends RasterDecoder {

    public Indexed8BitSaver(BitmapFile bitmapFile, StreamContainer container, IColorPalette palette) {
        super(bitmapFile, container, palette);
    }

    @Override
    protected void decodeRow(byte[] buffer, int[] result, Rectangle bounds, Bounds savedBounds) {
        int h = bounds.getHeight();
        int w = bounds.getWidth();
        int dstIndex = 0;
        // The compression value is narrowed to int before it is compared with 1.
        if ((int) getBitmapFile().getCompression() == 1) {
            encodeRle8(result, h, w);
        } else {
            for (int y = 0; y < h; y++) {
                // Rows start at y times the width of savedBounds, which serves as the byte stride;
                // result is read without gaps.
                int srcIndex = y * savedBounds.getWidth();
                for (int x = 0; x < w; x++) {
                    buffer[srcIndex++] = (byte) getPalette().getNearestColorIndex(result[dstIndex++]);
                }
            }
        }
    }

    // Builds run-length encoded rows (count, index pairs, runs up to 255) and replaces the output buffer with them
    private void encodeRle8(int[] result, int h, int w) {
        int dstIndex = 0;
        ByteArrayStream rleStream = new ByteArrayStream(w);
        for (int y = 0; y < h; y++) {
            // The first pixel is read before the loop, so each row needs at least one pixel; w = 0
            // would still consume one pixel per row.
            byte start = (byte) getPalette().getNearestColorIndex(result[dstIndex++]);
            int count = 1;
            ByteArrayStream rowStream = new ByteArrayStream(w);
            for (int x = 1; x < w; x++) {
                byte b = (byte) getPalette().getNearestColorIndex(result[dstIndex++]);
                // A run closes when the index changes or the count reaches 255, the largest value
                // a count byte holds; e.g. 300 equal pixels give 255, i, then 45, i.
                if (b != start || count >= 255) {
                    rowStream.writeByte((byte) count);
                    rowStream.writeByte((byte) start);
                    count = 1;
                    start = b;
                } else {
                    count++;
                }
            }

            // The last run of a row is always written, followed by the end-of-line pair 0, 0.
            rowStream.writeByte((byte) count);
            rowStream.writeByte((byte) start);
            rowStream.writeByte((byte) 0);
            rowStream.writeByte((byte) 0);

            rleStream.write(0, rowStream.toArray());
        }

        // End-of-bitmap marker
        rleStream.write(new byte[]{0, 1});
        // Hands the encoded stream to setBuffer, unlike the plain path, which writes into buffer
        // directly.
        setBuffer(rleStream.toArray());
    }
}
