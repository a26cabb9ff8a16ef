/*
 * Maps each three-byte source pixel to three output bytes through a 16.16 fixed-point lookup
 * table. The constructor fills the table once as eight 256-entry blocks of precomputed products.
 * Each output byte takes three table reads, two adds and a shift and is a weighted sum of the
 * pixel's bytes. The third source byte takes the 0.299, -0.16874 and 0.5 weights, and the first
 * byte takes the 0.114, 0.5 and -0.08131 weights.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class YCbCrToRgbConverter extends Disposable2 {
    private static final int precisionBits = 16;
    private static final int cbBlockOffset = 5 << 8;
    private static final int crBlockOffset = 7 << 8;
    private static final int bBlockOffset = 2 << 8;
    /**
     * 128 in 16.16 fixed point. It is stored only in the 0.5 block and so adds 128 to the second
     * and third outputs.
     */
    private static final int roundingBias = 1 << (precisionBits + 7);
    private static final int gBlockOffset = 4 << 8;
    private static final int rgBlockOffset = 6 << 8;
    private static final int rBlockOffset = 1 << 8;
    /**
     * Half a unit, added so the closing >> 16 rounds to nearest.
     */
    private static final int halfOffset = 1 << (precisionBits - 1);
    private static final int cbRedOffset = 3 << 8;
    private static final int crGreenOffset = 5 << 8;
    private static final int zeroOffset = 0 << 8;
    private static final int tableSize = 8 << 8;

    private final int[] lookupTable;

    public YCbCrToRgbConverter(int sourceStride, int width, int height, PixelFormat2 destinationFormat, Rectangle2 sourceRect, PixelFormat2 sourceFormat, int destinationStride) {
        super(sourceStride, width, height, destinationFormat, sourceRect.Clone(), sourceFormat, destinationStride);
        lookupTable = new int[tableSize];
        for (int i = 0; i <= 255; i++) {
            lookupTable[i + zeroOffset] = toFixedPoint(0.299) * i;
            lookupTable[i + rBlockOffset] = toFixedPoint(0.587) * i;
            lookupTable[i + bBlockOffset] = toFixedPoint(0.114) * i + halfOffset;
            lookupTable[i + cbRedOffset] = -toFixedPoint(0.16874) * i;
            lookupTable[i + gBlockOffset] = -toFixedPoint(0.33126) * i;
            // The -1 keeps 0.5 * 255 plus bias and half unit at 16777215, just under 256 << 16, so
            // the top value gives 255 instead of wrapping to 0.
            lookupTable[i + cbBlockOffset] = toFixedPoint(0.5) * i + roundingBias + halfOffset - 1;
            lookupTable[i + rgBlockOffset] = -toFixedPoint(0.41869) * i;
            lookupTable[i + crBlockOffset] = -toFixedPoint(0.08131) * i;
        }
    }

    @Override
    protected void convertRows(byte[] sourceBytes, int sourceRowOffset, int rowIndex, int columnCount, int rowCount, byte[] destinationBytes, int destinationOffset, int destinationStride) {
        // rows are read from the start of the source buffer and pixels are written contiguously from index 0
        int srcPos = 0;
        int dstPos = 0;
        for (int i = 0; i < rowCount; i++) {
            // Pixels are three bytes with no skipped byte, so a source row is read as columnCount
            // * 3 consecutive bytes.
            srcPos = sourceLineSize * i;
            for (int col = 0; col < columnCount; col++) {
                byte y1 = sourceBytes[srcPos++];
                byte cb1 = sourceBytes[srcPos++];
                byte cr1 = sourceBytes[srcPos++];
                // The fixed-point weights 19595, 38470 and 7471 sum to 65536, and the other two
                // outputs' weights sum to 0, so equal bytes v give v, 128, 128.
                destinationBytes[dstPos++] = (byte) (((lookupTable[(cr1 & 0xFF) + zeroOffset] + (lookupTable[(cb1 & 0xFF) + rBlockOffset]) + lookupTable[(y1 & 0xFF) + bBlockOffset]) >> precisionBits));
                destinationBytes[dstPos++] = (byte) (((lookupTable[(cr1 & 0xFF) + cbRedOffset] + (lookupTable[(cb1 & 0xFF) + gBlockOffset]) + lookupTable[(y1 & 0xFF) + crGreenOffset]) >> precisionBits));
                destinationBytes[dstPos++] = (byte) (((lookupTable[(cr1 & 0xFF) + crGreenOffset] + (lookupTable[(cb1 & 0xFF) + rgBlockOffset]) + lookupTable[(y1 & 0xFF) + crBlockOffset]) >> precisionBits));
            }
        }
    }

    private static int toFixedPoint(double value) {
        return (int) (value * (1 << precisionBits) + 0.5);
    }
}
