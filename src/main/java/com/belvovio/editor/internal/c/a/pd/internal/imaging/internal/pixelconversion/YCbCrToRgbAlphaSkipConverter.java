/*
 * Maps the first three bytes of each four-byte source pixel to three output bytes through a 16.16
 * fixed-point lookup table, skipping the fourth byte. The constructor fills eight 256-entry blocks
 * with precomputed products, so each output byte costs three reads, two adds and a shift. Each
 * output is a weighted sum of the three bytes. The third byte takes the 0.299, -0.16874 and 0.5
 * weights, and the first byte takes the 0.114, 0.5 and -0.08131 weights.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class YCbCrToRgbAlphaSkipConverter extends Disposable2 {
    private static final int precisionBits = 16;
    private static final int cbBlockOffset = 5 << 8;
    private static final int crBlockOffset = 7 << 8;
    private static final int bBlockOffset = 2 << 8;
    /**
     * 1 << 23 is 128 in 16.16 fixed point. Only the 0.5 block carries it, which gives the second
     * and third outputs their +128 offset.
     */
    private static final int roundingBias = 1 << (precisionBits + 7);
    private static final int gBlockOffset = 4 << 8;
    private static final int rgBlockOffset = 6 << 8;
    private static final int rBlockOffset = 1 << 8;
    /**
     * Half a unit in 16.16, added so the final >> 16 rounds to nearest.
     */
    private static final int halfOffset = 1 << (precisionBits - 1);
    private static final int cbRedOffset = 3 << 8;
    /**
     * Equals cbBlockOffset, so both names index the 0.5 block.
     */
    private static final int crGreenOffset = 5 << 8;
    private static final int zeroOffset = 0 << 8;
    private static final int tableSize = 8 << 8;

    private final int[] lookupTable;

    public YCbCrToRgbAlphaSkipConverter(int sourceStride, int width, int height, PixelFormat2 destinationFormat, Rectangle2 sourceRect, PixelFormat2 sourceFormat, int destinationStride) {
        super(sourceStride, width, height, destinationFormat, sourceRect.Clone(), sourceFormat, destinationStride);

        lookupTable = new int[tableSize];
        for (int i = 0; i <= 255; i++) {
            lookupTable[i + zeroOffset] = toFixedPoint(0.299) * i;
            lookupTable[i + rBlockOffset] = toFixedPoint(0.587) * i;
            lookupTable[i + bBlockOffset] = toFixedPoint(0.114) * i + halfOffset;
            lookupTable[i + cbRedOffset] = -toFixedPoint(0.16874) * i;
            lookupTable[i + gBlockOffset] = -toFixedPoint(0.33126) * i;
            // The -1 keeps the largest sum under 256 << 16. 0.5 * 255 plus bias and half unit
            // totals 16777215, giving 255 rather than wrapping to 0.
            lookupTable[i + cbBlockOffset] = toFixedPoint(0.5) * i + roundingBias + halfOffset - 1;
            lookupTable[i + rgBlockOffset] = -toFixedPoint(0.41869) * i;
            lookupTable[i + crBlockOffset] = -toFixedPoint(0.08131) * i;
        }
    }

    @Override
    protected void convertRows(byte[] sourceBytes, int sourceRowOffset, int rowIndex, int columnCount, int rowCount, byte[] destinationBytes, int destinationOffset, int destinationStride) {
        int srcPos;
        int dstPos;
        for (int i = 0; i < rowCount; i++) {
            int rowStart = sourceRowOffset + (i * sourceLineSize);
            dstPos = (i * destinationStride) + destinationOffset;
            srcPos = rowStart;
            for (int col = 0; col < columnCount; col++) {
                byte y = sourceBytes[srcPos++];
                byte cb = sourceBytes[srcPos++];
                byte cr = sourceBytes[srcPos++];
                srcPos++; // skip alpha channel

                // toFixedPoint turns 0.299, 0.587 and 0.114 into 19595, 38470 and 7471, which sum
                // to 65536. The other two outputs' weights sum to 0, so equal bytes v give v, 128,
                // 128.
                destinationBytes[dstPos++] = (byte) (((lookupTable[(cr & 0xFF) + zeroOffset] + (lookupTable[(cb & 0xFF) + rBlockOffset]) + lookupTable[(y & 0xFF) + bBlockOffset]) >> precisionBits));
                destinationBytes[dstPos++] = (byte) (((lookupTable[(cr & 0xFF) + cbRedOffset] + (lookupTable[(cb & 0xFF) + gBlockOffset]) + lookupTable[(y & 0xFF) + crGreenOffset]) >> precisionBits));
                destinationBytes[dstPos++] = (byte) (((lookupTable[(cr & 0xFF) + crGreenOffset] + (lookupTable[(cb & 0xFF) + rgBlockOffset]) + lookupTable[(y & 0xFF) + crBlockOffset]) >> precisionBits));
            }
        }
    }

    private static int toFixedPoint(double value) {
        return (int) (value * (1 << precisionBits) + 0.5);
    }
}
