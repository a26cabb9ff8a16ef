/*
 * Converts packed 3-byte YCbCr pixels into 3-byte pixels stored blue, green, red, using 13-bit
 * fixed point for the chroma terms. buildTables runs once in the constructor. convertRows then
 * reads each output byte from the JPEG decoder's default ColorProfile table at its offset plus
 * luma plus the chroma term.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.ColorProfile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg5.JpegDecoder;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;

public class YcbcrToRgb13Converter extends Disposable2 {

    /**
     * Uses 13 fractional bits: toFixedPoint scales by 8192, and roundingBias is half a unit at
     * that scale.
     */
    private static final int fixedShift = 13;
    private static final int roundingBias = 4096;

    private final ColorProfile lookupSource = JpegDecoder.getDefaultTable();

    private int[] greenFromCr;
    private int[] redOffsets;
    private int[] blueOffsets;
    private int[] greenFromCb;

    public YcbcrToRgb13Converter(int width, int height, int sourceLineSize, PixelFormat2 sourceFormat,
            Rectangle2 rectangle, PixelFormat2 destinationFormat, int startFrom) {
        super(width, height, sourceLineSize, sourceFormat, rectangle.Clone(), destinationFormat, startFrom);

        this.buildTables();
    }

    @Override
    protected void convertRows(byte[] source, int startRow, int width, int rectWidth, int rectHeight, byte[] destination, int startRowDestination, int destinationLineSize) {
        int destinationIdx, offset;
        offset = lookupSource.getOffset();

        final byte[] lookupTable = lookupSource.getTable();

        destinationIdx = 0;
        // Covers the whole source array in triples and writes from destination index 0. The row
        // and rectangle arguments are not read, so source.length must be a multiple of 3 and
        // destination needs 3 bytes per triple.
        for (int i = 0; i < source.length; i += 3) {
            short lum = (short) (source[i] & 0xff);
            short cb = (short) (source[i + 1] & 0xff);
            short cr = (short) (source[i + 2] & 0xff);

            // Blue is written first and red last, the reverse of YcbcrToRgb16Converter.
            destination[destinationIdx++] = lookupTable[offset + lum + blueOffsets[cb]];
            // The green sum holds one roundingBias, from greenFromCb, before the 13-bit shift.
            destination[destinationIdx++] = lookupTable[offset + lum + BitMath.roundShift(this.greenFromCb[cb] + greenFromCr[cr], fixedShift)];
            destination[destinationIdx++] = lookupTable[offset + lum + redOffsets[cr]];
        }
    }

    private static int toFixedPoint(double value) {
        // Example: 1.402 * 8192 = 11485.18, which rounds to 11485.
        return (int) (value * 8192 + 0.5);
    }

    private void buildTables() {
        int crValue;
        this.redOffsets = new int[256];
        this.blueOffsets = new int[256];
        this.greenFromCr = new int[256];
        this.greenFromCb = new int[256];

        crValue = -128;
        for (int i = 0; i <= 255; i++) {
            // Index i stands for chroma i - 128; at i = 0 the red term is 11485 * -128 + 4096
            // scaled by 13 bits, about -179, matching the 16-bit tables.
            this.redOffsets[i] = BitMath.roundShift(toFixedPoint(1.402) * crValue + roundingBias, fixedShift);
            this.blueOffsets[i] = BitMath.roundShift(toFixedPoint(1.772) * crValue + roundingBias, fixedShift);
            this.greenFromCr[i] = (int)(-toFixedPoint(0.71414) * crValue);
            this.greenFromCb[i] = (int)(-toFixedPoint(0.34414) * crValue + roundingBias);

            crValue++;
        }
    }
}
