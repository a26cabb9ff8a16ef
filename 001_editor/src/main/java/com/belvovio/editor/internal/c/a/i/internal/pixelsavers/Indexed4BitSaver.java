/*
 * Packs ARGB pixels into 4-bit palette indices, either as plain nibble rows or, when the bitmap's
 * compression is 2 (RLE4), as run-length encoded data passed to setBuffer. Both paths map each
 * pixel to the nearest palette index and keep its low four bits. The RLE path packs bytes the same
 * way as the plain path, then groups equal packed bytes into runs of pixel counts.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelsavers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.imaging.internal.bitmap.BitmapFile;
import com.belvovio.editor.internal.imaging.internal.bitmap.Bounds;
import com.belvovio.editor.internal.imaging.internal.bitmap.RasterDecoder;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.bytestreams.ByteArrayStream;

public class Indexed4BitSaver extends RasterDecoder {

    public Indexed4BitSaver(BitmapFile bitmapFile, StreamContainer container, IColorPalette palette) {
        super(bitmapFile, container, palette);
    }

    @Override
    protected void decodeRow(byte[] buffer, int[] argb, Rectangle bounds, Bounds savedBounds) {
        int h = bounds.getHeight();
        int w = bounds.getWidth();
        int bufferIndex;
        if (getBitmapFile().getCompression() == 2L) {
            encodeRle4(buffer, argb, savedBounds, h, w);
        } else {
            IColorPalette palette = getPalette();
            for (int y = 0; y < h; y++) {
                int argbIndex = w * y;
                bufferIndex = y * savedBounds.getWidth();
                // The height of savedBounds is the bit offset of the first pixel in each row, and
                // its width is the row byte stride.
                int padding = savedBounds.getHeight();
                int toWrite = w;
                while (toWrite > 0) {
                    // With offset 0 two pixels fill a byte, the first in the high nibble (shift 4)
                    // and the second in the low one; offset 4 leaves room for one pixel, stored in
                    // the low nibble.
                    int count = MathUtils.min(toWrite, (8 - padding) / 4);
                    // ORs into the byte already in the buffer rather than replacing it.
                    byte b = buffer[bufferIndex];
                    for (int x = 0; x < count; x++) {
                        b |= (byte) ((palette.getNearestColorIndex(argb[argbIndex++]) & 0xf) << (4 - padding));
                        padding += 4;
                    }

                    toWrite -= count;
                    buffer[bufferIndex++] = b;
                    padding = 0;
                }
            }
        }
    }

    // Builds run-length encoded rows (count, value pairs) and replaces the output buffer with them
    private void encodeRle4(byte[] buffer, int[] argb, Bounds savedBounds, int h, int w) {
        int allRowsSize = 0;
        ByteArrayStream rleStream = new ByteArrayStream();

        for (int y = 0; y < h; y++) {
            int argbIndex = w * y;
            int bufferIndex = y * savedBounds.getWidth();
            int padding = savedBounds.getHeight();
            int toWrite = w;
            byte start = 0;
            int currentRowSize = 0;
            int added = 0;

            ByteArrayStream rowStream = new ByteArrayStream();
            while (toWrite > 0) {
                int count = MathUtils.min(toWrite, (8 - padding) / 4);
                byte b = buffer[bufferIndex];
                for (int x = 0; x < count; x++) {
                    b |= (byte) ((getPalette().getNearestColorIndex(argb[argbIndex++]) & 0xf) << (4 - padding)) &
                            0xff;
                    padding += 4;
                }

                // The first packed byte of the row becomes the value of the row's first run.
                if (toWrite == w) {
                    start = b;
                }

                toWrite -= count;
                // A run closes when the packed byte changes or its count reaches the cap; counts
                // are pixels and grow by 2 from 2, so the cap first triggers at 128. Each closed
                // run is written as the pair (pixel count, packed byte).
                if (b != start || currentRowSize >= 127) {
                    rowStream.write(new byte[]{(byte) currentRowSize, start});
                    added += currentRowSize;
                    currentRowSize = 2;
                    start = b;
                    allRowsSize += 2;
                } else {
                    currentRowSize += 2;
                }

                // Every byte after the first in a row starts at bit offset 0.
                padding = 0;
            }

            allRowsSize += 4;
            // Each row ends with the pending run and the end-of-line pair 0, 0, unless the closed
            // runs already add up to w, in which case only 0, 0 is written; e.g. w = 4 with two
            // equal bytes A writes 4, A, 0, 0.
            if (added != w) {
                rowStream.write(new byte[]{(byte) currentRowSize, start, 0, 0});
            } else {
                rowStream.write(new byte[]{0, 0});
            }

            rleStream.write(0, rowStream.toArray());
        }

        // End-of-bitmap marker
        rleStream.write(new byte[]{0, 1});
        // The encoded bytes, ending with 0, 1, are handed to setBuffer; their length depends on
        // the runs rather than on w and h.
        setBuffer(rleStream.toArray());
    }
}
