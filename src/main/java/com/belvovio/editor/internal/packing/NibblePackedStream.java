/*
 * Packs 4-bit samples two to a byte, high nibble first, into a shared buffer and reads them back
 * in the same order. endRow moves the position to the start of the next row.
 */
package com.belvovio.editor.internal.packing;

public class NibblePackedStream extends PackedStream {

    /**
     * Current nibble is high.
     */
    private boolean highNibble;

    public NibblePackedStream(int width, int rowStride, byte[] buffer) {
        super(width, rowStride, buffer);
        highNibble = true;
    }

    @Override
    public void write(byte value) {
        if (highNibble) {
            // Writing the high nibble overwrites the whole byte, which clears the low half before
            // the next write ORs into it.
            buffer[position] = (byte) ((value & 0x0f) << 4);
        } else {
            buffer[position] |= (value & 0x0f);
            ++position;
        }

        highNibble = !highNibble;
    }

    @Override
    public byte read() {
        final byte nibble;
        final byte data = buffer[position];

        if (highNibble) {
            nibble = (byte)((data >> 4) & 0x0f);
        } else {
            nibble = (byte)(data & 0x0f);
            ++position;
        }

        highNibble = !highNibble;
        return nibble;
    }

    @Override
    public void endRow() {
        // highNibble false means the row ended halfway through a byte. For width 3 this leaves one
        // half-filled byte, so position skips that byte plus rowStride.
        if (highNibble) {
            // Buffer row and image row are aligned
            position += rowStride;
        } else {
            // This row will be incomplete
            position += rowStride + 1;
        }

        highNibble = true;
    }
}
