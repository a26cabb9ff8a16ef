/*
 * Raw byte payload record whose flags word may only be set to zero. The data array is stored by
 * reference and is null until set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;

public final class DataObject extends PdfObject {
    private byte[] data;

    public DataObject(PdfObject o) {
        super(o);
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;
    }

    @Override
    public short getFlags() {
        return super.getFlags();
    }

    @Override
    public void setFlags(short value) {
        // Zero is the only value setFlags accepts; anything else throws and leaves the flags as
        // they were. The copy constructor assigns the field directly, so it does not pass through
        // this check.
        if (value != 0) {
            throw new ArgumentOutOfRangeException("value");
        }

        super.setFlags(value);
    }
}
