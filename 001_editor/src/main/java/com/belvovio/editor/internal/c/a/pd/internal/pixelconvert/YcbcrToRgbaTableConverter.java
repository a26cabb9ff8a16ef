/*
 * Converts interleaved Y, Cb, Cr samples into four-byte pixels written blue, green, red, then an
 * opaque 255, for a block of rows per convertLine call. Each channel comes from the static float
 * methods of YcbcrToRgbConverter; the constructor still copies the bounds, fetches the
 * DecoderContext lookup table and builds the same four 16.16 chroma tables as that class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.bits.BitShift;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg.DecoderContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.tables.ColorLookupTable;

public class YcbcrToRgbaTableConverter extends PixelConverter {
    private final ColorLookupTable colorLookup;
    private static final int FIXED_POINT_SHIFT = 16;
    private static final int ROUNDING_OFFSET = 32768;
    private int[] cbToBlueTable;
    private int[] crToRedTable;
    private int[] cbToGreenTable;
    private int[] crToGreenTable;

    public YcbcrToRgbaTableConverter(int sourceComponentCount, int sourceBitDepth, int destinationBitDepth,
                                     ColorType3 sourceColorModel, Rectangle2 sourceBounds,
                                     ColorType3 destinationColorModel, int lineSize) {
        super(sourceComponentCount, sourceBitDepth, destinationBitDepth, sourceColorModel,
                sourceBounds.copy(), destinationColorModel, lineSize);
        this.colorLookup = DecoderContext.getColorLookupTable();
        initTables();
    }

    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcX, int width, int height,
                               byte[] dst, int dstOffset, int dstStride) {
        this.colorLookup.getOffset();
        this.colorLookup.getData();
        // Row j starts at srcOffset + sourceLineSize * j in the source and dstOffset + dstStride *
        // j in the destination, so padding at the end of either row is skipped; width 2 reads 6
        // source bytes and writes 8 destination bytes per row.
        for (int j = 0; j < height; j++) {
            int sourcePos = srcOffset + (this.sourceLineSize * j);
            int targetPos = dstOffset + (dstStride * j);
            for (int i = 0; i < width; i++) {
                byte y = src[sourcePos++];
                byte cb = src[sourcePos++];
                byte cr = src[sourcePos++];
                // Blue is written first, so each pixel is laid out B, G, R, A; reordering these
                // calls changes the channel layout the destination receives.
                dst[targetPos++] = YcbcrToRgbConverter.toBlue(y, cb, cr);
                dst[targetPos++] = YcbcrToRgbConverter.toGreen(y, cb, cr);
                dst[targetPos++] = YcbcrToRgbConverter.toRed(y, cb, cr);
                dst[targetPos++] = (byte) 255;
            }
        }
    }

    // Converts a coefficient to 16.16 fixed point
    private static int toFixed(double d) {
        return (int) (d * (1 << FIXED_POINT_SHIFT) + 0.5);
    }

    private void initTables() {
        crToRedTable = new int[256];
        cbToBlueTable = new int[256];
        crToGreenTable = new int[256];
        cbToGreenTable = new int[256];

        int i = 0;
        int cb = -128;

        // Entry i holds the term for signed chroma i - 128; the green tables stay in 16.16 form so
        // their sum can be shifted once.
        while (i < 255) {
            crToRedTable[i] = BitShift.shiftRight(toFixed(1.402) * cb + ROUNDING_OFFSET, FIXED_POINT_SHIFT);
            cbToBlueTable[i] = BitShift.shiftRight(toFixed(1.772) * cb + ROUNDING_OFFSET, FIXED_POINT_SHIFT);
            crToGreenTable[i] = (-toFixed(0.71414)) * cb;
            cbToGreenTable[i] = -toFixed(0.34414) * cb + ROUNDING_OFFSET;
            i++;
            cb++;
        }
    }
}
