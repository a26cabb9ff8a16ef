package com.belvovio.editor.internal.packing;

/**
 * Packs one-bit values, most significant bit first within each byte.
 */
public class BitPackedStream extends PackedStream {

    /**
     * Bit position in current byte.
     */
    private int bitIndex;

    /**
     * Creates new stream wrapper.
     *
     * @param width     Region width.
     * @param rowStride Data buffer row stride.
     * @param buffer    Data buffer to place samples.
     */
    public BitPackedStream(int width, int rowStride, byte[] buffer) {
        super(width, rowStride, buffer);

        bitIndex = 7;
    }

    @Override
    public void write(byte value) {
        // The value is ORed into the byte, so the buffer must start zeroed and the value must be 0
        // or 1. A set bit is never cleared.
        buffer[position] |= (value << bitIndex);

        bitIndex--;

        if (bitIndex == -1) {
            bitIndex = 7;
            ++position;
        }
    }

    @Override
    public byte read() {
        byte bit = (byte)((buffer[position] >> bitIndex) & 0x01);

        bitIndex--;

        if (bitIndex == -1) {
            bitIndex = 7;
            ++position;
        }

        return bit;
    }

    @Override
    public void endRow() {
        bitIndex = 7;

        // A full last byte has already advanced position. Otherwise the partial byte is skipped,
        // so with width 10 the row ends in byte 1 and the next row starts at byte 2 plus
        // rowStride.
        if (width % 8 == 0) {
            // Buffer row and image row are aligned
            position += rowStride;
        } else {
            // This row will be incomplete
            position += rowStride + 1;
        }
    }
}
