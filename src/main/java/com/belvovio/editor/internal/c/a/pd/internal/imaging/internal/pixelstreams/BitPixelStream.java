/*
 * Packs one written value per bit into a byte buffer, most significant bit first, and reads bits
 * back in the same order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams;

public class BitPixelStream extends PixelStream {
    private int bitIndex = 7;

    public BitPixelStream(int width, int paddedWidth, byte[] buffer) {
        super(width, paddedWidth, buffer);
    }

    @Override
    public void writeByte(byte bit) {
        buffer[position] |= (bit << bitIndex);

        --bitIndex;
        if (bitIndex == -1) {
            bitIndex = 7;
            ++position;
        }
    }

    @Override
    public byte readByte() {
        byte res = (byte) ((buffer[position] >> bitIndex) & 1);

        --bitIndex;
        if (bitIndex == -1) {
            bitIndex = 7;
            ++position;
        }

        return res;
    }

    @Override
    public void skipRow() {
        bitIndex = 7;

        // A width not divisible by 8 leaves a half-filled byte unpassed, so one extra byte is
        // skipped. For width 10, position ends one byte in, and stride + 1 moves past the second
        // byte.
        if (width % 8 == 0)
            position += stride;
        else
            position += stride + 1;
    }
}
