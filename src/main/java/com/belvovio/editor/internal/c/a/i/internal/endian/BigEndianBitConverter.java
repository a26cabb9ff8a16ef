/*
 * Converts integers to and from byte arrays, most significant byte first.
 */
package com.belvovio.editor.internal.c.a.i.internal.endian;

public final class BigEndianBitConverter extends BitConverter2 {

    BigEndianBitConverter() {
    }

    @Override
    public int getEndianness() {
        return Endianness.BIG_ENDIAN;
    }

    @Override
    public boolean isLittleEndian() {
        return false;
    }

    @Override
    protected void writeBytes(long value, int byteCount, byte[] buffer, int index) {
        // Fills from the last slot backwards: value 0x0102 with byteCount 2 at index 0 gives
        // buffer[0]=0x01 and buffer[1]=0x02.
        int pos = index + byteCount - 1;

        for (int i = 0; i < byteCount; i++) {
            buffer[pos - i] = (byte) (value & 255L);
            value >>= 8;
        }
    }

    @Override
    protected long readBytes(byte[] value, int index, int byteCount) {
        long ret = 0L;
        for (int i = 0; i < byteCount; i++) {
            ret <<= 8;
            // Masking with 255 stops sign extension of negative bytes from setting the high bits.
            ret |= value[index + i] & 255;
        }
        return ret;
    }
}
