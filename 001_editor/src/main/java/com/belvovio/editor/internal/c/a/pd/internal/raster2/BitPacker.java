/*
 * Reads and writes single-bit values in a byte array, most significant bit first. It keeps a bit
 * position that counts down from 7 to 0 and works with the inherited byte index, moving to the
 * next byte after bit 0 and to the next row's start on nextRow.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster2;

public class BitPacker extends PackedRaster {
    private int bitIndex = 7; // will be modified on first byte access
    
    public BitPacker(int bitsPerRow, int leftPadding, byte[] data) {
        super(bitsPerRow, leftPadding, data);
    }
    
    @Override
    public void write(byte bit) {
        // The bit is ORed in, so the target bit must already be zero, and only the low bit of the
        // argument should be set.
        data[index] |= (bit << bitIndex);
        --bitIndex;
        if (bitIndex == -1) {
            bitIndex = 7;
            ++index;
        }
    }
    
    @Override
    public byte read() {
        byte bit = (byte) ((data[index] >> bitIndex) & 0x1);
        --bitIndex;
        if (bitIndex == -1) {
            bitIndex = 7;
            ++index;
        }
        return bit;
    }

    @Override
    public void nextRow() {
        // Resetting to the high bit makes each row start on a byte boundary.
        bitIndex = 7;
        if (bitsPerRow % 8 == 0) { // row ends with byte edge
            index += bytesPerRow;
        } else {
            index += bytesPerRow + 1;
        }
    }
}
