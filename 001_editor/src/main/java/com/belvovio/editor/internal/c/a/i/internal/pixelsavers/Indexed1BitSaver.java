/*
 * Packs ARGB pixels into 1-bit rows: the palette picks the nearest color index for each pixel and
 * the low bit of that index is stored, most significant bit first.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelsavers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.imaging.internal.bitmap.BitmapFile;
import com.belvovio.editor.internal.imaging.internal.bitmap.Bounds;
import com.belvovio.editor.internal.imaging.internal.bitmap.RasterDecoder;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public class Indexed1BitSaver extends RasterDecoder {

    public Indexed1BitSaver(BitmapFile bitmapFile, StreamContainer container, IColorPalette palette) {
        super(bitmapFile, container, palette);
    }

    @Override
    protected void decodeRow(byte[] buffer, int[] argb, Rectangle bounds, Bounds savedBounds) {
        int h = bounds.getHeight();
        int w = bounds.getWidth();

        IColorPalette palette = getPalette();
        int bufferIndex;
        for (int y = 0; y < h; y++) {
            int argbIndex = w * y;
            bufferIndex = y * savedBounds.getWidth();
            // The height of savedBounds is used as the bit offset of the first pixel inside each
            // row's first byte, while its width is the row byte stride.
            int padding = savedBounds.getHeight();
            int toWrite = w;
            while (toWrite > 0) {
                // Takes as many pixels as fit in the current byte; e.g. offset 3 and w = 10 put 5
                // pixels in bits 4..0 of the first byte and 5 in bits 7..3 of the next.
                int count = MathUtils.min(toWrite, 8 - padding);
                // Starts from the byte already in the buffer and ORs bits in, so bits set earlier
                // are kept.
                byte b = buffer[bufferIndex];
                for (int x = 0; x < count; x++) {
                    b |= (byte) ((palette.getNearestColorIndex(argb[argbIndex++]) & 1) << (7 - padding));
                    padding++;
                }

                toWrite -= count;
                buffer[bufferIndex++] = b;
                padding = 0;
            }
        }
    }
}
