/*
 * Reads a dash pattern stored as an int count followed by that many 32-bit floats. The count is
 * checked against the bytes left in the stream before the floats are read.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.vendor.shared.graphics.internal.errors.EditorException;
import com.belvovio.editor.internal.c.a.e.internal.codec.BinaryArrays;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.DashPattern;

class LengthPrefixedReader
{
    public static DashPattern readLengthPrefixed(BinaryReader2 reader)
    {
        DashPattern lengthPrefixed = new DashPattern();
        lengthPrefixed.setDashCount(reader.readInt32());
        checkFloatCount(lengthPrefixed.getDashCount(), reader);
        lengthPrefixed.setDashes(BinaryArrays.readFloats(lengthPrefixed.getDashCount(), reader));
        return lengthPrefixed;
    }

    /**
     * A count passes only if it is not negative and count*4 fits in the remaining bytes. With 10
     * bytes left, count 2 needs 8 and passes, while count 3 needs 12 and throws. The long multiply
     * keeps a huge count from wrapping around in int and slipping through.
     */
    private static void checkFloatCount(int count, BinaryReader2 reader)
    {
        long remaining = reader.getBaseStream().getLength() - reader.getBaseStream().getPosition();
        if (count < 0 || (long)count * 4L > remaining)
        {
            throw new EditorException("Invalid number of values in the record.");
        }
    }
}
