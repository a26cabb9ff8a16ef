/*
 * Packs bit fields most-significant bit first into a 24-bit window and hands each completed byte
 * to a MarkerWriter, writing a zero byte after every 0xFF. bitBuffer and bitCount carry the
 * unwritten bits from one writeBits call to the next.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

public class BitWriter {
    private final MarkerWriter sink;
    private int bitBuffer;
    private int bitCount;

    public BitWriter(final MarkerWriter sink) {
        this.sink = sink;
        this.bitCount = 0;
        this.bitBuffer = 0;
    }

    public final MarkerWriter getSink() {
        return this.sink;
    }

    public final void writeBits(final int value, final int count) {
        if (count == 0) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Attempt to write 0 bits");
        }

        final int bits = value;
        int countValid = this.bitCount;
        // With 3 bits pending and count 5, countValid becomes 8, the new bits go in at shift 16,
        // and one full byte is written.
        final int buffer = (bits & ((1 << count) - 1));
        countValid += count;
        int bitSequence = buffer << 24 - countValid | this.bitBuffer;

        while (countValid >= 8) {
            int bitsToWrite = bitSequence >> 16;
            bitsToWrite &= 0xff;
            writeByte((byte)bitsToWrite);
            // A 0xFF byte is followed by a stuffed zero byte
            if (bitsToWrite == 255) {
                writeByte((byte)0);
            }

            bitSequence <<= 8;
            countValid -= 8;
        }

        this.bitBuffer = bitSequence;
        this.bitCount = countValid;
    }

    public final void writeByte(final byte bits) {
        this.sink.writeByte(bits);
    }

    public final void flush() {
        // Pads with seven 1 bits, and after any completed byte is written the leftover bits are
        // discarded: 3 pending bits plus 7 give one byte and 2 dropped bits.
        this.writeBits(127, 7);
        this.bitBuffer = 0;
        this.bitCount = 0;
    }
}
