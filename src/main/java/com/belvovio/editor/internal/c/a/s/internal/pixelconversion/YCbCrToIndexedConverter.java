/*
 * Converts three-byte Y, Cb, Cr pixels into four bytes: three color bytes and an opaque 0xFF. Each
 * color byte is read from the colorBuffer table. The read index is the table's block index plus
 * the luma byte plus the chroma contribution from the static tables. The table's contents decide
 * the final byte value.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.jpeg4.IntMath;

/**
 <summary>
 Converts YCbCr pixel data to four-byte pixels with an opaque last byte,
 using the pre-calculated lookup tables.
 </summary>
 */
public class YCbCrToIndexedConverter extends YCbCrConverterBase {
    @Override
    protected void convertLine(byte[] data, int sourceOffset, int offsetBits,
                               int width, int height, byte[] outputData, int destinationOffset, int destinationLineLength) {
        // The block index and data array are read once, before the loops, and reused for every
        // pixel.
        int tableOffset = colorBuffer.getBlockIndex();
        byte[] dataTable = colorBuffer.getByteData();
        for (int y = 0; y < height; y++) {
            int sourceByteOffset = sourceOffset + this.sourceLineSize * y;
            int destinationByteIndex = destinationOffset + destinationLineLength * y;
            for (int x = 0; x < width; x++) {
                byte y1 = data[sourceByteOffset++];
                byte cb1 = data[sourceByteOffset++];
                byte cr1 = data[sourceByteOffset++];

                outputData[destinationByteIndex++] = dataTable[tableOffset + (y1 & 0xff) + crToRed[cr1 & 0xff]];
                // Both green terms are summed while still in fixed point and shifted down
                // together, so the rounding term in cbToGreen is applied once.
                outputData[destinationByteIndex++] = dataTable[tableOffset + (y1 & 0xff) + (IntMath.shiftRight(cbToGreen[cb1 & 0xff] + crToGreen[cr1 & 0xff], 16))];
                outputData[destinationByteIndex++] = dataTable[tableOffset + (y1 & 0xff) + cbToBlue[cb1 & 0xff]];
                outputData[destinationByteIndex++] = (byte) 0xff;
            }
        }
    }
}
