/*
 * A record whose GUID name must be one that KnownGuids accepts, with a length, a raw byte array
 * and a target record. Its flags may only be set to zero through setFlags.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.drawing7.KnownGuids;
import com.belvovio.editor.internal.c.a.i.internal.guid.Guid2;
import com.belvovio.editor.internal.layout.model.BaseRecord;

public class NamedRecord extends WordRecord {
    private Guid2 name;
    private int length;
    private byte[] data;
    private BaseRecord target;

    public NamedRecord(PropertyRecord record) {
        super(record);

        this.name = new Guid2();
    }

    @Override
    public short getFlags() {
        return super.getFlags();
    }

    @Override
    public void setFlags(short value) {
        // Any non-zero value throws ArgumentOutOfRangeException before the field changes, so
        // setFlags(0) is the only call that succeeds.
        if (value != 0)
            throw new ArgumentOutOfRangeException("value");

        super.setFlags(value);
    }

    public final Guid2 getName() {
        return name;
    }

    public final void setName(Guid2 value) {
        // The check uses the GUID's string form. An unknown name throws and leaves the stored name
        // as it was, and a null value throws NullPointerException from toString.
        if (!KnownGuids.isKnownGuid(value.toString()))
            throw new ArgumentOutOfRangeException("value");

        // The held instance is passed to copyTo instead of replacing the field, so getName keeps
        // returning the same object.
        value.copyTo(name);
    }

    public final int getLength() {
        return length;
    }

    public final void setLength(int value) {
        length = value;
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    public final BaseRecord getTarget() {
        return target;
    }

    public final void setTarget(BaseRecord value) {
        target = value;
    }
}
