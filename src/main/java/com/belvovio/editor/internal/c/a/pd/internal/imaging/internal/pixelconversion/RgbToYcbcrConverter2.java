/*
 * Converts each 3-byte pixel, read as R, G, B, into Y, Cb, Cr bytes using 16.16 fixed-point
 * arithmetic. The constructor fills lookupTable once with the product of every channel value and
 * every coefficient. convertRows then makes each output byte the sum of three table entries
 * shifted right by 16, with rounding and the 128 chroma offset folded into the blue entries.
 * Source rows step by the inherited sourceLineSize and destination rows by destinationLineSize.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * The RGB to YCbCr pixel data converter for fast lookup table color conversion.
 */
public class RgbToYcbcrConverter2 extends Disposable2 {
    private static final int FIXED_SHIFT = 16;
    private static final int CB_BLUE_OFFSET = 0x500;
    private static final int CR_BLUE_OFFSET = 0x700;
    private static final int BLUE_Y_OFFSET = 512;
    private static final int ROUND_BIAS = 128 << FIXED_SHIFT; // 128 in 16.16 fixed point
    private static final int CB_GREEN_OFFSET = 0x400;
    private static final int CR_GREEN_OFFSET = 0x600;
    private static final int GREEN_Y_OFFSET = 256;
    private static final int ROUND_HALF = 1 << (FIXED_SHIFT - 1); // 0.5 in 16.16 fixed point
    private static final int CB_RED_OFFSET = 0x300;
    private static final int CR_RED_OFFSET = 0x500;
    private static final int RED_Y_OFFSET = 0;
    private static final int TABLE_SIZE = 256*8; // eight tables of 256 entries
    /**
     * Eight 256-entry slices at offsets 0, 256, 512 and 0x300 through 0x700; the Cr red lookup
     * reuses the Cb blue slice at 0x500, since both coefficients are 0.5, so no separate Cr red
     * slice is filled.
     */
    private final int[] lookupTable = new int[TABLE_SIZE];

    public RgbToYcbcrConverter2(int width, int height, int sourceLineSize, PixelFormat2 sourcePixelFormat, Rectangle2 sourceRegion, PixelFormat2 targetPixelFormat, int targetLineSize) {
        super(width, height, sourceLineSize, sourcePixelFormat, sourceRegion.Clone(), targetPixelFormat, targetLineSize);

        // precompute the fixed point products for every channel value
        for (int x = 0; x <= 255; ++x) {
            // The three luma coefficients round to 19595, 38470 and 7471, which sum to exactly
            // 65536, so white (255, 255, 255) gives Y = (255 × 65536 + 32768) >> 16 = 255.
            lookupTable[x + RED_Y_OFFSET] = toFixed16(0.299) * x;
            lookupTable[x + GREEN_Y_OFFSET] = toFixed16(0.587) * x;
            // Adding ROUND_HALF once here makes the Y sum round to nearest instead of truncating.
            lookupTable[x + BLUE_Y_OFFSET] = toFixed16(0.114) * x + ROUND_HALF;
            // The red and green Cb coefficients round to 11059 and 21709, which sum to 32768, so
            // any gray has Cb = 128; the Cr green and blue pair (27439 and 5329) balances the same
            // way.
            lookupTable[x + CB_RED_OFFSET] = -toFixed16(0.16874) * x;
            lookupTable[x + CB_GREEN_OFFSET] = -toFixed16(0.33126) * x;
            // The -1 keeps the top at 255: pure blue gives Cb = (32768 × 255 + 8388608 + 32767) >>
            // 16 = 16777215 >> 16 = 255, whereas adding a full half would give 256.
            lookupTable[x + CB_BLUE_OFFSET] = toFixed16(0.5) * x + ROUND_BIAS + ROUND_HALF - 1;
            lookupTable[x + CR_GREEN_OFFSET] = -toFixed16(0.41869) * x;
            lookupTable[x + CR_BLUE_OFFSET] = -toFixed16(0.08131) * x;
        }
    }

    @Override
    protected void convertRows(byte[] sourceData, int sourceIndex, int pixelFormatSize, int rowLength, int rowCount, byte[] destinationData, int destinationIndex, int destinationLineSize) {
        for (int row = 0; row < rowCount; row++) {
            int destOffset = sourceIndex + sourceLineSize * row;
            int scan0 = row * destinationLineSize + destinationIndex;
            int index = destOffset;
            for (int col = 0; col < rowLength; col++) {
                byte r = sourceData[index++];
                byte g = sourceData[index++];
                byte b = sourceData[index++];
                // Addition binds tighter than >>, so the three entries are summed before the
                // shift; the Cb and Cr sums stay between 65535 and 0xFFFFFF for every input, so
                // the shifted result lands in 0..255.
                destinationData[scan0++] = (byte) (lookupTable[(r & 0xff) + RED_Y_OFFSET] + lookupTable[(g & 0xff) + GREEN_Y_OFFSET] + lookupTable[(b & 0xff) + BLUE_Y_OFFSET] >> FIXED_SHIFT);
                destinationData[scan0++] = (byte) (lookupTable[(r & 0xff) + CB_RED_OFFSET] + lookupTable[(g & 0xff) + CB_GREEN_OFFSET] + lookupTable[(b & 0xff) + CB_BLUE_OFFSET] >> FIXED_SHIFT);
                destinationData[scan0++] = (byte) (lookupTable[(r & 0xff) + CR_RED_OFFSET] + lookupTable[(g & 0xff) + CR_GREEN_OFFSET] + lookupTable[(b & 0xff) + CR_BLUE_OFFSET] >> FIXED_SHIFT);
            }
        }
    }

    /**
     * Rounds value × 65536 to the nearest integer for non-negative values; toFixed16(0.299) is
     * 19595.264 + 0.5, which becomes 19595.
     */
    private static int toFixed16(double value)
    {
        // convert to fixed point 16 value
        return (int) (value * (1 << FIXED_SHIFT) + 0.5);
    }
}
