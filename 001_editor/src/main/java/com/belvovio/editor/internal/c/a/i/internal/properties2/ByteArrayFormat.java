/*
 * Stores a raw byte payload for a property record and allows no flags: the constructor hands the
 * source record to the base, and setFlags accepts only zero.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public class ByteArrayFormat extends PropertyRecord {
    private byte[] data;

    public ByteArrayFormat(PropertyRecord source) {
        super(source);
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    @Override
    public short getFlags() {
        return super.getFlags();
    }

    @Override
    public void setFlags(short value) {
        // Any non-zero value, such as 1, throws before the base is touched.
        if (value != 0)
            throw new ArgumentOutOfRangeException("value");
        super.setFlags(value);
    }
}
