package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream;

import com.belvovio.editor.internal.collections2.BitArray2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Reads a WebP stream: whole bytes and little-endian values straight from the stream, and bits
 * lowest first (as VP8L packs them) from a one-byte buffer. Byte reads bypass the bit buffer, so
 * the bits left of a byte stay pending until discardBitBuffer drops them.
 */
public class BitStreamReader {
    private final Stream2 stream;
    /**
     * The unread bits of the last byte taken for bit reads, the next one lowest.
     */
    private int bitBuffer;
    /**
     * How many bits of bitBuffer are unread (0 to 8).
     */
    private int bitCount;

    public BitStreamReader(Stream2 stream) {
        this.stream = stream;
    }

    public Stream2 getStream() {
        return this.stream;
    }

    /**
     * Reads count bytes; at the end of the stream the bytes not read stay zero.
     */
    public byte[] readBytes(int count) {
        byte[] data = new byte[count];
        int offset = 0;
        while (offset < count) {
            int read = this.stream.read(data, offset, count - offset);
            if (read <= 0) {
                break;
            }
            offset += read;
        }
        return data;
    }

    public int readUInt16LE() {
        byte[] data = readBytes(2);
        return (data[0] & 0xFF) | (data[1] & 0xFF) << 8;
    }

    public int readUInt24LE() {
        byte[] data = readBytes(3);
        return (data[0] & 0xFF) | (data[1] & 0xFF) << 8 | (data[2] & 0xFF) << 16;
    }

    /**
     * Four bytes as an int (values of 2^31 or more come back negative), the first byte highest when
     * bigEndian is set, lowest otherwise.
     */
    public int readUInt32(boolean bigEndian) {
        byte[] data = readBytes(4);
        if (bigEndian) {
            return (data[0] & 0xFF) << 24 | (data[1] & 0xFF) << 16 | (data[2] & 0xFF) << 8 | (data[3] & 0xFF);
        }
        return (data[0] & 0xFF) | (data[1] & 0xFF) << 8 | (data[2] & 0xFF) << 16 | (data[3] & 0xFF) << 24;
    }

    public int readUInt32LE() {
        return readUInt32(false);
    }

    /**
     * A little-endian signed 32-bit value.
     */
    public int readInt32() {
        return readUInt32(false);
    }

    /**
     * Reads count bits (at most 32), the first read becoming the lowest bit of the result.
     */
    public int readBitsValue(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            if (this.bitCount == 0) {
                // At the end of the stream the missing bits read as zero.
                int next = this.stream.readByte();
                this.bitBuffer = next < 0 ? 0 : next;
                this.bitCount = 8;
            }
            value |= (this.bitBuffer & 1) << i;
            this.bitBuffer >>>= 1;
            this.bitCount--;
        }
        return value;
    }

    /**
     * Reads count bits; with preserveState the stream position and the bit buffer are restored
     * afterwards, so the bits are only peeked.
     */
    public int readBitsValue(int count, boolean preserveState) {
        if (!preserveState) {
            return readBitsValue(count);
        }
        int savedBuffer = this.bitBuffer;
        int savedCount = this.bitCount;
        long savedPosition = this.stream.getPosition();
        int value = readBitsValue(count);
        this.bitBuffer = savedBuffer;
        this.bitCount = savedCount;
        this.stream.setPosition(savedPosition);
        return value;
    }

    public boolean readBit() {
        return readBitsValue(1) != 0;
    }

    /**
     * Reads count bits into a bit array, the first read at index 0.
     */
    public BitArray2 readBits(int count) {
        BitArray2 bits = new BitArray2(count);
        for (int i = 0; i < count; i++) {
            bits.set(i, readBit());
        }
        return bits;
    }

    /**
     * Drops the pending bits, so the next bit read starts at the stream's next byte.
     */
    public void discardBitBuffer() {
        this.bitBuffer = 0;
        this.bitCount = 0;
    }
}
