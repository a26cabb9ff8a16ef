/*
 * Converts three-byte pixels, whose first byte is blue and third is red, into Y, Cb, Cr bytes. It
 * uses the same 16.16 fixed-point table scheme, built once in the constructor. convertLine looks
 * each channel up in its 256-entry block, sums three entries and shifts right by 16 for each
 * output byte. Output pixels are packed back to back across all rows.
 */
package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

public class BgrToYcbcrConverter extends PixelConverter {
    private static final int fixedPointShift = 16;

    // Start offsets of the 256-entry blocks inside the coefficient table.
    private static final int cbBlueOffset = 5 * 256;
    private static final int crBlueOffset = 7 * 256;
    private static final int yBlueOffset = 2 * 256;
    /**
     * 128 in 16.16 form; folded into the Cb blue block so the shifted Cb result is centered on
     * 128.
     */
    private static final int chromaBias = 128 << fixedPointShift;
    private static final int cbGreenOffset = 4 * 256;
    private static final int crGreenOffset = 6 * 256;
    private static final int yGreenOffset = 256;
    /**
     * Parsed as 1 << 15 = 32768, because subtraction binds tighter than a shift; adding half a
     * unit before the shift rounds to nearest.
     */
    private static final int roundingHalf = 1 << fixedPointShift - 1;
    private static final int cbRedOffset = 3 * 256;
    private static final int crRedOffset = 5 * 256;
    private static final int yRedOffset = 0;
    private static final int tableSize = 8 * 256;

    private final int[] coefficientTable;

    private static int toFixed(double value){
        // Rounds half up for positive weights: 0.587 × 65536 = 38469.63, plus 0.5, truncates to
        // 38470.
        return (int)((value) * (1L << fixedPointShift ) + 0.5);
    }

    public BgrToYcbcrConverter(int destWidth, int destHeight, int destBitsInPixel,
                               PixelFormat2 sourceFormat, IntRectangle workRectangle,
                               PixelFormat2 destFormat, int lineSize) {
        super(destWidth, destHeight, destBitsInPixel, sourceFormat,
            workRectangle.copy(), destFormat, lineSize);
        coefficientTable = new int[tableSize];
        for (int i = 0; i <= 255; i++)
        {
            coefficientTable[i + yRedOffset] = toFixed((0.29900)) * i;
            coefficientTable[i + yGreenOffset] = toFixed(0.58700) * i;
            // Only the Y blue and Cb blue blocks hold constant terms, so each sum adds rounding
            // and bias exactly once. The Y weights 19595 + 38470 + 7471 total 65536, so equal
            // channels v give (65536v + 32768) >> 16 = v.
            coefficientTable[i + yBlueOffset] = toFixed(0.11400) * i + roundingHalf;
            coefficientTable[i + cbRedOffset] = -toFixed(0.16874) * i;
            coefficientTable[i + cbGreenOffset] = -toFixed(0.33126) * i;
            // For gray input the Cb weights -11059, -21709 and 32768 cancel, leaving (chromaBias +
            // 32767) >> 16 = 128.
            coefficientTable[i + cbBlueOffset] = toFixed(0.5000) * i + chromaBias + roundingHalf - 1;
            coefficientTable[i + crGreenOffset] = -toFixed(0.41869) * i;
            coefficientTable[i + crBlueOffset] = -toFixed(0.08131) * i;

        }

    }

        @Override
    protected void convertLine(byte[] sourceBuffer, int sourceStart, int sourceY,
                               int sourceStride, int sourcePixelSize, byte[] destBuffer,
                               int destStart, int destStride) {
        int sourceLineStart, b, g, r, destIndex, y_index;

        y_index = 0;
        // Output is written contiguously from the start of the destination buffer.
        destIndex = 0;
        // destIndex carries over between rows, so row i's output begins right after the 3 ×
        // sourceStride bytes of row i - 1.
        for (int i = 0; i < sourcePixelSize; i++)
        {
            // Row i is read from lineSize * i counted from index 0 of sourceBuffer.
            // sourceStart is not added.
            sourceLineStart = lineSize * i;

            for (int x = 0; x < sourceStride; x++)
            {

                // Signed bytes are kept as ints here and masked with 0xFF only at lookup, which
                // maps -1 back to 255.
                b = sourceBuffer[sourceLineStart];
                g = sourceBuffer[sourceLineStart + 1];
                r = sourceBuffer[sourceLineStart + 2];
                sourceLineStart += 3;

                // The cast keeps the low eight bits, so results from 128 to 255 are stored as
                // negative bytes with the correct bits.
                destBuffer[destIndex++] = (byte)((coefficientTable[(r & 0xFF) + yRedOffset]
                    + coefficientTable[(g & 0xFF) + yGreenOffset]
                    + coefficientTable[(b & 0xFF) + yBlueOffset]
                    ) >> fixedPointShift);
                destBuffer[destIndex++] = (byte)((coefficientTable[(r & 0xFF) + cbRedOffset]
                    + coefficientTable[(g & 0xFF) + cbGreenOffset]
                    + coefficientTable[(b & 0xFF) + cbBlueOffset]
                    ) >> fixedPointShift);
                destBuffer[destIndex++] = (byte)((coefficientTable[(r & 0xFF) + crRedOffset]
                    + coefficientTable[(g & 0xFF) + crGreenOffset]
                    + coefficientTable[(b & 0xFF) + crBlueOffset]
                    ) >> fixedPointShift);
            }
        }
    }
}
