/*
 * Converts rows of three-byte pixels into three-byte Y, Cb, Cr output with integer table lookups
 * instead of per-pixel floating point. The constructor fills one int table with each channel
 * weight times every byte value in 16.16 fixed point. convertLine then sums three entries per
 * output byte and shifts the sum down by 16.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class RgbToYcbcrConverter extends PixelConverter {
    private static final int fixedPointShift = 16;

    // Start offsets of the 256-entry blocks inside the coefficient table.
    private static final int cbBlueOffset = 5 * 256;
    private static final int crBlueOffset = 7 * 256;
    private static final int yBlueOffset = 2 * 256;
    /**
     * Adds 128 in 16.16 form, so the shifted Cb result is centered on 128; it is folded into the
     * Cb blue block.
     */
    private static final int chromaBias = 128 << fixedPointShift;
    private static final int cbGreenOffset = 4 * 256;
    private static final int crGreenOffset = 6 * 256;
    private static final int yGreenOffset = 256;
    /**
     * This evaluates as 1 << 15 = 32768, because the minus binds tighter than the shift; adding
     * half a unit before the shift rounds to nearest.
     */
    private static final int roundingHalf = 1 << fixedPointShift - 1;
    private static final int cbRedOffset = 3 * 256;
    private static final int crRedOffset = 5 * 256;
    private static final int yRedOffset = 0;
    private static final int tableSize = 8 * 256;

    private final int[] coefficientTable;

    public RgbToYcbcrConverter(int destWidth, int destHeight, int destBitsInPixel,
                               PixelFormat2 sourceFormat, IntRectangle workRectangle, PixelFormat2 destFormat, int lineSize) {
        super(destWidth, destHeight, destBitsInPixel, sourceFormat,
            workRectangle.copy(), destFormat, lineSize);
        coefficientTable = new int[tableSize];
        for (int i = 0; i <= 255; i++) {
            // Only the Y blue and Cb blue blocks carry constant terms, so each sum adds them
            // exactly once. The Y weights become 19595, 38470 and 7471, which add to 65536, so
            // white sums to 65536 × 255 + 32768 and shifts down to 255.
            coefficientTable[i + yRedOffset] = toFixed((0.29900)) * i;
            coefficientTable[i + yGreenOffset] = toFixed(0.58700) * i;
            coefficientTable[i + yBlueOffset] = toFixed(0.11400) * i + roundingHalf;
            coefficientTable[i + cbRedOffset] = -toFixed(0.16874) * i;
            coefficientTable[i + cbGreenOffset] = -toFixed(0.33126) * i;
            // The Cb weights -11059, -21709 and 32768 cancel for any gray pixel, leaving
            // (chromaBias + 32767) >> 16 = 128.
            coefficientTable[i + cbBlueOffset] = toFixed(0.5000) * i + chromaBias + roundingHalf - 1;
            coefficientTable[i + crGreenOffset] = -toFixed(0.41869) * i;
            coefficientTable[i + crBlueOffset] = -toFixed(0.08131) * i;
        }
    }

    @Override
    protected void convertLine(byte[] sourceBuffer, int sourceStart, int sourceY,
                               int sourceStride, int sourcePixelSize, byte[] destBuffer,
                               int destStart, int destStride) {
        for (int i = 0; i < sourcePixelSize; i++) {
            int sourceLineStart = sourceStart + lineSize * i;
            int destLineStart = i * destStride + destStart;
            int srcIndex = sourceLineStart;
            for (int x = 0; x < sourceStride; x++) {
                byte red = sourceBuffer[srcIndex++];
                byte green = sourceBuffer[srcIndex++];
                byte blue = sourceBuffer[srcIndex++];

                // The byte cast keeps the low eight bits, so results from 128 to 255 are stored as
                // negative bytes with the correct bit pattern.
                destBuffer[destLineStart++] = (byte) ((coefficientTable[(red & 0xFF) + yRedOffset]
                    + coefficientTable[(green & 0xFF) + yGreenOffset]
                    + coefficientTable[(blue & 0xFF) + yBlueOffset]) >> fixedPointShift);
                destBuffer[destLineStart++] = (byte) ((coefficientTable[(red & 0xFF) + cbRedOffset]
                    + coefficientTable[(green & 0xFF) + cbGreenOffset]
                    + coefficientTable[(blue & 0xFF) + cbBlueOffset]) >> fixedPointShift);
                destBuffer[destLineStart++] = (byte) ((coefficientTable[(red & 0xFF) + crRedOffset]
                    + coefficientTable[(green & 0xFF) + crGreenOffset]
                    + coefficientTable[(blue & 0xFF) + crBlueOffset]) >> fixedPointShift);
            }
        }
    }

    private static int toFixed(double value) {
        // Adds 0.5 before truncating, so 0.299 × 65536 = 19595.26 becomes 19595.
        return (int) ((value) * (1L << fixedPointShift) + 0.5);
    }
}
