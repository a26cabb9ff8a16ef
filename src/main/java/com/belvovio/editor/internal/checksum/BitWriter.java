package com.belvovio.editor.internal.checksum;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Packs bits least-significant first and emits them as 16-bit little-endian words.
 */
public class BitWriter {
    private final SubStream output;
    private int bitBuffer;
    private int bitCount;
    private int byteCount = 0;

    public BitWriter(SubStream output) {
        this.output = output;
        bitCount = 0;
    }

    public void flushBits() {
        // More than 8 pending bits need two bytes. Otherwise one byte is enough.
        if (bitCount > 8) {
            writeShort(bitBuffer);
        } else if (bitCount > 0) {
            writeByte(TypeHelper.toByte(bitBuffer, 8));
        }
        bitBuffer = 0;
        bitCount = 0;
    }

    /**
     * value must have no bits set above count, or they merge into the following fields.
     */
    public void writeBits(int value, int count) {
        if (count == 0) {
            return;
        }
        if (bitCount > (16 - count)) {
            bitBuffer = TypeHelper.toInt((TypeHelper.toUnsignedInt(bitBuffer, 8) + (value << bitCount)), 9);
            writeShort(bitBuffer);
            bitBuffer = TypeHelper.toInt(TypeHelper.toByte(value >> (16 - bitCount), 9), 6);
            bitCount += count - 16;
        } else {
            bitBuffer = TypeHelper.toInt((TypeHelper.toUnsignedInt(bitBuffer, 8) | value << bitCount), 9);
            bitCount += count;
        }
    }

    public void writeByte(byte value) {
        byteCount++;
        output.writeByte(value);
    }

    /**
     * Low byte first.
     */
    public void writeShort(int i) {
        i = TypeHelper.toInt((TypeHelper.toUnsignedInt(i, 8) & TypeHelper.toUnsignedInt(65535, 8)), 9);
        writeByte(TypeHelper.toByte((TypeHelper.toUnsignedInt(i, 8) & 255), 9));
        writeByte(TypeHelper.toByte((TypeHelper.toInt(i, 8) >> 8), 9));
    }
}
