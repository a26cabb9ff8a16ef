package com.belvovio.editor.internal.c.a.i.internal.bitstream;

import java.nio.charset.StandardCharsets;

/**
 * Reads the bits of a byte array most significant first, as the ISO base-media boxes store their
 * fields (big-endian). The position counts bits from the start of the data.
 */
public class BitStream {

    private final byte[] data;
    private long position;

    /**
     * Creates an instance of bit stream.
     *
     * @param data The data to read.
     */
    public BitStream(byte[] data) {
        this.data = data;
    }

    /**
     * Gets the position, in bits.
     *
     * @return The position.
     */
    public long getPosition() {
        return this.position;
    }

    /**
     * Reads up to 32 bits, the first read bit being the most significant.
     *
     * @param count The bit count.
     * @return The bits read.
     */
    public int readBits(int count) {
        int value = 0;
        while (count > 0) {
            int available = 8 - (int) (this.position & 7);
            int take = Math.min(available, count);
            int b = this.data[(int) (this.position >>> 3)] & 0xFF;
            value = (value << take) | ((b >>> (available - take)) & ((1 << take) - 1));
            this.position += take;
            count -= take;
        }
        return value;
    }

    /**
     * Skips bits.
     *
     * @param count The bit count.
     */
    public void skipBits(int count) {
        this.position += count;
    }

    /**
     * Reads a null-terminated UTF-8 string; the terminating zero is read but not returned.
     *
     * @return The string.
     */
    public String readString() {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        int b;
        while ((b = this.readBits(8)) != 0) {
            bytes.write(b);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
