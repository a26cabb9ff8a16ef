package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * The RGB to YCbCr color converter.
 */
public class Rgb32ToYCbCrColorConverter extends ColorConverter {

    /**
     * Fixed-point precision: table values are scaled by 2^16 and sums are shifted right by 16.
     */
    private static final int Scalebits = 16;
    private static final int Half = 1 << (Scalebits - 1);
    private static final int CbcrOffset = 128 << Scalebits;
    /**
     * Eight 256-entry slices fill 2048 entries exactly, because RCrOff reuses BCbOff; the highest
     * index used is 2047.
     */
    private static final int TableSize = 2048;

    private static final int RyOff = 0;
    private static final int GyOff = RyOff + 256;
    private static final int ByOff = GyOff + 256;
    private static final int RCbOff = ByOff + 256;
    private static final int GCbOff = RCbOff + 256;
    private static final int BCbOff = GCbOff + 256;
    // The blue part of Cb and the red part of Cr share the same table entries.
    private static final int RCrOff = BCbOff;
    private static final int GCrOff = RCrOff + 256;
    private static final int BCrOff = GCrOff + 256;

    private final int[] rgbYccTable = new int[TableSize];

    /**
     * Initializes a new instance of the Rgb32ToYCbCrColorConverter class
     *
     * @param sourceOffset Converter's source offset.
     * @param destinationOffset Converter's destination offset.
     * @param destinationLineSize Converter's destination line size.
     * @param sourceDataFormat Color converter's source pixel data.
     * @param sourceRectangle Color converter's source rectangle.
     * @param destinationDataFormat Color converter's destination pixel data.
     * @param sourceLineSize Converter's source line size.
     */
    public Rgb32ToYCbCrColorConverter(int sourceOffset, int destinationOffset, int destinationLineSize, PixelDataFormat sourceDataFormat, Rectangle sourceRectangle, PixelDataFormat destinationDataFormat, int sourceLineSize) {
        super(sourceOffset, destinationOffset, destinationLineSize, sourceDataFormat, sourceRectangle.Clone(), destinationDataFormat, sourceLineSize);
        // Builds Y = 0.299R + 0.587G + 0.114B and the two chroma sums; the shared 0.5 slice
        // carries the +128 offset for both Cb and Cr.
        for (int i = 0; i <= 255; i++) {
            rgbYccTable[i + RyOff] = fix(0.299) * i;
            rgbYccTable[i + GyOff] = fix(0.587) * i;
            // Half rounds Y to nearest at the final shift; white sums to 65536 * 255 + 32768,
            // which gives 255.
            rgbYccTable[i + ByOff] = fix(0.114) * i + Half;
            rgbYccTable[i + RCbOff] = -fix(0.16874) * i;
            rgbYccTable[i + GCbOff] = -fix(0.33126) * i;
            // We use a rounding fudge - factor of 0.5 - epsilon for rounding.
            // here =  2 ^ (Scalebits - 1) - 1
            rgbYccTable[i + BCbOff] = (fix(0.50000) * i) + CbcrOffset + Half - 1;
            rgbYccTable[i + GCrOff] = -fix(0.41869) * i;
            rgbYccTable[i + BCrOff] = -fix(0.08131) * i;
        }
    }

    /**
     * Rounds x * 65536 to nearest for non-negative x, e.g. 0.114 gives 7471; negative coefficients
     * negate the result.
     */
    private static int fix(double x) {
        return (int) (x * (1L << Scalebits) + 0.5);
    }

    @Override
    protected void convert(byte[] source, int sourceOffset, int sourceLineSize, int sourceStride, int sourceRectangleHeight, byte[] destination, int destinationOffset, int destinationLineSize) {
        for (int currentRowIndex = 0; currentRowIndex < sourceRectangleHeight; currentRowIndex++) {
            // Each source row starts LineSize bytes after the previous one; destination rows are
            // destinationLineSize bytes apart.
            int currentRowSourceOffset = sourceOffset + LineSize * currentRowIndex;
            int currentRowDestOffset = destinationOffset + currentRowIndex * destinationLineSize;
            // Pixels are read as B, G, R, A (four bytes) and written as Y, Cb, Cr (three bytes),
            // sourceStride pixels per row.
            for (int currentColumnIndex = 0, sourceIndex = currentRowSourceOffset; currentColumnIndex < sourceStride; currentColumnIndex++) {
                byte b = source[sourceIndex++];
                byte g = source[sourceIndex++];
                byte r = source[sourceIndex++];

                // Skip the fourth (alpha) byte.
                sourceIndex++;

                /**
                 * Calculate the y .
                 */
                destination[currentRowDestOffset++] = (byte) (rgbYccTable[(r & 0xFF) + RyOff] + rgbYccTable[(g & 0xFF) + GyOff] + rgbYccTable[(b & 0xFF) + ByOff] >> Scalebits);

                /**
                 * Calculate the Cb.
                 */
                destination[currentRowDestOffset++] = (byte) (rgbYccTable[(r & 0xFF) + RCbOff] + rgbYccTable[(g & 0xFF) + GCbOff] + rgbYccTable[(b & 0xFF) + BCbOff] >> Scalebits);

                /**
                 * Calculate the Cr.
                 */
                destination[currentRowDestOffset++] = (byte) (rgbYccTable[(r & 0xFF) + RCrOff] + rgbYccTable[(g & 0xFF) + GCrOff] + rgbYccTable[(b & 0xFF) + BCrOff] >> Scalebits);
            }
        }
    }
}
