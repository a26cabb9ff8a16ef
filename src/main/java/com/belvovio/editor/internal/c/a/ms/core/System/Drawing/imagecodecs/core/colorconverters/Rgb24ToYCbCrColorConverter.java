package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * The RGB to YCbCr color converter.
 */
public class Rgb24ToYCbCrColorConverter extends ColorConverter {

    /**
     * Table entries are fixed-point values scaled by 2^16; each output sum is shifted right by
     * this many bits to get back to an 8-bit value.
     */
    private static final int Scalebits = 16;
    private static final int Half = 1 << (Scalebits - 1);
    private static final int CbcrOffset = 128 << Scalebits;
    /**
     * Eight 256-entry slices, because the red Cr slice reuses the blue Cb slice; the highest index
     * used is BCrOff + 255 = 2047.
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
     * Initializes a new instance of the Rgb24ToYCbCrColorConverter class
     *
     * @param sourceOffset Converter's source offset.
     * @param destinationOffset Converter's destination offset.
     * @param destinationLineSize Converter's destination line size.
     * @param sourceDataFormat Color converter's source pixel data.
     * @param sourceRectangle Color converter's source rectangle.
     * @param destinationDataFormat Color converter's destination pixel data.
     * @param sourceLineSize Converter's source line size.
     */
    public Rgb24ToYCbCrColorConverter(int sourceOffset, int destinationOffset, int destinationLineSize, PixelDataFormat sourceDataFormat, Rectangle sourceRectangle, PixelDataFormat destinationDataFormat, int sourceLineSize) {
        super(sourceOffset, destinationOffset, destinationLineSize, sourceDataFormat, sourceRectangle.Clone(), destinationDataFormat, sourceLineSize);
        // Y = 0.299R + 0.587G + 0.114B, Cb = -0.16874R - 0.33126G + 0.5B + 128, Cr = 0.5R -
        // 0.41869G - 0.08131B + 128, with constants folded into one slice per output so each
        // component needs only three lookups.
        for (int i = 0; i <= 255; i++) {
            rgbYccTable[i + RyOff] = fix(0.299) * i;
            rgbYccTable[i + GyOff] = fix(0.587) * i;
            // Half makes the final shift round to nearest; white gives (19595 + 38470 + 7471) *
            // 255 + 32768 = 65536 * 255 + 32768, and shifting by 16 yields 255.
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

    @Override
    protected void convert(byte[] source, int sourceOffset, int sourceLineSize, int sourceStride, int sourceRectangleHeight, byte[] destination, int destinationOffset, int destinationLineSize) {
        // The whole source array is walked in steps of 3 bytes ordered B, G, R, and each Y, Cb, Cr
        // triple is written at the same index in destination. destination must be at least as long
        // as source, and a source length that is not a multiple of 3 reads past the end.
        for (int sourceIndex = 0; sourceIndex < source.length; sourceIndex += 3) {
            byte b = source[sourceIndex];
            byte g = source[sourceIndex + 1];
            byte r = source[sourceIndex + 2];

            /**
             * Calculate the y .
             */
            destination[sourceIndex] = (byte) (rgbYccTable[(r & 0xFF) + RyOff] + rgbYccTable[(g & 0xFF) + GyOff] + rgbYccTable[(b & 0xFF) + ByOff] >> Scalebits);

            /**
             * Calculate the Cb.
             */
            destination[sourceIndex + 1] = (byte) (rgbYccTable[(r & 0xFF) + RCbOff] + rgbYccTable[(g & 0xFF) + GCbOff] + rgbYccTable[(b & 0xFF) + BCbOff] >> Scalebits);

            /**
             * Calculate the Cr.
             */
            destination[sourceIndex + 2] = (byte) (rgbYccTable[(r & 0xFF) + RCrOff] + rgbYccTable[(g & 0xFF) + GCrOff] + rgbYccTable[(b & 0xFF) + BCrOff] >> Scalebits);
        }
    }

    /**
     * Rounds x * 65536 to the nearest integer for non-negative x, e.g. 0.299 gives 19595; negative
     * coefficients are made by negating the result.
     */
    private static int fix(double x) {
        return (int) (x * (1L << Scalebits) + 0.5);
    }
}
