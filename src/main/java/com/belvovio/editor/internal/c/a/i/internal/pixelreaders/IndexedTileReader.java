package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// 
/// Reader for indexed (paletted) pixels packed into bytes, using a color table per byte value.
/// 
public class IndexedTileReader extends BitmapRowConverter {
    /**
     * Indexed by a whole source byte, 0 to 255. Each entry lists the colors of the pixels packed
     * in that byte, in order.
     */
    private final int[][] ColorTiles;

    public IndexedTileReader(int bitsPerPixel, int width, int topPadding, int[][] tiles, Rectangle clipping) {
        super(bitsPerPixel, width, topPadding, clipping.Clone());
        ColorTiles = tiles;
    }

    /// 
    /// Emits the pixels.
    /// 
    /// <param name="buffer">The buffer.</param><param name="index">The index.</param><param name="source">The source.</param><param name="sourceOffset">The source offset.</param><param name="offset">The offset.</param><param name="numberOfPixels">The number of pixels.</param>
    @Override
    protected void emitPixels(Object buffer, int[] index, ByteSource source,
            int sourceOffset, int sourceStart, int numberOfPixels) {
        int[] pixels = TypeHelper.asType(buffer, int[].class);

        int numberOfBytes = getBytePosition();
        int bpp = getBitsPerPixel();
        // Pixels narrower than a byte share one 8-bit unit. At 8 bits or more, a unit is a single
        // pixel.
        int bitsPerDataUnit = Math.max(bpp, 8);

        int currentSourceIndex = sourceOffset;
        int currentSourceOffset = sourceStart;

        int numberOfPixelPainted = 0;

        // Read all pixels
        while (numberOfPixelPainted < numberOfPixels) {
            // Slot of the next unread pixel in the current unit. At 2 bits per pixel, a bit offset
            // of 4 gives entry 2.
            int currentSourceBit = currentSourceOffset / bpp;

            // Read from a byte/word
            int pixelsToBeRead = MathUtils.min(numberOfPixels
                    - numberOfPixelPainted,
                    (bitsPerDataUnit - currentSourceOffset) / bpp);

            int[] colorTable = ColorTiles[0xFF & (int) source
                    .getByte(currentSourceIndex)];

            for (int k = 0, c = currentSourceBit; k < pixelsToBeRead; k++) {
                pixels[index[0]++] = colorTable[c++];
                numberOfPixelPainted++;
            }

            currentSourceOffset += pixelsToBeRead * bpp;

            // Check for a full 1 byte/word read then move to the next position
            if (currentSourceOffset == bitsPerDataUnit) {
                currentSourceOffset = 0;
                currentSourceIndex += numberOfBytes;
            }
        }
    }

}
