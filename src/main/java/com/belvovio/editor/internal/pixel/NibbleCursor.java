/*
 * Nibble-level cursor; at each row end it skips a half-used byte plus the padding.
 */
package com.belvovio.editor.internal.pixel;

/**
 * Reads and writes 4-bit values, two per byte, high nibble first.
 */
public class NibbleCursor extends ByteCursor {
    private boolean highNibble = true;

    public NibbleCursor(int width, int rowPadding, byte[] data) {
        super(width, rowPadding, data);
    }

    @Override
    public void writeByte(byte value) {
        if (highNibble) {
            // Assigning rather than ORing clears the low nibble, so the buffer need not start
            // zeroed.
            data[position] = (byte) ((value & 0x0F) << 4);
        } else {
            data[position] |= value & 0x0F;
            position++;
        }
        highNibble = !highNibble;
    }

    @Override
    public byte readByte() {
        byte result;
        byte value = data[position];
        if (highNibble) {
            result = (byte) ((value >> 4) & 0x0F);
        } else {
            result = (byte) (value & 0x0F);
            position++;
        }
        highNibble = !highNibble;
        return result;
    }

    @Override
    public void skipRow() {
        // Example: width 3 ends the row after the high nibble of the second byte, so that byte is
        // skipped along with rowPadding.
        if (!highNibble) {
            position += rowPadding + 1;
        } else {
            position += rowPadding;
        }
        highNibble = true;
    }
}
