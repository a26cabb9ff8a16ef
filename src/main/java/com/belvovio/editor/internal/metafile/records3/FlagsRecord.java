/*
 * Serializes flags as a 5-byte record: the type code followed by one flag byte.
 */
package com.belvovio.editor.internal.metafile.records3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.BigEndianBytes;

public class FlagsRecord extends SizedRecord {
    private int flags;

    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    protected byte[] toBytes() {
        byte[] result = new byte[1 + Integer.BYTES];

        BigEndianBytes.writeInt32FromLong(1649100612, result, 0);
        // Only one byte is stored, at offset 4, so flag values must fit in a byte.
        result[Integer.BYTES] = TypeHelper.toByte(flags, 9);

        return result;
    }
}
