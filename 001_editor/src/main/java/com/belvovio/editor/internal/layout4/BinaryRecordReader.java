package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.support.internal.DataStream;

final class BinaryRecordReader extends ArrayUtil2
{
    BinaryRecordReader(DataStream src)
    {
        super(src);
    }

    /**
     * Throws IllegalStateException when the value read differs from the expected record ID.
     */
    final void expectRecordId(int expectedRecordId) throws Exception
    {
        int value;

        value = readInt32Raw();
        if (value != expectedRecordId)
            throw new IllegalStateException("Unexpected record ID.");
    }

    /**
     * Reads an unsigned 32-bit value and fails if it does not fit into a signed int.
     */
    final int readInt32() throws Exception
    {
        int value;

        value = readInt32Raw();
        // Masking reads the value as unsigned, so any value with the top bit set, e.g. 0x80000000
        // = 2147483648, is rejected.
        if ((value & 0xffffffffL) > 2147483647L)
            throw new IllegalStateException("Value is too large for Int32.");

        return (int) (long) value;
    }

    final int readRecordIndex() throws Exception
    {
        int value;

        value = readInt32Raw();
        // -1 (all bits set) is returned as is before the range check, which would otherwise reject
        // it.
        if (value == -1)
            return -1;

        if ((value & 0xffffffffL) > 2147483647L)
            throw new IllegalStateException("Invalid record index.");

        return (int) (long) value;
    }

    final int readForwardEncodedInt32() throws Exception
    {
        long value;

        value = readForwardEncodedValue(this);
        // The forward-encoded value is a long; anything above Int32 max is rejected rather than
        // truncated.
        if (value > 2147483647L)
            throw new IllegalStateException("Invalid forward encoded Int32 value.");

        return (int) value;
    }

    /**
     * A forward-encoded variable-width integer: 7 bits a byte, the most significant group first;
     * the high bit marks the last byte.
     */
    static long readForwardEncodedValue(BinaryRecordReader reader) throws Exception
    {
        long value = 0;
        int b;
        do
        {
            b = reader.readByte() & 0xFF;
            value = (value << 7) | (b & 0x7F);
        }
        while ((b & 0x80) == 0);
        return value;
    }

    /**
     * A backward-encoded variable-width integer that ends at data[lastIndex]: 7 bits a byte, the
     * byte at lastIndex the least significant; the byte with the high bit set is its first.
     */
    static long readBackwardEncodedValue(byte[] data, int lastIndex)
    {
        long value = 0;
        int shift = 0;
        for (int i = lastIndex; i >= 0 && shift < 63; i--)
        {
            int b = data[i] & 0xFF;
            value |= (long) (b & 0x7F) << shift;
            shift += 7;
            if ((b & 0x80) != 0)
                break;
        }
        return value;
    }

    /**
     * The bytes of value as readForwardEncodedValue reads them (0 is the single byte 0x80).
     */
    static byte[] toForwardEncodedBytes(long value)
    {
        int count = 1;
        for (long rest = value >>> 7; rest != 0; rest >>>= 7)
            count++;
        byte[] bytes = new byte[count];
        for (int i = count - 1; i >= 0; i--)
        {
            bytes[i] = (byte) (value & 0x7F);
            value >>>= 7;
        }
        bytes[count - 1] |= (byte) 0x80;
        return bytes;
    }

    final void skip(int bytes) throws Exception
    {
        getBaseStream().setPosition(getBaseStream().getPosition() + bytes);
    }
}
