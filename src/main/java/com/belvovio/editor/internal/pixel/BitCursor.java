/*
 * Bit-level cursor; at each row end it skips any partly used byte plus the row padding.
 */
package com.belvovio.editor.internal.pixel;

/**
 * Reads and writes 1-bit values, eight per byte, most significant bit first.
 */
public class BitCursor extends ByteCursor {
    private int bitIndex = 7;

    public BitCursor(int width, int rowPadding, byte[] data) {
        super(width, rowPadding, data);
    }

    @Override
    public void writeByte(byte value) {
        // ORs into the existing byte, so the buffer must start zeroed and value must be 0 or 1;
        // value 1 at bitIndex 7 sets 0x80.
        data[position] |= value << bitIndex;
        bitIndex--;
        if (bitIndex == -1) {
            bitIndex = 7;
            position++;
        }
    }

    @Override
    public byte readByte() {
        byte result = (byte) ((data[position] >> bitIndex) & 1);
        bitIndex--;
        if (bitIndex == -1) {
            bitIndex = 7;
            position++;
        }
        return result;
    }

    @Override
    public void skipRow() {
        bitIndex = 7;
        // Example: width 10 leaves the cursor inside the second byte at bit 5, so that byte is
        // skipped along with the padding.
        if (width % 8 == 0)
            position += rowPadding;
        else
            position += rowPadding + 1;
    }
}
