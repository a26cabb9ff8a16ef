/*
 * Maps the first three bytes of each four-byte source pixel to three output bytes through a 16.16
 * fixed-point lookup table, stepping over the fourth byte. The constructor fills eight 256-entry
 * blocks of precomputed products, so each output byte takes three reads, two adds and a shift.
 * Here the first byte takes the 0.299, -0.16874 and 0.5 weights, and the third byte takes the
 * 0.114, 0.5 and -0.08131 weights.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class YCbCrToRgbSkipAlphaConverter extends Disposable2 {
    private static final int precisionBits = 16;
    private static final int cbBlockOffset = 5 << 8;
    private static final int crBlockOffset = 7 << 8;
    private static final int bBlockOffset = 2 << 8;
    /**
     * 128 in 16.16 fixed point. Only the 0.5 block holds it, giving the second and third outputs
     * their +128.
     */
    private static final int roundingBias = 1 << (precisionBits + 7);
    private static final int gBlockOffset = 4 << 8;
    private static final int rgBlockOffset = 6 << 8;
    private static final int rBlockOffset = 1 << 8;
    /**
     * Half a unit, added so >> 16 rounds to nearest.
     */
    private static final int halfOffset = 1 << (precisionBits - 1);
    private static final int cbRedOffset = 3 << 8;
    private static final int crGreenOffset = 5 << 8;
    private static final int zeroOffset = 0 << 8;
    private static final int tableSize = 8 << 8;

    private final int[] lookupTable;
    private int sourceBytesPerPixel = 4;

    public YCbCrToRgbSkipAlphaConverter(int sourceStride, int width, int height, PixelFormat2 destinationFormat, Rectangle2 sourceRect, PixelFormat2 sourceFormat, int destinationStride) {
        super(sourceStride, width, height, destinationFormat, sourceRect.Clone(), sourceFormat, destinationStride);
        lookupTable = new int[tableSize];
        // Every unsigned byte value gets an entry, since each lookup masks its byte with 0xFF.
        for (int i = 0; i <= 255; i++) {
            lookupTable[i + zeroOffset] = toFixedPoint(0.299) * i;
            lookupTable[i + rBlockOffset] = toFixedPoint(0.587) * i;
            lookupTable[i + bBlockOffset] = toFixedPoint(0.114) * i + halfOffset;
            lookupTable[i + cbRedOffset] = -toFixedPoint(0.16874) * i;
            lookupTable[i + gBlockOffset] = -toFixedPoint(0.33126) * i;
            // The -1 stops 0.5 * 255 plus bias and half unit from reaching 256 << 16. The total is
            // 16777215, giving 255 rather than wrapping to 0.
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

                // Bytes 255, 0, 0 give (4996725 + 32768) >> 16 = 76 here, then 85 and 255 for the
                // next two outputs.
                destinationBytes[dstPos++] = (byte) (((lookupTable[(y & 0xFF) + zeroOffset] + (lookupTable[(cb & 0xFF) + rBlockOffset]) + lookupTable[(cr & 0xFF) + bBlockOffset]) >> precisionBits));
                destinationBytes[dstPos++] = (byte) (((lookupTable[(y & 0xFF) + cbRedOffset] + (lookupTable[(cb & 0xFF) + gBlockOffset]) + lookupTable[(cr & 0xFF) + crGreenOffset]) >> precisionBits));
                destinationBytes[dstPos++] = (byte) (((lookupTable[(y & 0xFF) + crGreenOffset] + (lookupTable[(cb & 0xFF) + rgBlockOffset]) + lookupTable[(cr & 0xFF) + crBlockOffset]) >> precisionBits));
            }
        }
    }

    /**
     * Rounds to the nearest 1/65536: 0.299 * 65536 = 19595.264 becomes 19595.
     */
    private static int toFixedPoint(double value) {
        return (int) (value * (1 << precisionBits) + 0.5);
    }
}
