/*
 * Big-endian byte-order strategy for BitConverter2, where encodeLong and decodeBytes are inverses
 * over the same length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.endianbinary;

/**
 * Bit converter that stores the most significant byte first.
 */
public final class BigEndianBitConverter extends BitConverter2 {
    /**
     * Constructor for singleton - prevent instantiation.
     */
    BigEndianBitConverter() {
    }

    @Override
    public int getEndianness() {
        return ByteOrder2.BIG_ENDIAN;
    }

    @Override
    public boolean isLittleEndian() {
        return false;
    }

    @Override
    protected void encodeLong(long value, int length, byte[] buffer, int startIndex) {
        // Fills from the last slot backwards, so 0x0102 with length 2 is stored as 0x01 then 0x02.
        int limit = startIndex + length - 1;
        for (int i = 0; i < length; i++) {
            buffer[limit - i] = (byte) (value & 0xffL);
            value >>= 8;
        }
    }

    @Override
    protected long decodeBytes(byte[] buffer, int startIndex, int length) {
        long result = 0;
        for (int i = 0; i < length; i++) {
            // The 0xff mask stops negative bytes from sign-extending into the upper bits.
            result <<= 8;
            result |= buffer[startIndex + i] & 0xffL;
        }
        return result;
    }
}
