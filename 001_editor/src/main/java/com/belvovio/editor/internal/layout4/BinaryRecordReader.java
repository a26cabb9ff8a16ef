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

        value = NodeTypeChecker.readForwardEncodedValue(this);
        // The forward-encoded value is a long; anything above Int32 max is rejected rather than
        // truncated.
        if (value > 2147483647L)
            throw new IllegalStateException("Invalid forward encoded Int32 value.");

        return (int) value;
    }

    final void skip(int bytes) throws Exception
    {
        getBaseStream().setPosition(getBaseStream().getPosition() + bytes);
    }
}
