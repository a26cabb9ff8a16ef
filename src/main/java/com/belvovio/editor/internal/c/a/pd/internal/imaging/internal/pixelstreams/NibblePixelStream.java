/*
 * Stores two 4-bit values per byte, high nibble first, and reads them back in that order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams;

public class NibblePixelStream extends PixelStream {
    private boolean highNibble = true;

    public NibblePixelStream(int width, int stride, byte[] buffer) {
        super(width, stride, buffer);
    }

    @Override
    public void writeByte(byte b) {
        if (highNibble) {
            // Writing the high nibble overwrites the whole byte, which clears its low nibble
            // before the OR below.
            buffer[position] = (byte) ((b & 15) << 4);
        } else {
            buffer[position] |= (b & 15);
            ++position;
        }

        highNibble = !highNibble;
    }

    @Override
    public byte readByte() {
        byte value = buffer[position];
        byte result;

        if (highNibble) {
            result = (byte) ((value >> 4) & 0x0F);
        } else {
            result = (byte) (value & 0x0F);
            ++position;
        }

        highNibble = !highNibble;

        return result;
    }

    @Override
    public void skipRow() {
        // An odd row width leaves position on a half-filled byte, so that byte is skipped too.
        // Width 3 ends with highNibble false and advances stride + 1.
        if (!highNibble) {
            position += stride + 1;
        } else {
            position += stride;
        }

        highNibble = true;
    }
}
